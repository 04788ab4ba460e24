/*
 * Configures the auth SDK's one-key login screen in one of three modes (login, bind or register)
 * by writing the static CustomUIConfig fields, and then reshapes that screen's views once the SDK
 * hands over its activity and root ViewGroup through modifyWidgetCallback. Each init method resets
 * CustomUIConfig, applies the shared configureLoginUi step, records loginMode and sets its own
 * values. It then registers the matching layout method, which creates the loading and wait
 * dialogs, stores the SDK activity in currentActivity and wires click handlers that close the SDK
 * screen and route to other activities. The dialog show/hide methods, onBindCancelFromBack and
 * isPrivacyChecked depend on that callback having run. The clause tip popup and bind-back dialog
 * live in shared fields that dismissDialogs clears.
 */
package com.quasalia.ui.account.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.account.callback.LoginModelCallBack;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.RouteUtil;
import com.quasalia.view.BindPhoneNumBackDialog;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.kotlinext.AppExtKtKt;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.ClauseCheckCallback;
import com.ixrenix.jiyansdk.ui.ClauseCheckTipCallback;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Keeps the constructor's activity for intents, resources and finishing, while the activity the
 * SDK passes to a layout callback is kept separately in currentActivity.
 */
public class ConfigUiUtil {
    /**
     * 登录模式
     */
    public static final String LOGIN_MODE = "login_mode";

    /**
     * 绑定模式
     */
    public static final String BIND_MODE = "bind_mode";

    /**
     * 注册模式
     */
    public static final String REGISTER_MODE = "register_mode";

    /**
     * Defaults to LOGIN_MODE until an init method reassigns it; reportPrivacyCheck reads it to
     * choose the statistics path.
     */
    private String loginMode = LOGIN_MODE;

    /**
     * Used both as the SDK login button offset in login mode and in setupLoginLayout to derive the
     * privacy clause's bottom margin, so changing it moves both together.
     */
    private int loginButtonOffsetY = 285;

    /**
     * Null until a layout callback has run; each layout callback replaces it with a new dialog.
     */
    public Dialog loadingDialog;

    /**
     * Set only inside the layout callbacks; the dialog methods and onBindCancelFromBack do nothing
     * while it is null or finishing.
     */
    private Activity currentActivity;

    /**
     * Assigned by showBindBackDialog; each call overwrites the previous reference.
     */
    BindPhoneNumBackDialog bindBackDialog;

    private Dialog waitDialog;
    Activity activity;
    /**
     * Tip popup anchored near the privacy checkbox; created by the clause tip callback, recreated
     * on checkbox layout changes and dismissed when the checkbox is toggled.
     */
    PopupWindow clausePopup;

    /**
     * Assigned only by setupRegisterLayout, so it stays null in login and bind modes.
     */
    private CheckBox privacyCheckBox;
    /**
     * Compared with "new_register_guide" to decide whether closing returns to MainActivity or just
     * finishes.
     */
    private String fromPage;
    private LoginModelCallBack callBack;

    public ConfigUiUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reuses the host activity's own intent, retargeted to MainActivity, so its existing extras
     * travel along, then closes the SDK screen and finishes the host.
     */
    private void onSkipClick(View view) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_guide_v2", "skip");
        Intent intent = activity.getIntent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("come_from","new_register_guide");
        activity.startActivity(intent);
        AuthHelper.closeLoginActivity();
        activity.finish();
    }

    /**
     * A fresh intent is used here, so unlike the skip path none of the host intent's extras are
     * forwarded.
     */
    private void onOneKeyLoginClick(View view) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_guide_v2", "login_others_onekey");
        Intent intent = new Intent(activity, SMSAndAccountLoginActivity.class);
        intent.putExtra("come_from","new_register_guide");
        activity.startActivity(intent);

        AuthHelper.closeLoginActivity();
        activity.finish();
    }

    /**
     * 注册模式
     */
    private void setupRegisterLayout(Activity activity, ViewGroup viewGroup) {
        // Only Resources.NotFoundException is caught; any other exception, such as a missing view,
        // leaves this method and reaches the SDK code that invoked the callback.
        try {
            this.currentActivity = activity;
            // Both dialogs are built on the SDK-supplied activity rather than the constructor's
            // activity.
            loadingDialog = DialogUtil.createLoadingDialog(currentActivity, currentActivity.getString(R.string.loading), true);
            waitDialog = DialogUtil.createLoadingDialog(currentActivity, currentActivity.getString(R.string.auth_wait_process), true);
            privacyCheckBox = viewGroup.findViewById(R.id.privacy_check_button);
            //设置背景图片为全屏显示
            View backgroundView = viewGroup.findViewById(R.id.background_view);
            ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            ImageView backgroundImg = viewGroup.findViewById(R.id.background_image);
            //让图片全屏显示
            backgroundImg.setFitsSystemWindows(true);
            viewGroup.findViewById(R.id.nav_bar).setVisibility(View.GONE);
            // Half-transparent black status bar over the full-screen background.
            activity.getWindow().setStatusBarColor(Color.parseColor("#7f000000"));

            // When the checkbox is laid out again, an open tip popup would stay at the old
            // position, so it is dismissed and a new one is shown at the new spot; yOffset is -2
            // times the checkbox height plus 5dp, e.g. a 20px box at density 3 gives -40 + 15 =
            // -25px.
            privacyCheckBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getId() == R.id.privacy_check_button) {
                        if (clausePopup != null && clausePopup.isShowing()) {
                            clausePopup.dismiss();
                            privacyCheckBox.invalidate();
                            View popView = LayoutInflater.from(ConfigUiUtil.this.activity).inflate(R.layout.popupw_tips_layout, null);
                            clausePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            clausePopup.setOutsideTouchable(false);
                            int  yOffset = -2 * privacyCheckBox.getHeight()+ DensityUtil.dip2px(AppContextHolder.getContext(), 5);
                            clausePopup.showAsDropDown(privacyCheckBox, 0, yOffset);
                        }
                    }
                }
            });

            // 修改隐私条款文本样式
            setupPrivacyText(activity, viewGroup);

            // 布局一键登录按钮
            layoutOneClickButton(activity, viewGroup);

            //添加跳过按钮
            RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels (50 and 100) while the button size is converted from dp,
            // so the gap scales differently from the button on other densities.
            skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            skipParams.rightMargin = 50;
            skipParams.topMargin = 100;
            TextView skipButton = new TextView(activity);
            skipButton.setGravity(Gravity.CENTER);
            skipButton.setWidth(DensityUtil.dip2px(activity,55));
            skipButton.setHeight((DensityUtil.dip2px(activity,26)));
            skipButton.setBackgroundResource(R.drawable.btn_jump_normal);
            skipButton.setTextColor(activity.getResources().getColor(R.color.white));
            skipButton.setText("跳过");
            skipButton.setTextSize(13);
            skipButton.setOnClickListener(this::onSkipClick);
            viewGroup.addView(skipButton, skipParams);

            //添加底部登录按钮模糊背景
            RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.activity, 315));
            bottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ImageView bottomImageView = new ImageView(activity);
            bottomImageView.setBackground(this.activity.getResources().getDrawable(R.drawable.register_bottom_bg));
            // Inserted at child index 2, so it sits above the first two children and below later
            // ones; addView throws IndexOutOfBoundsException if the root has fewer than two
            // children.
            viewGroup.addView(bottomImageView, 2, bottomViewParams);


            //账号密码登录按钮布局
            Button redirectLogin = viewGroup.findViewById(R.id.switch_account_button);
            ViewGroup.LayoutParams redirectParams = redirectLogin.getLayoutParams();
            // The bottom margin applies only when the parent is a RelativeLayout; otherwise just
            // the typeface and click handler change.
            if(redirectParams instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams)redirectParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) redirectParams).bottomMargin = DensityUtil.dip2px(this.activity,20);
            }
            redirectLogin.setTypeface(Typeface.DEFAULT);
            redirectLogin.setOnClickListener(this::onOneKeyLoginClick);

            //底部slogan文字布局
            TextView buttomSlogan = viewGroup.findViewById(R.id.slogan_text);
            ViewGroup.LayoutParams buttomParams = buttomSlogan.getLayoutParams();
            if (buttomParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) buttomParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) buttomParams).bottomMargin = DensityUtil.dip2px(this.activity, 265);
            }

            // The icon is picked by substring of the display label, and any label matching neither
            // of the first two markers falls to the third icon, including the empty label returned
            // for an unknown operator.
            String channelName = getCarrierName();
            int carrierImageId;
            if (channelName.contains("电信")) {
                carrierImageId = R.drawable.ico_ctcc_login;
            } else if (channelName.contains("移动")) {
                carrierImageId = R.drawable.ico_cmcc_login;
            } else {
                carrierImageId = R.drawable.ico_cucc_login;
            }
            Drawable drawable = ContextCompat.getDrawable(FrameworkApplication.getContext(), carrierImageId);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            buttomSlogan.setCompoundDrawablePadding(DensityUtil.dip2px(this.activity, 2));
            buttomSlogan.setCompoundDrawables(drawable, null, null, null);

            //底部本机号码文字位置
            TextView phoneNumberTextView = viewGroup.findViewById(R.id.phone_number_text);
            phoneNumberTextView.setTextSize(DensityUtil.scaleTextSize(this.activity, 18));
            ViewGroup.LayoutParams numberParams = phoneNumberTextView.getLayoutParams();
            if (numberParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) numberParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) numberParams).bottomMargin = DensityUtil.dip2px(this.activity, 230);
            }

            //复选框位置
            CheckBox comfirmBox = viewGroup.findViewById(R.id.privacy_check_button);
            ViewGroup.LayoutParams buttonParams = comfirmBox.getLayoutParams();
            if(buttonParams instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) buttonParams;
                llParams.gravity = Gravity.TOP;
                llParams.topMargin = -DensityUtil.dip2px(currentActivity, 7);
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * From the new-register guide it returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP;
     * otherwise it reports RESULT_CANCELED to the caller and finishes.
     */
    private void onBindCancel(Activity activity) {
        if (bindBackDialog != null) {
            bindBackDialog.dismiss();
        }
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_cancel");
        if ("new_register_guide".equals(fromPage)) {
            //从新人引导过来的，跳转回首页。其他情况都返回到上一页
            AuthHelper.closeLoginActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            AuthHelper.closeLoginActivity();
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
    }

    private void dismissBindDialog() {
        if (bindBackDialog != null) {
            bindBackDialog.dismiss();
        }
    }

    /**
     * The text is set only for a valid label, so an empty label leaves the text view unchanged and
     * only hides the icon; a non-empty label that matches no marker also hides the icon.
     */
    private void showCarrierInfo(TextView carrierTextView, ImageView carrierImageView) {
        String channelName = getCarrierName();
        if (TextFormatUtils.isValidText(channelName)) {
            carrierTextView.setText(channelName);
            carrierImageView.setVisibility(View.VISIBLE);
            if (channelName.contains("电信")) {
                carrierImageView.setImageResource(R.drawable.ico_ctcc_login);
            } else if (channelName.contains("移动")) {
                carrierImageView.setImageResource(R.drawable.ico_cmcc_login);
            } else if (channelName.contains("联通")) {
                carrierImageView.setImageResource(R.drawable.ico_cucc_login);
            } else {
                carrierImageView.setVisibility(View.GONE);
            }
        } else {
            carrierImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any system UI visibility listener, makes the status bar translucent and sets
     * fitsSystemWindows on the root so content is padded below the bar.
     */
    public static void setupTranslucentStatusBar(Activity activity, ViewGroup viewGroup) {
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        StatusBarUtil.setStatusBarTranslucent(activity, true);
        viewGroup.setFitsSystemWindows(true);
    }

    /**
     * Only login mode reports under "login_phone"; bind and register modes both report under
     * "login_guide_v2".
     */
    private void reportPrivacyCheck(boolean isChecked) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_HANDLE, isChecked);
        String fromPath = LOGIN_MODE.equals(this.loginMode) ? "login_phone" : "login_guide_v2";
        StatsTracker.trackWithExtras(StatsTracker.clickAction, fromPath, "login_phone_privacy", params);
    }

    /**
     * Maps the SDK operator string to a display label and returns an empty string for any other
     * value, which callers treat as no carrier.
     */
    private String getCarrierName() {
        int operatorType = NetworkInfo.getOperatorType();
        String channelName = OperatorType.getString(operatorType);
        if ("telecom".equals(channelName)) {
            return "中国电信认证";
        } else if ("unicom".equals(channelName)) {
            return "中国联通认证";
        } else if ("mobile".equals(channelName)) {
            return "中国移动认证";
        } else{
            return "";
        }
    }

    /**
     * 修改隐私条款
     */
    private static void setupPrivacyText(Activity activity, ViewGroup viewGroup) {
        TextView privacyView = viewGroup.findViewById(R.id.privacy_text);
        privacyView.setTextSize(12);
        privacyView.setLineSpacing(DensityUtil.dip2px(activity, 4), 1);
        privacyView.setGravity(Gravity.START);
    }

    /**
     * 修改一键登录按钮
     */
    private void setupOneClickButton(Activity activity, ViewGroup viewGroup) {
        try {
            Button oneClickButton = viewGroup.findViewById(R.id.one_click_button);
            oneClickButton.setStateListAnimator(null);
            oneClickButton.setTextSize(18);
            ViewGroup.LayoutParams layoutParams = oneClickButton.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = DensityUtil.dip2px(activity, 30);
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DensityUtil.dip2px(activity, 30);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐私条款配置
     */
    private void configClauses() {
        // Writes static SDK fields and must run after CustomUIConfig.reset in the init methods;
        // the clause checkbox starts unchecked.
        CustomUIConfig.clauseCheckHidden = false;
        CustomUIConfig.clauseCheckState = false;
        CustomUIConfig.clauseBaseColor = Color.parseColor("#999999");
        CustomUIConfig.clauseColor = Color.parseColor("#333333");
        CustomUIConfig.clauseCheckedImgID = activity.getResources().getIdentifier("btn_slected_login", "drawable", activity.getPackageName());
        CustomUIConfig.clauseUncheckedImgID = activity.getResources().getIdentifier("btn_noslected_login", "drawable", activity.getPackageName());
        // Insertion order is kept: service agreement, privacy policy, then the operator's terms,
        // three entries for the three {*} placeholders in clauseString.
        CustomUIConfig.clauseArray = new LinkedHashMap<>();
        CustomUIConfig.branchName = "返还网";
        CustomUIConfig.clauseString = "已阅读并同意{*} {*}和{*}";
        // The operator is looked up again here rather than reusing getCarrierName's label.
        int operatorType = NetworkInfo.getOperatorType();
        String channelName = OperatorType.getString(operatorType);
        CustomUIConfig.clauseArray.put("《用户服务协议》", QuasaliaApiUrls.getInstance().getProtocalUrl());
        CustomUIConfig.clauseArray.put("《隐私政策》", QuasaliaApiUrls.getInstance().getPolicyUrl());
        // Holds the third clause title that is appended to the agree-first prompt in
        // agreeServiceItems.
        String branchName;
        if ("telecom".equals(channelName)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务条款》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
            branchName = "《中国电信认证服务条款》";
        } else if ("unicom".equals(channelName)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务条款》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
            branchName = "《中国联通认证服务条款》";
        } else if ("mobile".equals(channelName)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务条款》", "https://wap.cmpassport.com/resources/html/contract.html");
            branchName = "《中国移动认证服务条款》";
        } else{
            CustomUIConfig.clauseArray.put("《运营商认证服务条款》", "https://wap.cmpassport.com/resources/html/contract.html");
            branchName = "《中国电信认证服务条款》";
        }
        CustomUIConfig.agreeServiceItems = "请先阅读并同意《用户服务协议》、《隐私政策》、" + branchName;

        // On each toggle the tip popup is closed, since it no longer applies, and the new state is
        // reported.
        CustomUIConfig.clauseCheckCallback = new ClauseCheckCallback() {
            @Override
            public void handler(boolean checked) {
                if (clausePopup != null && clausePopup.isShowing()) {
                    clausePopup.dismiss();
                }
                reportPrivacyCheck(checked);
                System.out.println("==========================>" + checked);
            }
        };

        // Returns early while a popup is already showing, so repeated taps never stack popups;
        // showAsDropDown places the popup under the anchor, and -2 times its height lifts it, e.g.
        // a 30px anchor gives -60px, one anchor height above its top.
        CustomUIConfig.clauseCheckTipCallback = new ClauseCheckTipCallback() {
            @Override
            public void handler(View view) {
                if (clausePopup != null && clausePopup.isShowing()) {
                    return;
                }
                View popView = LayoutInflater.from(activity).inflate(R.layout.popupw_tips_layout, null);
                clausePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clausePopup.setOutsideTouchable(false);
                // 设置好参数之后再show
                int  yOffset = -2 * view.getHeight();
                clausePopup.showAsDropDown(view, 0, yOffset);
            }
        };
    }

    private void configClauseClickCallback() {
        // Opens the tapped clause's URL through the IActivityJump proxy, passing the clause name
        // along.
        CustomUIConfig.clauseClickedCallback = (clauseName, url) -> QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, clauseName, "");
    }

    /**
     * 布局一键登录按钮
     */
    private  void layoutOneClickButton(Activity activity, ViewGroup viewGroup) {
        Button oneClickButton = viewGroup.findViewById(R.id.one_click_button);
        oneClickButton.setStateListAnimator(null);
        oneClickButton.setTextSize(18);
        ViewGroup.LayoutParams layoutParams = oneClickButton.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = DensityUtil.dip2px(this.activity, 105);
        }
    }

    private void setWidgetCallback() {
        // The lambda's activity is the SDK-supplied one and shadows the field.
        CustomUIConfig.modifyWidgetCallback = (activity, viewGroup) -> setupRegisterLayout(activity, viewGroup);
    }

    /**
     * The close icon shows a confirm dialog instead of leaving right away.
     */
    private void onBindBackClick(Activity activity, View view) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_back");
        showBindBackDialog(activity);
    }

    /**
     * Forwards the host intent with its extras to BindPhoneNumberActivity with request code 0x401;
     * the host is not finished, so it can receive the result.
     */
    private void onChangePhoneClick(View view) {
        AuthHelper.closeLoginActivity();
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_change_phone");
        Intent intent = activity.getIntent();
        intent.setClass(activity, BindPhoneNumberActivity.class);
        activity.startActivityForResult(intent, 0x401);
    }

    /**
     * 绑定模式
     */
    private void setupBindLayout(Activity activity, ViewGroup viewGroup) {
        // Hides the SDK's clause row and number text and lays its own header over the screen,
        // which shows the number and carrier and holds the close and change-number actions.
        try {
            setupTranslucentStatusBar(activity, viewGroup);
            this.currentActivity = activity;
            waitDialog = DialogUtil.createLoadingDialog(currentActivity, currentActivity.getString(R.string.auth_wait_process), true);
            loadingDialog = DialogUtil.createLoadingDialog(currentActivity, currentActivity.getString(R.string.loading), true);
            setupOneClickButton(activity, viewGroup);
            // initBindMode marks the clause as pre-checked, so hiding the row leaves it checked.
            viewGroup.findViewById(R.id.privacy_clause).setVisibility(View.GONE);
            viewGroup.findViewById(R.id.phone_number_text).setVisibility(View.GONE);
            ImageView imageView = viewGroup.findViewById(R.id.background_image);
            imageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_FFF3F4F5));

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            View topLayoutView = activity.getLayoutInflater().inflate(R.layout.fh_one_click_login_bind_header, null);
            ImageView closeImageView = topLayoutView.findViewById(R.id.iv_bind_close);
            closeImageView.setOnClickListener((view) -> this.onBindBackClick(activity, view));
            TextView textViewCarrier = topLayoutView.findViewById(R.id.tv_fh_bind_carrier);
            ImageView carrierImage = topLayoutView.findViewById(R.id.iv_fh_bind_carrier_icon);
            TextView phoneNumText = topLayoutView.findViewById(R.id.tv_fh_bind_phone_num);
            TextView switchBindOtherPhone = topLayoutView.findViewById(R.id.tv_fh_switch_other_bind);
            // The SDK's own number view is hidden above, so the security phone from GlobalAuthInfo
            // is shown in the header instead.
            String securityPhoneNum = GlobalAuthInfo.getSecurityPhone();
            phoneNumText.setText(securityPhoneNum);
            showCarrierInfo(textViewCarrier, carrierImage);
            switchBindOtherPhone.setOnClickListener(this::onChangePhoneClick);

            // The header is inflated without a parent and added last with full-size params, so it
            // is drawn above the SDK views.
            viewGroup.addView(topLayoutView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * From the new-register guide it reuses the host intent for MainActivity; otherwise it only
     * finishes, setting no result.
     */
    private void onLoginCloseClick(View view) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_phone", "login_phone_close");
        if ("new_register_guide".equals(fromPage)) {
            AuthHelper.closeLoginActivity();
            //从新人引导过来的，跳转回首页。其他情况都返回到上一页
            Intent intent = activity.getIntent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            AuthHelper.closeLoginActivity();
            activity.finish();
        }
    }

    /**
     * Unchecks the privacy checkbox and restores its unchecked image before opening the help page;
     * privacyCheckBox is assigned only by the register layout, so in other modes this step is
     * skipped.
     */
    private void onHelpClick(View view) {
        // 如果复选框已经被选中，取消选中并清除对号
        if (privacyCheckBox != null && privacyCheckBox.isChecked()) {
            privacyCheckBox.setChecked(false);
            privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
        }
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_phone", "login_phone_help");
        RouteUtil.openBrowserWithSearchPop(activity, LoginApi.getShared().customerHomeUrl(), "", 1);
    }

    /**
     * Login-mode layout: translucent status bar, hidden SDK number text, header with number,
     * carrier, close, help and switch-account actions, and the privacy clause moved relative to
     * the login button.
     */
    private void setupLoginLayout(Activity activity, ViewGroup viewGroup) {
        try {
            setupTranslucentStatusBar(activity, viewGroup);
            ImageView imageView = viewGroup.findViewById(R.id.background_image);
            imageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_FFF3F4F5));
            TextView textView = viewGroup.findViewById(R.id.phone_number_text);
            textView.setVisibility(View.GONE);
            this.currentActivity = activity;
            waitDialog = DialogUtil.createLoadingDialog(currentActivity, currentActivity.getString(R.string.auth_wait_process), true);
            loadingDialog = DialogUtil.createLoadingDialog(currentActivity, currentActivity.getString(R.string.loading), true);
            setupOneClickButton(activity, viewGroup);
            setupPrivacyText(activity, viewGroup);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            View topLayoutView = activity.getLayoutInflater().inflate(R.layout.fh_one_click_login_top_layout, null);
            ImageView closeImageView = topLayoutView.findViewById(R.id.iv_one_login_close);
            closeImageView.setOnClickListener((view) -> this.onLoginCloseClick(view));
            TextView tvCarrier = topLayoutView.findViewById(R.id.tv_fh_login_carrier);
            ImageView carrierIcon = topLayoutView.findViewById(R.id.iv_fh_login_carrier_icon);
            TextView phoneNumberView = topLayoutView.findViewById(R.id.tv_fh_login_phone_num);
            String securityPhone = GlobalAuthInfo.getSecurityPhone();
            phoneNumberView.setText(securityPhone);
            showCarrierInfo(tvCarrier, carrierIcon);
            TextView problemHelpView = topLayoutView.findViewById(R.id.tv_one_login_problem);
            problemHelpView.setOnClickListener(this::onHelpClick);

            //复选框布局
            CheckBox comfirmBox = viewGroup.findViewById(R.id.privacy_check_button);
            ViewGroup.LayoutParams buttonParams = comfirmBox.getLayoutParams();
            if(buttonParams instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) buttonParams;
                llParams.gravity = Gravity.TOP;
                llParams.topMargin = -DensityUtil.dip2px(activity, 7);
            }
            CheckBox checkBox = viewGroup.findViewById(R.id.privacy_check_button);

            TextView switchAccountTextView = topLayoutView.findViewById(R.id.tv_fh_switch_account);
            // Tapping switch-account goes through OtherLoginClickListener, which reads this
            // object's activity.
            switchAccountTextView.setOnClickListener(new OtherLoginClickListener(this));
            viewGroup.addView(topLayoutView, layoutParams);

            // The clause row is anchored above the one-click button and detached from the bottom;
            // with loginButtonOffsetY 285 its bottom margin is -285dp + 20dp = -265dp after
            // dpToPxScaled conversion.
            View privacyView = viewGroup.findViewById(R.id.privacy_clause);
            ViewGroup.LayoutParams privacyLayoutParams =  privacyView.getLayoutParams();
            if(privacyLayoutParams instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams)privacyView.getLayoutParams();
                relativeLayout.addRule(RelativeLayout.ABOVE, R.id.one_click_button);
                relativeLayout.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeLayout.bottomMargin = -DeviceUtils.dpToPxScaled(AppExtKtKt.mfContext(),loginButtonOffsetY) + DeviceUtils.dpToPxScaled(AppExtKtKt.mfContext(),20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bind dialog reference is cleared after dismissal, but the clause popup is only dismissed
     * and kept.
     */
    public void dismissDialogs() {
        if (bindBackDialog != null) {
            if (bindBackDialog.isShowing()) {
                bindBackDialog.dismiss();
            }
            bindBackDialog = null;
        }
        if (clausePopup != null && clausePopup.isShowing()) {
            clausePopup.dismiss();
        }
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }


    public void setCallBack(LoginModelCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Does nothing when no layout callback has set currentActivity or it is finishing; if showing
     * fails, the SDK screen is closed and the host finished.
     */
    public void onBindCancelFromBack() {
        try {
            if (currentActivity != null && !currentActivity.isFinishing()) {
                showBindBackDialog(this.currentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AuthHelper.closeLoginActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The first callback only dismisses the dialog; the second cancels binding with the given
     * activity. On failure the SDK screen is closed and the host finished.
     */
    public void showBindBackDialog(Activity activity) {
        try {
            bindBackDialog = new BindPhoneNumBackDialog(activity, () -> this.dismissBindDialog(), () -> this.onBindCancel(activity));
            bindBackDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            AuthHelper.closeLoginActivity();
            if (this.activity != null && !this.activity.isFinishing()) {
                this.activity.finish();
            }
        }

    }

    /**
     * Skips a finishing activity and does nothing while the dialog is still null; unlike
     * showLoadingDialog it does not check isShowing first.
     */
    public void showWaitDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (waitDialog != null) {
                waitDialog.show();
            }
        }
    }

    public void showLoadingDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, and only while currentActivity is
     * alive.
     */
    public void hideWaitDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    public void hideLoadingDialog() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public String getLoginMode() {
        return loginMode;
    }

    /**
     * 绑定模式：绑定手机号
     */
    public void initBindMode() {
        try {
            CustomUIConfig.reset();
            FhIxrenixSdkUtils.Companion.getInstance().configureLoginUi();
            loginMode = BIND_MODE;
            CustomUIConfig.isLandspace = false;
            CustomUIConfig.isPopupStyle = false;
            //禁止系统返回键
            CustomUIConfig.disableSystemBackKey = true;
            CustomUIConfig.loginBtnOffsetY = 209;
            CustomUIConfig.switchAccOffsetY = 0;
            // Number position is 165 + 20 = 185.
            CustomUIConfig.numberOffsetY = 165 + 20;
            CustomUIConfig.numberSize = 22;
            CustomUIConfig.numberColor = Color.parseColor("#333333");
            CustomUIConfig.closeAnim = R.anim.push_bottom_out;

            CustomUIConfig.logoHidden = true;
            CustomUIConfig.navReturnImgHidden = true;
            CustomUIConfig.sloganHidden = true;
            CustomUIConfig.loginBtnText = "一键绑定";
            CustomUIConfig.navColor = Color.parseColor("#F3F4F5");
            CustomUIConfig.switchAccText = "绑定其他手机号";
            CustomUIConfig.switchAccTextColor = Color.parseColor("#666666");
            CustomUIConfig.switchAccHidden = true;
            CustomUIConfig.loginBtnHeight = 46;
            CustomUIConfig.switchAccTextSize = 15;
            CustomUIConfig.statusBarStyle = 1;

            CustomUIConfig.clauseBaseColor = Color.parseColor("#999999");
            CustomUIConfig.clauseColor = Color.parseColor("#333333");
            CustomUIConfig.clauseArray = new LinkedHashMap<>();
            CustomUIConfig.branchName = "返还";
            CustomUIConfig.navText = "";
            CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier("bg_login_button", "drawable", activity.getPackageName());
            CustomUIConfig.clauseCheckHidden = false;
            // The clause starts checked; setupBindLayout hides its row.
            CustomUIConfig.clauseCheckState = true;
            // The SDK-supplied activity is passed to setupBindLayout, not the constructor's.
            CustomUIConfig.modifyWidgetCallback = (activity, viewGroup) -> setupBindLayout(activity, viewGroup);
            //绑定手机号界面曝光统计
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_bind", "login_bind_uv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录模式
     */
    public void initLoginMode() {
        try {
            CustomUIConfig.reset();
            FhIxrenixSdkUtils.Companion.getInstance().configureLoginUi();
            loginMode = LOGIN_MODE;
            CustomUIConfig.isLandspace = false;
            CustomUIConfig.isPopupStyle = false;
            CustomUIConfig.logoHidden = true;
            CustomUIConfig.closeAnim = R.anim.push_bottom_out;

            // Number position is 165 + 22 = 187.
            CustomUIConfig.numberOffsetY = 165 + 22;
            CustomUIConfig.loginBtnOffsetY = loginButtonOffsetY;
            CustomUIConfig.loginBtnHeight = 46;
            CustomUIConfig.disableSystemBackKey = true;
            CustomUIConfig.navHidden = false;
            CustomUIConfig.statusBarStyle = 1;
            CustomUIConfig.navText = "";
            CustomUIConfig.navTextColor = Color.parseColor("#FFFFFF");
            CustomUIConfig.navReturnImgHidden = true;
            CustomUIConfig.sloganHidden = true;
            CustomUIConfig.navColor = Color.parseColor("#F3F4F5");
            CustomUIConfig.switchAccText = "其他方式登录";
            CustomUIConfig.switchAccTextColor = Color.parseColor("#333333");
            CustomUIConfig.switchAccTextSize = 15;
            CustomUIConfig.switchAccHidden = true;

            CustomUIConfig.clauseCheckState = false;
            CustomUIConfig.clauseArray = new LinkedHashMap<>();
            CustomUIConfig.branchName = "返还";

            CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier("bg_login_button", "drawable", activity.getPackageName());
            CustomUIConfig.numberColor = Color.parseColor("#333333");
            CustomUIConfig.numberSize = 22;
            CustomUIConfig.showTipInfo = true;

            // configClauses reassigns clauseCheckState, clauseArray and branchName, so its values
            // replace those set just above.
            configClauses();
            configClauseClickCallback();

            CustomUIConfig.modifyWidgetCallback = (activity, viewGroup) -> setupLoginLayout(activity, viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册模式
     */
    public void initRegisterMode() {
        try {
            CustomUIConfig.reset();
            FhIxrenixSdkUtils.Companion.getInstance().configureLoginUi();
            loginMode = REGISTER_MODE;
            CustomUIConfig.isLandspace = false;
            CustomUIConfig.isPopupStyle = false;
            CustomUIConfig.disableSystemBackKey = true;

            CustomUIConfig.closeAnim = R.anim.no_anim;
            CustomUIConfig.navColor = Color.parseColor("#00000000");
            CustomUIConfig.navHidden = false;
            CustomUIConfig.navText = "";
            CustomUIConfig.statusBarStyle = 0;
            CustomUIConfig.navReturnImgHidden = true;
            CustomUIConfig.logoHidden = true;
            CustomUIConfig.sloganHidden = false;
            CustomUIConfig.numberBold = true;
            //注册流曝光统计
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_guide_v2", "login_uv_a");
            configClauses();

            CustomUIConfig.backgroundImgID = R.drawable.register_login_bg;
            //登陆按钮布局
            CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier("bg_login_button", "drawable", activity.getPackageName());
            CustomUIConfig.loginBtnWidth = 300;
            //登录按钮高度
            CustomUIConfig.loginBtnHeight = 46;
            //电话号码字号
            CustomUIConfig.numberSize = 22;

            //注册页重定向(跳转其他登录页)布局
            CustomUIConfig.switchAccText = "其他方式登录";
            CustomUIConfig.switchAccTextColor = Color.parseColor("#666666");
            CustomUIConfig.switchAccTextSize = 15;

            //隐私页文案
            CustomUIConfig.branchName = "返还网";
            // Empty when the operator is unknown.
            CustomUIConfig.sloganText = getCarrierName();
            CustomUIConfig.sloganTextSize = 14;
            CustomUIConfig.sloganTextColor = Color.parseColor("#999999");

            // Clause offset value passed to the SDK.
            CustomUIConfig.clauseOffsetBY = 166;

            configClauseClickCallback();

            setWidgetCallback();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户是否勾选隐私协议
     */
    public boolean isPrivacyChecked() {
        if (privacyCheckBox != null) {
            return privacyCheckBox.isChecked();
        }
        return true;
    }

}
