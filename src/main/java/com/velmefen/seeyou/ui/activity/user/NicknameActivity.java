/*
 * Lets the user change their nickname and save it to the server. Callers store a starting
 * nickname, a flag and an optional finish listener in static fields before launching, and onCreate
 * binds the views, then pre-fills the field from those statics. saveNickname validates the name,
 * checks the network, shows a progress dialog and syncs through UserSyncManager. On success it
 * stores the name, notifies other components and finishes; on failure onSyncFailed chooses between
 * a customer-service dialog, a suggested-name dialog and toasts. The statics outlive each
 * instance, so every launch overwrites them, and onDestroy clears only the listener.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.controller.UserNameManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.activity.user.nickname.NickNameManager;
import com.oblatia.app.common.event.EventStatistics;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.app.common.util.Helper;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NicknameActivity extends PeriodBaseActivity {
    private Button saveButton;
    EditText nicknameEdit;
    private ImageView clearIcon;
    private TextView modifyCountText;
    private TextView ruleText;
    private TextView promotionText;

    /**
     * Static so the launch helpers can pass values to the next instance without Intent extras;
     * presetNickname is not cleared, so a later onCreate reuses the last value until a launcher
     * overwrites it.
     */
    public static boolean presetFlag;
    public static String presetNickname;
    /**
     * Assigned only by startWithListener; the other two launchers leave it as it is, so a listener
     * from an earlier launch still fires unless onDestroy already cleared it.
     */
    public static OnActivityListener activityListener;

    /**
     * Stores all three values before starting, so the new instance's fillPresetNickname and
     * onDestroy find them.
     */
    public static void startWithListener(Context context, String presetNickname, boolean presetFlag, OnActivityListener listener) {
        activityListener = listener;
        NicknameActivity.presetNickname = presetNickname;
        NicknameActivity.presetFlag = presetFlag;
        Helper.startActivity(context, NicknameActivity.class);
    }

    /**
     * The statics are set now, not when the intent is launched, so another launch call made before
     * this intent is used overwrites them; FLAG_ACTIVITY_NEW_TASK lets the intent be started from
     * a non-Activity context.
     */
    public static Intent createIntent(Context context, String presetNickname, boolean flag) {
        NicknameActivity.presetNickname = presetNickname;
        NicknameActivity.presetFlag = flag;
        Intent intent = new Intent();
        intent.setClass(context, NicknameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_nickname;
    }

    /**
     * Untitled dialog whose ok button opens a route through QuavolixDilutions.openPath; cancel
     * only closes it.
     */
    private void showContactServiceDialog(String content) {
        XiuAlertDialog dialog = new XiuAlertDialog(this, null, content);
        dialog.setButtonOkText("联系客服");
        dialog.setButtonCancelText("取消");
        dialog.setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                QuavolixDilutions.getInstance().openPath("oblatia:///qiyu/feedback");
            }

            @Override
            public void onCancle() {
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first: fillPresetNickname writes into nicknameEdit, and because the
        // text watcher is already registered, pre-filled text also makes the clear icon visible.
        initViews();
        fillPresetNickname();
    }

    private void fillPresetNickname() {
        if (!TextUtils.isEmpty(presetNickname)) {
            nicknameEdit.setText(presetNickname);
            // Puts the cursor after the last character; a preset of "Lily" places it at index 4.
            nicknameEdit.setSelection(presetNickname.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the listener once, then clears the static so it is neither kept past this
        // screen nor notified again.
        if (activityListener != null) {
            activityListener.onFinish();
        }
        activityListener = null;
    }

    /**
     * Same as startWithListener except that it keeps whatever activityListener is already stored.
     */
    public static void startActivity(Context context, String oldNickName, boolean flag) {
        presetNickname = oldNickName;
        presetFlag = flag;
        Helper.startActivity(context, NicknameActivity.class);
    }

    /**
     * Returns true only when getErrorMsg is a JSON object whose "code" equals "10000110" or
     * "10000111"; a missing code, a message that StringUtils.isNull rejects, or a parse failure
     * gives false.
     */
    private boolean isDuplicateNicknameError(HttpResult result) {
        boolean isDuplicate = false;
        try {
            String code = "";
            if (!StringUtils.isNull(result.getErrorMsg())) {
                JSONObject nicknameJson = new JSONObject(result.getErrorMsg());
                if (nicknameJson.has("code")) {
                    code = nicknameJson.getString("code");
                }
                if (String.valueOf(10000110).equals(code) || String.valueOf(10000111).equals(code)) {
                    isDuplicate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDuplicate;
    }

    /**
     * Failure path of the nickname sync. The progress dialog is dismissed before the null check,
     * so a null result still clears it. Checks run in order: the 11021006 case with a message,
     * then the JSON body of getErrorMessage, and if that body cannot be parsed, the catch falls
     * back to toasts.
     */
    public void onSyncFailed(HttpResult result) {
        ProgressDialogManager.dismissDialog(this);
        Context applicationContext = getApplicationContext();
        if (result == null) {
            return;
        }
        String errorMsg = null;
        // Any exception while reading the code is swallowed, so the JSON handling below still
        // runs.
        try {
            int erroCode = result.getCode();
            String errorMessage = result.getErrorMessage();
            LogUtils.log(TAG, " syncFail erroCode:" + erroCode + " errorMsg:" + errorMessage + " erroCode2:" + result.getErrorCode());
            // This code offers the user a way to contact customer service
            if (erroCode == 11021006 && !StringUtils.isNull(errorMessage)) {
                showContactServiceDialog(errorMessage);
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            errorMsg = result.getErrorMessage();
            // Throws if the message is not a JSON object, which sends control to the fallback
            // toasts in the catch.
            JSONObject nicknameJson = new JSONObject(errorMsg);
            // This code may come with a suggested nickname in "screen_name"
            if (result.getCode() == 11111001) {
                String notice = nicknameJson.optString("title");
                String blockNick = nicknameJson.optString("tip");
                String rule = nicknameJson.optString("tip_dislike");
                final String newNickName = nicknameJson.optString("screen_name");
                // Example: tip "Taken, try ", screen_name "Amy" and tip_dislike "Or pick your own"
                // give the message "Taken, try Amy\nOr pick your own", and ok saves "Amy".
                if (!StringUtils.isNull(newNickName)) {
                    XiuAlertDialog dialog = new XiuAlertDialog(this, notice, blockNick + newNickName + "\n" + rule);
                    dialog.setButtonOkText("保存");
                    dialog.setButtonCancelText("取消");
                    dialog.setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                        @Override
                        public void onOk() {
                            // Re-enters the whole save flow, so the suggested name is checked and
                            // synced like a typed one and can fail the same way.
                            saveNickname(NicknameActivity.this, newNickName);
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    dialog.show();
                    return;
                }
                // Without a suggestion the tip is toasted even when it is empty, followed by the
                // title or, if the title is empty, a fixed fallback text.
                ToastUtils.showToast(applicationContext, blockNick);
                if (!StringUtils.isNull(notice)) {
                    ToastUtils.showToast(applicationContext, notice);
                    return;
                } else {
                    ToastUtils.showToast(applicationContext, "昵称被使用了，再想一个吧~");
                    return;
                }
            }
            ToastUtils.showToast(this, nicknameJson.optString("title"));
        } catch (Exception e) {
            e.printStackTrace();
            // Duplicate-name errors found in getErrorMsg get no toast here; other errors show the
            // raw message or a fixed retry text, and a non-empty message is also logged as event
            // "ggtccx" with -323.
            if (!isDuplicateNicknameError(result)) {
                if (StringUtils.isNull(errorMsg)) {
                    ToastUtils.showToast(applicationContext, "保存昵称失败，请重试");
                } else {
                    ToastUtils.showToast(applicationContext, errorMsg);
                }
                if (!StringUtils.isEmpty(errorMsg)) {
                    EventStatistics.getInstance().logEvent(applicationContext, "ggtccx", -323, errorMsg);
                }
            }
        }
    }

    /**
     * Toasts, the progress dialog and finish all use the activity argument rather than this.
     * Nothing happens unless UserNameManager.checkNickname accepts the name, and any exception
     * thrown here is printed and swallowed.
     */
    public void saveNickname(final Activity activity, final String nickname) {
        try {
            UserNameManager userNameManager = UserNameManager.getInstance();
            if (userNameManager.checkNickname(activity, nickname)) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity, "网络不见了，请检查网络设置");
                    return;
                }
                // Shown before the request starts; both sync callbacks dismiss it.
                ProgressDialogManager.showProgressDialog(activity, "正在保存昵称", new CancelDialogListener());
                final UserController controller = UserController.getInstance();
                UserSyncManager.getInstance().syncNickname(new UserSyncManager.ISyncListener() {
                    @Override
                    public void onSyncFail(HttpResult result) {
                        onSyncFailed(result);
                    }

                    @Override
                    public void onSyncSuccess(String m) {
                        // finish comes last, after the name is stored, the -404 action is
                        // dispatched and the account_set_nickname event is posted, so onDestroy's
                        // onFinish call follows the update.
                        NickNameManager.getInstance().decrementNowCount(getApplicationContext());
                        ToastUtils.showToast(activity, "设置成功~");
                        ProgressDialogManager.dismissDialog(activity);
                        controller.setUserName(activity, nickname);
                        ActionDispatcher.getInstance().dispatch(-404, "");
                        EventBus.getDefault().post(new NamedEvent("account_set_nickname", nickname));
                        activity.finish();
                    }
                }, nickname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field must be assigned before bindListeners attaches listeners to it;
     * NickNameManager.showModifyTip fills modifyCountText as soon as it is found.
     */
    public void initViews() {
        titleBarCommon.setTitle(R.string.my_nickname);
        TextView notice = (TextView) findViewById(R.id.notice);
        // The format argument is one of two community names, chosen by
        // AppPackages.isPregnancyEdition.
        String noticeText = String.format(this.getResources().getString(R.string.account_nickname_head), AppPackages.isPregnancyEdition() ? "示例孕育社区" : "示例女生社区");
        notice.setText(noticeText);
        this.nicknameEdit = (EditText) this.findViewById(R.id.editNickname);
        this.clearIcon = (ImageView) this.findViewById(R.id.iv_clear);
        this.saveButton = (Button) this.findViewById(R.id.btnSave);
        this.promotionText = (TextView) this.findViewById(R.id.tvPromotion);
        this.modifyCountText = (TextView) this.findViewById(R.id.tvNickNameModifyCountDes);
        NickNameManager.getInstance().showModifyTip(getApplicationContext(), modifyCountText);
        this.ruleText = (TextView) this.findViewById(R.id.tvNickNameRule);
        bindListeners();
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new SaveClickListener(this));
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trims before measuring, so whitespace-only text such as "   " hides the clear
                // icon just as null or empty text does.
                if (s != null && s.toString().trim().length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Both listeners keep this activity, which lets them reach nicknameEdit and the
        // application context.
        clearIcon.setOnClickListener(new ClearClickListener(this));
        ruleText.setOnClickListener(new RulesClickListener(this));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, for example when another screen
        // covers it.
        DeviceUtils.hideKeyboard(this);
    }

}
