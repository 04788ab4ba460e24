/*
 * Decides whether to offer a search prompt for clipboard text when an activity asks for one.
 * tryShowGuessLike stops if the backup dialog is showing or the activity is on a name list.
 * Otherwise it reads the clipboard, and on Android 10 and later only after posting to the decor
 * view. checkClipboard skips empty text and text equal to the last stored value, stores any new
 * text, then passes it to GuessLikeFilterRules.filterKeyword. A non-null result closes any open
 * GuessLikeActivity and opens the guess-like route with the text. Toasts appear only in debug
 * builds.
 */
package com.syrora.ui.guesslike;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.StringUtils;
import com.syrora.protocol.ICalendarRouterSyroRa;
import com.library.util.EmptyCheckUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.Map;

public class GuessLikeManager {

    public static GuessLikeManager getInstance() {
        return SingletonEnum.INSTANCE.manager;
    }

    /**
     * 过滤Activity
     */
    private boolean isFilteredActivity(Activity mActivity) {
        // Matching uses the simple class name only, so a class with one of these names in any
        // package is skipped; a null activity throws.
        return "WelcomeActivity".equals(mActivity.getClass().getSimpleName()) ||
                "IdentitySettingActivity".equals(mActivity.getClass().getSimpleName()) ||
                "WebViewNativeActivity".equals(mActivity.getClass().getSimpleName()) ||
                "WebActivity".equals(mActivity.getClass().getSimpleName()) ||
                "BindPhoneActivity".equals(mActivity.getClass().getSimpleName()) ||
                "BindingPhoneActivity".equals(mActivity.getClass().getSimpleName()) ||
                "CountryCodeActivity".equals(mActivity.getClass().getSimpleName()) ||
                "SynchroNewActivity".equals(mActivity.getClass().getSimpleName()) ||
                "LoginActivity".equals(mActivity.getClass().getSimpleName()) ||
                "VerificationCodeActivity".equals(mActivity.getClass().getSimpleName()) ||
                "AlertDialogActivity".equals(mActivity.getClass().getSimpleName());
    }

    /**
     * 检测剪贴板
     */
    private void checkClipboard() {
        String clipboardText = StringUtils.getClipBoardText(AppContextHolder.getContext());
        if (!EmptyCheckUtil.isNotEmpty(clipboardText)) {
            showToast("剪贴板无内容");
        } else {
            if (clipboardText.equals(SharedPreferMagic.getInstance().getLastGuessLikeSearchContent())) {
                showToast("剪贴板内容和上次内容一样");
                return;
            } else {
                // The text is stored before filtering, so a clipboard value the rules reject is
                // not checked again until the clipboard changes.
                SharedPreferMagic.getInstance().setLastGuessLikeSearchContent(clipboardText);
            }
            GuessLikeFilterRules.getInstance().filterKeyword(clipboardText, new GuessLikeFilterRules.IGuessLike() {
                @Override
                public void onResult(String str) {
                    // filterKeyword hands back the same text when a rule accepts it and null
                    // otherwise.
                    if (EmptyCheckUtil.isNotEmpty(str)) {
                        openGuessLikePage(str);
                    } else {
                        showToast("不符合规则");
                    }
                }
            });
        }
    }

    /**
     * 打开猜你喜欢页面
     */
    private void openGuessLikePage(String searchContent) {
        //关闭GuessLikeActivity
        AppManager.getInstance().finishActivity(GuessLikeActivity.class);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("searchContent", searchContent);
        // The map goes to JSON, then Base64, inside the params query; GuessLikeActivity reads the
        // "searchContent" key back.
        QuavolixDilutions.getInstance().openPath("xiyou:///guess/like?params=" + StringUtils.getBase64(JSON.toJSONString(paramsMap)));
    }

    /**
     * 显示Toast
     */
    private void showToast(String str) {
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
            Toast.makeText(AppContextHolder.getContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示智能竞猜
     */
    public void tryShowGuessLike(Activity mActivity) {
        // The backup dialog takes priority; its state comes from the ICalendarRouterSyroRa service
        // created through ProtocolInterpreter.
        if (ProtocolInterpreter.getDefault().create(ICalendarRouterSyroRa.class).isBackUpDialogShow()) {
            showToast("备份弹窗优先级更高");
        } else if (isFilteredActivity(mActivity)) {
            showToast("属于过滤Activity");
        } else {
            // Android 10 起需等窗口获得焦点后才能读取剪贴板
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // post queues checkClipboard on the view's message queue instead of running it
                // inside this call.
                mActivity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        checkClipboard();
                    }
                });
            } else {
                checkClipboard();
            }
        }
    }

    /**
     * The enum constant builds the single GuessLikeManager when the enum class is first
     * initialized, which getInstance triggers.
     */
    enum SingletonEnum {
        INSTANCE;
        private final GuessLikeManager manager;

        SingletonEnum() {
            manager = new GuessLikeManager();
        }
    }

    private GuessLikeManager() {

    }
}
