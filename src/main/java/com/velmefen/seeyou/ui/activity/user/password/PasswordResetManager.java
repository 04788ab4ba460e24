/*
 * Opens account web pages for help, for a forgotten password and for a password change, and
 * interprets the result links those pages send back. getInstance hands every caller one shared
 * instance, which keeps no per-call state. handleResultUrl splits a link of the form
 * xiyou::status::payload and URL-decodes the payload. On success it stores a refreshed token for a
 * change, or passes the decoded text on for a forgotten password. It then shows a dialog that
 * finishes the activity. On failure it tells the listener, then either resets sync and closes the
 * screen or shows the server's message.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.protocol.AccountToCalendarStub;
import com.velmefen.seeyou.ui.activity.user.controller.AuthRefreshStats;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.LogUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetManager {
    /**
     * Created lazily by getInstance on its first call and reused by every later call.
     */
    private static PasswordResetManager instance;
    /**
     * Marker a result link must contain; its length (7) is also how many leading characters
     * handleResultUrl cuts off before splitting.
     */
    public static final String SCHEME_PREFIX = "xiyou::";

    private String logTag = "PswdController";

    public static PasswordResetManager getInstance() {
        if (instance == null) {
            instance = new PasswordResetManager();
        }
        return instance;
    }

    /**
     * Starts the web view straight away on the validateFind URL, letting the page supply the
     * title.
     */
    public void openHelpPage(Context context) {
        String helpUrl = AccountUrl.validateFind.getUrl();
        WebViewActivity.enterActivity(context, WebViewParams.newBuilder()
                .withUrl("" + helpUrl)
                .withUseWebTitle(true).build());
    }

    /**
     * Builds, but does not start, the web view intent for the passwordChange URL, leaving the
     * caller to decide how to launch it.
     */
    public Intent getForgetPasswordIntent(Context ctx) {
        String url = AccountUrl.passwordChange.getUrl();
        return WebViewActivity.getIntent(ctx, WebViewParams.newBuilder()
                .withUrl("" + url).withUseWebTitle(true).build());
    }

    /**
     * Same URL and options as getForgetPasswordIntent, but starts the activity at once instead of
     * returning the intent.
     */
    public void openForgetPasswordPage(Context context) {
        String forgetPswdUrl = AccountUrl.passwordChange.getUrl();
        WebViewActivity.enterActivity(context, WebViewParams.newBuilder()
                .withUrl("" + forgetPswdUrl).withUseWebTitle(true).build());
    }

    /**
     * 返回webview链接的处理结果
     *
     * @param context
     * @param result  webview返回的链接，以xiyou::开头时才处理
     * @param type    密码重置类型，0为忘记密码，其它为修改密码
     * @param dataSet 数据回调的监听器
     * @return 处理成功时返回true，否则返回false
     */
    public boolean handleResultUrl(final Activity context, String result, int type, IPasswordListener dataSet) {
        try {
            // The application context goes to ConfigPreferences and RefreshTokenController below,
            // while the activity itself is kept for the dialog, the toast and finish.
            Context mContext = context.getApplicationContext();
            if (result.contains(SCHEME_PREFIX)) {
                LogUtils.log(logTag, "返回xiyou::结果");

                // Example: "xiyou::success::abc" leaves "success::abc", which the split turns into
                // ["success", "abc"]. A link with no second part makes value[1] throw
                // ArrayIndexOutOfBoundsException, which the outer catch turns into false.
                String reusltStr = result.substring(SCHEME_PREFIX.length(), result.length());
                String value[] = reusltStr.split("::");
                if (value[0].equals("success")) {
                    if (type != 0) {// 修改登录密码成功后的处理方法
                        // Single-argument URLDecoder.decode uses the platform default encoding;
                        // the decoded payload is parsed as a JSON object.
                        String decodeToken = URLDecoder.decode(value[1]);
                        try {
                            JSONObject jsonObject = new JSONObject(decodeToken);
                            // Without an authentication_token key nothing is stored and the
                            // listener is not called, yet the success dialog below still shows and
                            // true is returned.
                            if (jsonObject.has("authentication_token")) {
                                String token = jsonObject.getString("authentication_token");
                                LogUtils.log(logTag, "修改密码成功");
                                // optString gives an empty string when refresh_token is absent, so
                                // a missing refresh token does not abort the update.
                                String refreshToken = jsonObject.optString("refresh_token");
                                //更新登录信息
                                AuthRefreshStats.getInstance().reportRefreshEnd(token, refreshToken, 1, 3);
                                ConfigPreferences.getInstance(mContext).setUserIdToken(token);
                                RefreshTokenController.getInstance().onTokenRefreshed(jsonObject, mContext);

                                if (dataSet != null) {
                                    dataSet.onChangeSuccess(token);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {// 忘记登录密码成功后的处理方法
                        String decodeToken = URLDecoder.decode(value[1]);
                        LogUtils.log(logTag, "忘记密码成功后返回内容：" + decodeToken);
                        if (dataSet != null) {
                            dataSet.onForgetSuccess(decodeToken);
                        }
                    }
                    // Reached from both success branches. The dialog cannot be cancelled, and its
                    // OK finishes the calling activity.
                    final XiuAlertDialog dlg = new XiuAlertDialog(context, "提示", "密码修改成功");
                    dlg.setCancelable(false);
                    dlg.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {

                        @Override
                        public void onOk() {
                            context.finish();
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    dlg.showDialog();
                    return true;
                } else if (value[0].equals("failure")) {
                    // The listener hears of the failure before the payload is parsed, so it is
                    // told even when parsing throws and the outer catch returns false.
                    if (dataSet != null) {
                        dataSet.onFailure();
                    }

                    String decodeToken = URLDecoder.decode(value[1]);
                    JSONObject jsonObject = new JSONObject(decodeToken);
                    // Example: a payload decoding to {"code":13} takes this branch; any other
                    // code, or no code at all, falls through to the message toast.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 13) {
                        AccountToCalendarStub accountToCalendarStub = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class);
                        // Sync count is reset and the dispatch below is sent before the activity
                        // finishes.
                        accountToCalendarStub.resetSyncCount(context);

                        ActionDispatcher.getInstance().dispatch(-888, "");

                        context.finish();

                    } else {
                        // A missing or empty message shows nothing.
                        if (jsonObject.has("message")) {
                            String message = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                        }
                    }

                    // Failure returns false whether or not any UI was shown.
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
