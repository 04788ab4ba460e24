/*
 * Routes the server's login response into further verification steps and holds the task to run
 * once verification succeeds. handleLoginResult picks a step by the response code: a verification
 * web view, a token page, a reauthorize dialog, or a risk warning dialog. When the step has a
 * task, it is stored in successTask. A later callbackSuccess, reached from DnaH5CallBack, runs
 * that task once and clears it. The singleton and the static currentUid are shared across these
 * calls, so a new login overwrites any pending task.
 */
package com.velmefen.seeyou.account.safe.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.account.safe.bean.LoginRequestParams;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.crypto.SecureSigner;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.widgets.dialog.TipsDialog;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 登录验证和Dna核身的流程处理
 */
public class SafeLoginController {

    // 当前成功登录完的用户ID
    public static String currentUid="";

    // 核身验证成功后需执行的任务
    private DnaLoginSuccessTask successTask;

    /**
     * Joins url and params directly, so params must already start with "?", as buildQuery(false)
     * produces.
     */
    private void openWebView(Context mContext, String url, String params) {
        //通过webview 打开
        WebViewActivity.enterActivity(mContext, WebViewParams.newBuilder()
                .withUrl(url + params)
                .withUseWebTitle(true).build());
    }

    private void openTokenPage(String dnaInfo){
        // The one-argument URLEncoder.encode uses the platform's default charset.
        String url=AccountUrl.verify.getUrl()+  "?token=" + URLEncoder.encode(dnaInfo);
        HashMap<String, Object> dilutionParams = new HashMap<>(2);
        dilutionParams.put("url",url);
        dilutionParams.put("simple", 1);
        QuavolixDilutions.getInstance().openWithParams("oblatia:///web/pure", dilutionParams);
    }

    /**
     * 获取实例化对象
     */
    public static SafeLoginController getInstance() {
        // The holder class is loaded on first use, so the instance is created lazily and once,
        // with thread safety given by class initialization.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final SafeLoginController instance = new SafeLoginController();
    }

    private SafeLoginController() {
    }

    /**
     * 处理登录结果
     *
     * @param activity 触发的Activity
     * @param bean     登录请求参数
     * @param result   登录接口返回结果
     * @return 是否已进入后续的验证流程
     */
    public boolean handleLoginResult(final Activity activity, LoginRequestParams bean, HttpResult result) {
        // 进入后续验证流程后，即使出现异常也视为已处理
        boolean handled = false;
        // Failed, empty or bean-less results skip every branch and return false.
        if (result != null && result.getResult() != null && result.isSuccess() && bean != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.getResult().toString());
                // A response with no code field is not a verification case, so the caller
                // continues its normal login handling.
                if (!jsonObject.has("code")) {
                    return false;
                }
                int code = jsonObject.optInt("code");
                JSONObject dataJson = null;
                if (11000111 == code) {
                    // Dna核身验证
                    handled = true;
                    // A bean without a task keeps whatever task an earlier login stored.
                    if (bean.getTask() != null) {
                        successTask = bean.getTask();
                    }
                    // The verification page receives the login fields as a query, for example
                    // "?account=a&platform=p", with the password already encrypted.
                    openWebView(activity.getApplicationContext(), AccountUrl.dnaValidate.getUrl(), bean.buildQuery(false));
                    return true;
                } else if (11000204 == code) {
                    // 进入token界面进行安全校验
                    dataJson = jsonObject.getJSONObject("data");
                    if (dataJson != null && dataJson.has("token")) {
                        String token=dataJson.optString("token");
                        handled = true;
                        if (bean.getTask() != null) {
                            successTask = bean.getTask();
                        }
                        openTokenPage(token);
                    }
                    // The decrypted user id is kept in currentUid even when no token was present,
                    // for later use by DnaH5CallBack.
                    if (dataJson != null && dataJson.has("user_id")) {
                        String uid = dataJson.optString("user_id");
                        currentUid = SecureSigner.getInstance().decrypt(uid);
                    }
                    // True only when a token was found and the token page was opened.
                    return handled;
                } else if (11000201 == code) {
                    JSONObject dataJson1 = jsonObject.getJSONObject("data");
                    // Without a token this branch falls through to the final return, giving false.
                    if (dataJson1 != null && dataJson1.has("token")) {
                        String token1 = dataJson1.optString("token");
                        handled = true;
                        if (bean.getTask() != null) {
                            successTask = bean.getTask();
                        }
                        // handled is already true here, so an exception from this line still makes
                        // the method return true.
                        AccountSafeManager.getInstance().showReauthorizeDialog(activity, token1, bean.getPlatform().equals("email"));
                        return true;
                    }
                } else if (code == 11000205) {
                    // 账号存在安全风险，无法登录
                    handled = true;
                    // Posting to the main looper lets this run from any thread, since the dialog
                    // needs the main thread; the method returns true before the dialog is shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 通过PageWatcher获取当前Activity
                                Activity mActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                                TipsDialog tipsDialog = new TipsDialog(mActivity, "安全登录提醒", "系统检测到你的账号存在安全风险, 暂时无法登录, 请联系客服解决问题", "联系客服");
                                tipsDialog.setOnDialogClickListener(new TipsDialog.onDialogClickListener() {
                                    @Override
                                    public void onCancle() {

                                    }

                                    @Override
                                    public void onOk() {
                                        QuavolixDilutions.getInstance().openPath("oblatia:///qiyu/feedback");
                                        HashMap<String, String> mHashMap = new HashMap<String, String>();
                                        mHashMap.put("action", "2");//1为打开，2为确认
                                        mHashMap.put("event", "secure_login_warning");
                                        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", mHashMap);

                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                });
                                tipsDialog.show();
                                // The open event is logged after show; the confirm event is logged
                                // separately in onOk.
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                mHashMap.put("action", "1");//1为打开，2为确认
                                mHashMap.put("event", "secure_login_warning");
                                GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", mHashMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                }
            } catch (Exception e) {
                // Errors are only logged, and the method returns whatever handled was when the
                // error happened.
                LogUtils.log(e.getLocalizedMessage());
            }
        }
        return handled;
    }

    /**
     * Drops a pending task so a later verification callback has nothing to run.
     */
    public void clearTask(){
            successTask=null;
    }

    /**
     * 触发核身验证成功回调的处理
     */
    public void callbackSuccess(String data){
        // The task runs synchronously on the caller's thread with the callback data attached. It
        // is cleared either way, so a repeated callback does nothing.
        if(successTask!=null) {
            successTask.setDnaInfo(data);
            successTask.run();
        }
        successTask=null;
    }


}
