/*
 * Binds a phone number to the current account, using the carrier one-click auth SDK when it is
 * available and the SMS-code bind page otherwise. startBind stores the caller's callback and then
 * either routes to the SMS page or runs configureOneClickUi. That method writes static
 * CustomUIConfig fields, registers a modifyWidgetCallback that overlays a custom header, and opens
 * the SDK page through startOneClickBind. When the SDK hands back a token, bindPhone posts it to
 * the bind endpoint. The reply decides whether success goes to the stored callback or the flow
 * falls back to SMS binding. The callback field is shared state read later by asynchronous SDK and
 * HTTP callbacks, so a new startBind call replaces it for any flow still running.
 */
package com.quasalia.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.callback.CommonRequestCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.H5CallBackEntity;
import com.quasalia.entity.H5CallBackInfo;
import com.quasalia.ui.account.model.BindResult;
import com.quasalia.ui.account.utils.FhIxrenixSdkUtils;
import com.quasalia.ui.account.utils.ConfigUiUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.network.NetworkInfoUtil;
import com.quasalia.utils.RouteUtil;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 一键绑定手机号
 */
public class BindPhoneController {
    /**
     * Prefix added to every debug line logged from the SDK and HTTP callbacks below.
     */
    String logTag = "BindPhoneNumController==>";
    /**
     * Set by startBind. It receives onFinish(true) after a successful bind and onFinish(false)
     * when the SDK page's close button is pressed. When it is null, both notifications are
     * skipped.
     */
    CommonRequestCallBack callback;

    /**
     * Maps the SDK operator type string to a localised carrier-authentication label. An
     * unrecognised operator yields an empty string, which setCarrierView treats as a reason to
     * hide the icon.
     */
    private String getCarrierName() {
        String operatorString = OperatorType.getString(NetworkInfo.getOperatorType());
        String ctCC = "telecom";
        String cuCC = "unicom";
        String chinaMobile = "mobile";

        if (ctCC.equals(operatorString)) {
            return "中国电信认证";
        } else if (cuCC.equals(operatorString)) {
            return "中国联通认证";
        } else if (chinaMobile.equals(operatorString)) {
            return "中国移动认证";
        } else {
            return "";
        }
    }

    /**
     * Restyles the SDK's one-click button: it drops the press elevation animator and sets 18sp
     * text. Only when the button sits in a RelativeLayout does it stretch it to full width with
     * 30dp side margins. A failure here, such as the id being absent, is caught locally, so
     * addBindHeader still goes on to trim the page and add the header.
     */
    private void styleOneClickButton(Activity activity, ViewGroup rootView) {
        try {
            Button btnOneClick = rootView.findViewById(R.id.one_click_button);
            btnOneClick.setStateListAnimator(null);
            btnOneClick.setTextSize(18f);
            ViewGroup.LayoutParams layoutParams = btnOneClick.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = DensityUtil.dpToPx(activity, 30.0F);
                ((RelativeLayout.LayoutParams) layoutParams).rightMargin = DensityUtil.dpToPx(activity, 30.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the header's switch-number link. It closes the SDK page before opening the SMS
     * bind page, passing type and comFrom through unchanged.
     */
    private void onChangePhoneClick(Activity activity, int type, String comFrom, View v) {
        // 关闭一键登录界面
        AuthHelper.closeLoginActivity();
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_change_phone");
        startSmsBind(activity, type, comFrom);
    }

    /**
     * Called through modifyWidgetCallback with the SDK's own activity (getActivity) and root view.
     * The caller's activity is kept only for navigating to the SMS page. It hides the SDK's clause
     * and number views and overlays a header with the number, carrier label and icon, a close
     * button and a switch-number link. One try covers everything, so an exception partway leaves
     * the page partly customised.
     */
    private void addBindHeader(Activity activity, int type, String comFrom, Activity getActivity, ViewGroup rootView) {
        try {
            // 透明状态栏
            ConfigUiUtil.setupTranslucentStatusBar(getActivity, rootView);

            // 背景图
            ImageView ivBg = rootView.findViewById(R.id.background_image);
            ivBg.setBackgroundColor(ContextCompat.getColor(getActivity, R.color.color_FFF3F4F5));
            // 按钮
            styleOneClickButton(getActivity, rootView);

            // 原页面裁剪
            rootView.findViewById(R.id.privacy_clause).setVisibility(View.GONE);
            rootView.findViewById(R.id.phone_number_text).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.switch_account_button)).setTypeface(Typeface.DEFAULT);

            // Full width and height so the header covers the root. Added as the last child, it
            // draws above the SDK widgets.
            RelativeLayout.LayoutParams headerParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated without a parent, so the XML root's layout attributes are not applied;
            // headerParams supplies the size when the view is added.
            View headerView = getActivity.getLayoutInflater().inflate(R.layout.fh_one_click_login_bind_header, null);
            ImageView ivClose = headerView.findViewById(R.id.iv_bind_close);
            // 关闭事件
            ivClose.setOnClickListener(v -> {
                // 关闭一键登录界面
                AuthHelper.closeLoginActivity();
                // Only closes the page and records the click. Unlike the SDK close button handler
                // in startOneClickBind, it does not notify the stored callback.
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_back");
            });

            // 运营商信息
            TextView tvFhBindCarrier = headerView.findViewById(R.id.tv_fh_bind_carrier);
            ImageView ivFhBindCarrierIcon = headerView.findViewById(R.id.iv_fh_bind_carrier_icon);
            // 手机号
            TextView tvFhBindPhoneNum = headerView.findViewById(R.id.tv_fh_bind_phone_num);
            // 切换手机号
            TextView tvFhSwitchOtherBind = headerView.findViewById(R.id.tv_fh_switch_other_bind);
            // Shows the number string exposed by GlobalAuthInfo.
            tvFhBindPhoneNum.setText(GlobalAuthInfo.getSecurityPhone());
            setCarrierView(tvFhBindCarrier, ivFhBindCarrierIcon);
            tvFhSwitchOtherBind.setOnClickListener(v -> onChangePhoneClick(activity, type, comFrom, v));
            rootView.addView(headerView, headerParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the SDK token as ValidateToken, plus the session token as Token only when it is valid
     * text, the carrier string, an empty AuthCode and the SDK version. With no network it toasts
     * and returns before the dialog is shown. An rt of 1 with code "100" is success. Code "102", a
     * blank body, a parse exception or an HTTP failure all close the SDK page and open SMS
     * binding. Any other parsed reply only toasts its message and leaves the SDK page open.
     */
    private void bindPhone(
            Activity getActivity,
            String validateToken,
            String refToken,
            int type,
            String comFrom
    ) {
        ToastHelper toastHelper = new ToastHelper();
        // Created before the network check so both response callbacks can dismiss it;
        // dialog.show() runs only once the request is about to be posted.
        Dialog dialog = DialogUtil.createLoadingDialog(getActivity, getActivity.getString(R.string.loading), true);

        if (!NetUtil.isNetworkAvailable(getActivity)) {
            ToastUtil.getInstance().showShort(getActivity.getString(R.string.no_network));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("ValidateToken", validateToken);
        if (TextFormatUtils.isValidText(refToken)) {
            map.put("Token", refToken);
        }
        map.put("Carrier", OperatorType.getString(NetworkInfo.getOperatorType()));
        map.put("AuthCode", "");
        map.put("SdkVersion", AuthHelper.getSDKVersion());
        dialog.show();
        HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().getPhoneBindUrl(), map, new ResponseCallBack() {
            @Override
            public void onSuccess(int code, String result) {
                LogUtil.debug(logTag + "onSuccess statusCode:" + code);
                LogUtil.debug(logTag + "onSuccess responseBody:" + result);
                // Dismissed before any parsing so the dialog closes whichever branch follows.
                dialog.dismiss();
                if (TextFormatUtils.isValidText(result)) {
                    try {
                        BindResult msg = JsonUtil.fromJson(
                                result,
                                BindResult.class
                        );

                        // Fallback text when the reply has no usable msg. A non-blank server msg
                        // replaces it and is toasted for success and failure codes alike.
                        String message = "绑定失败，请重试";
                        // A null parse result toasts the default text and stops. Unlike the other
                        // failure branches, the SDK page stays open.
                        if (msg == null) {
                            toastHelper.showToastOnMainThread(getActivity, "绑定失败，请重试");
                            return;
                        }
                        String msgText = msg.getMsg();
                        if (TextFormatUtils.isValidText(msgText)) {
                            message = msgText;
                        }
                        toastHelper.showToastOnMainThread(getActivity, message);
                        // 绑定成功
                        if (msg.getRt() == 1 && "100".equals(msg.getCode())) {
                            // 关闭一键登录界面
                            AuthHelper.closeLoginActivity();
                            // Read into a local before the null check. When no callback is set,
                            // neither onFinish(true) nor the SDK pre-login refresh runs.
                            CommonRequestCallBack cb = callback;
                            if (cb != null) {
                                cb.onFinish(true);
                                FhIxrenixSdkUtils.Companion.getInstance().preLogin(null);
                            }
                        } else if ("102".equals(msg.getCode())) {
                            // 关闭一键登录界面
                            AuthHelper.closeLoginActivity();
                            // Code "102" switches to SMS binding, and afterwards the SDK pre-login
                            // is run again without a callback.
                            startSmsBind(getActivity, type, comFrom);
                            // 预登录一下
                            FhIxrenixSdkUtils.Companion.getInstance().preLogin(null);
                        }
                    } catch (Exception ex) {
                        // Any exception while parsing or handling the reply, including one thrown
                        // from the callback, lands here. The user gets a toast asking them to bind
                        // by SMS code, and the SMS page opens.
                        ex.printStackTrace();
                        LogUtil.debug(logTag + ex.getMessage());
                        String message = "一键绑定失败，请使用短信验证码绑定";
                        toastHelper.showToastOnMainThread(getActivity, message);
                        // 关闭一键登录界面
                        AuthHelper.closeLoginActivity();
                        startSmsBind(getActivity, type, comFrom);
                    }
                } else {
                    // 关闭一键登录界面
                    AuthHelper.closeLoginActivity();
                    // A blank body is treated like a failed bind, but without a toast.
                    startSmsBind(getActivity, type, comFrom);
                }
            }

            @Override
            public void onFailure(int code, String result, Throwable e) {
                // HTTP or transport failure: toast, dismiss the dialog, close the SDK page and
                // fall back to SMS binding with the same type and comFrom.
                LogUtil.debug(logTag + "onFailure statusCode:" + code);
                LogUtil.debug(logTag + "onFailure responseBody:" + result);
                String message = "一键绑定失败，请使用短信验证码绑定";
                toastHelper.showToastOnMainThread(getActivity, message);
                dialog.dismiss();
                // 关闭一键登录界面
                AuthHelper.closeLoginActivity();
                startSmsBind(getActivity, type, comFrom);
            }
        });
    }

    /**
     * Builds an H5CallBackInfo with rt 1 or 0, a matching message and the path "/bind/phone". It
     * serialises it with Gson and posts the JSON on the event bus under the JS-callback key. Any
     * exception is caught and only printed.
     */
    private void notifyJsCallback(boolean isSucceed) {
        try {
            H5CallBackInfo h5CallBackInfo = new H5CallBackInfo();
            h5CallBackInfo.setMsg(isSucceed ? "成功" : "失败");
            h5CallBackInfo.setRt(isSucceed ? 1 : 0);
            H5CallBackEntity h5CallBackEntity = new H5CallBackEntity();
            h5CallBackEntity.setPath("/bind/phone");
            h5CallBackInfo.setData(h5CallBackEntity);
            String json = new Gson().toJson(h5CallBackInfo);
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_js_callback", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the carrier label and picks the icon by looking for each carrier's word in it. An
     * empty label, or one matching no branch, hides the icon. With an empty label the text view
     * keeps whatever its layout set.
     */
    private void setCarrierView(TextView tvFhBindCarrier, ImageView ivFhBindCarrierIcon) {
        String carrierName = getCarrierName();
        if (TextFormatUtils.isValidText(carrierName)) {
            tvFhBindCarrier.setText(carrierName);
            ivFhBindCarrierIcon.setVisibility(View.VISIBLE);
            if (carrierName.contains("电信")) {
                ivFhBindCarrierIcon.setImageResource(R.drawable.ico_ctcc_login);
            } else if (carrierName.contains("移动")) {
                ivFhBindCarrierIcon.setImageResource(R.drawable.ico_cmcc_login);
            } else if (carrierName.contains("联通")) {
                ivFhBindCarrierIcon.setImageResource(R.drawable.ico_cucc_login);
            } else {
                ivFhBindCarrierIcon.setVisibility(View.GONE);
            }
        } else {
            ivFhBindCarrierIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the SDK login page through FhIxrenixSdkUtils. A completed login passes the SDK token
     * and the current session token to bindPhone. An SDK exception closes the page and falls back
     * to SMS. The close button reports onFinish(false). If tryStartLogin returns false, the method
     * returns without the slide-up transition.
     */
    private void startOneClickBind(Activity activity, int type, String comFrom) {
        if (!FhIxrenixSdkUtils.Companion.getInstance().tryStartLogin(
                activity, null, new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind");
                LogUtil.debug(logTag + "==>oneClickLoginCompletion");
                bindPhone(activity, token, Session.getInstance().getToken(), type, comFrom);
            }

            /**
             * 登录页一键登录按钮点击出现异常
             *
             * @param: exception 异常类
             */
            @Override
            public void aExceptionOccurred(JiYanException exception) {
                // 关闭一键登录界面
                AuthHelper.closeLoginActivity();
                startSmsBind(activity, type, comFrom);
            }

            /**
             * 登录页关闭按钮点击
             */
            @Override
            public void clickedCloseButton() {
                // The callback is notified before the page closes, and only with false.
                LogUtil.debug(logTag + "==>clickedCloseButton");
                CommonRequestCallBack cb = callback;
                if (cb != null) {
                    cb.onFinish(false);
                }
                // 关闭一键登录界面
                AuthHelper.closeLoginActivity();
            }

            /**
             * 登录页切换账号按钮
             */
            @Override
            public void clickedSwitchAccountButton() {
                // Only logs; configureOneClickUi sets switchAccHidden to true for this page.
                LogUtil.debug(logTag + "==>clickedSwitchAccountButton");
            }
        }
        )) {
            return;
        }
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
    }

    /**
     * Uses the foreground activity from PageWatcher, type 601 and the protocol source. Only on the
     * one-click path does the result reach the JS callback through notifyJsCallback. Otherwise it
     * opens the SMS bind page for a result. With no tracked activity, it opens the bind page from
     * the given activity via openBindPhone.
     */
    public void startBindFromActivity(Activity activity) {
        Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
        if (currentActivity != null) {
            if (isOneClickAvailable()) {
                startBind(currentActivity, 601,
                        "com_from_value_protocol", new CommonRequestCallBack() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                notifyJsCallback(isSuccess);
                            }
                        }
                );
            } else {
                RouteUtil.openBindPhoneForResult(currentActivity, 601, "come_from", "com_from_value_protocol");
            }
        } else {
            RouteUtil.openBindPhone(activity, "come_from", "com_from_value_protocol");
        }
    }

    /**
     * Same routing as startBindFromActivity, except the fallback with no tracked activity opens
     * the bind page from a plain Context.
     */
    public void startBindFromContext(Context activity) {
        Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
        if (currentActivity != null) {
            if (isOneClickAvailable()) {
                startBind(currentActivity, 601,
                        "com_from_value_protocol", new CommonRequestCallBack() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                notifyJsCallback(isSuccess);
                            }
                        }
                );
            } else {
                RouteUtil.openBindPhoneForResult(currentActivity, 601, "come_from", "com_from_value_protocol");
            }
        } else {
            RouteUtil.openBindPhone(activity, "come_from", "com_from_value_protocol");
        }
    }

    /**
     * 一键绑定处理
     */
    public void configureOneClickUi(Activity activity, int type, String comFrom) {
        // CustomUIConfig holds static fields, so the order matters. reset clears settings from
        // earlier pages, configureLoginUi applies shared styling, and the assignments below
        // overwrite any of those fields for the bind page. startOneClickBind at the end then
        // launches the SDK page.
        try {
            // 恢复初始的设置
            CustomUIConfig.reset();

            // 配置布局页面UI(按照自己的风格设置)
            FhIxrenixSdkUtils.Companion.getInstance().configureLoginUi();

            //是否横屏显示
            CustomUIConfig.isLandspace = false;
            //是否开启弹窗模式
            CustomUIConfig.isPopupStyle = false;
            //是否屏蔽掉返回键
            CustomUIConfig.disableSystemBackKey = true;

            // 设置一键登录按钮Y偏移量
            CustomUIConfig.loginBtnOffsetY = 209;
            // 设置一键登录按钮高度
            CustomUIConfig.loginBtnHeight = 46;
            // 设置切换账号按钮Y偏移量
            CustomUIConfig.switchAccOffsetY = 311;
            // 设置手机号码Y偏移量
            CustomUIConfig.numberOffsetY = 185;
            // 手机号码字号
            CustomUIConfig.numberSize = 22;
            // 手机号码字体颜色
            CustomUIConfig.numberColor = Color.parseColor("#333333");
            //关闭页面动画
            CustomUIConfig.closeAnim = R.anim.push_bottom_out;

            /**
             * 隐藏logo
             */
            CustomUIConfig.logoHidden = true;
            /**
             * 导航栏返回箭头是否隐藏
             */
            CustomUIConfig.navReturnImgHidden = true;
            /**
             * 隐藏slogan
             */
            CustomUIConfig.sloganHidden = true;

            /**
             * 登录按钮文字
             */
            CustomUIConfig.loginBtnText = "一键绑定";

            /**
             * 标题栏背景颜色
             */
            CustomUIConfig.navColor = Color.parseColor("#F3F4F5");
            /**
             * 标题文字
             */
            CustomUIConfig.navText = "";

            /**
             * 切换账号文字
             */
            CustomUIConfig.switchAccText = "绑定其他手机号";
            /**
             * 切换账号文字颜色
             */
            CustomUIConfig.switchAccTextColor = Color.parseColor("#333333");
            /**
             * 切换账号文字字体大小
             */
            CustomUIConfig.switchAccTextSize = 15;
            /**
             * 是否隐藏切换账号文字
             */
            CustomUIConfig.switchAccHidden = true;

            /**
             * 设置状态栏样式
             */
            CustomUIConfig.statusBarStyle = 1;

            /**
             * 协议文字颜色
             */
            CustomUIConfig.clauseBaseColor = Color.parseColor("#999999");

            // Colour for the clause link text, as opposed to clauseBaseColor for the surrounding
            // text.
            CustomUIConfig.clauseColor = Color.parseColor("#333333");

            /**
             * 定义协议名称
             */
            LinkedHashMap<String, String> clauseNames = new LinkedHashMap<>();
            // An empty ordered map, so no agreement names are supplied to the SDK for this page.
            CustomUIConfig.clauseArray = clauseNames;

            CustomUIConfig.branchName = "示例应用";

            /**
             * 从本地res选取图片作为登录按钮背景
             */
            CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier(
                    "bg_login_button", "drawable", activity.getPackageName()
            );
            // The clause checkbox stays enabled and starts checked, while addBindHeader separately
            // hides the privacy_clause view.
            CustomUIConfig.clauseCheckHidden = false;
            CustomUIConfig.clauseCheckState = true;
            /**
             * 自定义View
             */
            CustomUIConfig.modifyWidgetCallback = (getActivity, rootView) -> {
                // activity is the caller's page, used for SMS fallback; getActivity and rootView
                // belong to the SDK page being customised.
                addBindHeader(activity, type, comFrom, getActivity, rootView);
            };
            // Exposure is recorded before launch, so it is counted even if tryStartLogin then
            // declines to open the page.
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_bind", "login_bind_uv");
            startOneClickBind(activity, type, comFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the application's SDK-initialised flag is set and mobile data is enabled; the
     * same test as LoginManager.isOneClickSupported.
     */
    public boolean isOneClickAvailable() {
        return QuasaliaApplication.isInitJiYanSDK && NetworkInfoUtil.isMobileDataEnabled();
    }

    /**
     * Stores the callback before branching so later SDK and HTTP callbacks can report to it. The
     * callback is stored even on the SMS path, where this class never invokes it.
     */
    public void startBind(
            Activity activity,
            int type,
            String comFrom,
            CommonRequestCallBack callback
    ) {
        this.callback = callback;
        if (isOneClickAvailable()) {
            startOneClickFlow(activity, type, comFrom);
        } else {
            startSmsBind(activity, type, comFrom);
        }
    }

    public void startOneClickFlow(Activity activity, int type, String comFrom) {
        configureOneClickUi(activity, type, comFrom);
    }

    /**
     * Opens the SMS bind page for a result through RouteUtil, passing type and putting comFrom
     * under the "come_from" key.
     */
    public void startSmsBind(Activity activity, int type, String comFrom) {
        RouteUtil.openBindPhoneForResult(activity, type, "come_from", comFrom);
    }
}
