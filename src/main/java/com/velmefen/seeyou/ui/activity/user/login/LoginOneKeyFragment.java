/*
 * Shows the one-key login screen. It asks SsoController for the device's phone number, fills in
 * the operator name, icon and terms, and wires three click paths. The login button goes through
 * ProtocolView.isAgreed with a ProtocolAgreeCallback, which starts the one-key login, while the
 * other paths open phone-number login or the account route. LoginThirdController is created in
 * initLogic and later used by onResume and onDestroy. Posting PlaceholderEvent leads
 * onProtocalStatusCleanEvent to clear the terms checkbox.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.sso.SsoController;
import com.velmefen.seeyou.account.util.EventTracker;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController;
import com.velmefen.seeyou.ui.activity.user.login.layout.LoginLayoutHelper;
import com.velmefen.seeyou.ui.event.PlaceholderEvent;
import com.velmefen.seeyou.ui.widget.ProtocolView;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.account.cmccsso.OnGetPhoneListener;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.period.base.activity.PeriodBaseFragment;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOneKeyFragment extends PeriodBaseFragment implements View.OnClickListener {

    /**
     * 登录logic类，封装登录逻辑
     */
    private LoginThirdController loginThirdController;

    private TextView tvPhoneNumber;
    private TextView tvUpdatePhoneNumber;//其他手机号登录
    /**
     * Package-visible so ProtocolAgreeCallback can disable and re-enable it while a login is in
     * flight.
     */
    Button mLoginBtn;
    private TextView tvPhoneService;

    private ProtocolView protocolView;//协议支持未勾选和已勾选两种状态
    private String abLoginText;
    private String serviceText;//一键登录服务条款：展示给用户的

    private int serviceType;//一键登录服务类型,4:电信,5:联通,3:移动

    private boolean isFromStartAb = false;

    public LoginOneKeyFragment() {
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_login_test_d_a_onekey;
    }

    /**
     * The order matters: initUI looks up tvPhoneService, protocolView and tvPhoneNumber, and
     * initLogic writes to them, so swapping the two calls would dereference null views.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        titleBarCommon.setVisibility(View.GONE);
        resizeView(view);
        initUI(view);
        initLogic(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before calling super so the flag is already in place while the base class handles
        // activity creation.
        setNeedBg(false);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 处理UI显示，适配样式等操作
     */
    private void resizeView(View layoutView) {
        if (layoutView != null) {
            LoginLayoutHelper loginLayoutHelper = new LoginLayoutHelper(layoutView);
            loginLayoutHelper.adjustOneKeyLayout();
        }
    }

    private void initUI(View layoutView) {
        tvPhoneNumber = layoutView.findViewById(R.id.tv_phone_number);
        tvPhoneNumber.setOnClickListener(this);
        tvUpdatePhoneNumber = layoutView.findViewById(R.id.tv_update_phone_number);
        tvUpdatePhoneNumber.setOnClickListener(this);

        mLoginBtn = layoutView.findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        tvPhoneService = layoutView.findViewById(R.id.tv_phone_service);
        protocolView = layoutView.findViewById(R.id.protocol_view);

        View accountView = layoutView.findViewById(R.id.login_iv_account);
        if (null != accountView) {
            accountView.setOnClickListener(this);
        }

        // abLoginText is read only here and in initLogic, so setAbLoginText must be called before
        // the view is built; a later call does not update the tip.
        TextView tv_login_tips = layoutView.findViewById(R.id.tv_login_tips);
        if (!StringUtils.isNull(abLoginText)) {
            tv_login_tips.setVisibility(View.VISIBLE);
            tv_login_tips.setText(abLoginText);
        } else {
            tv_login_tips.setVisibility(View.GONE);
        }
        // Each button gets its own exposure tracker, reported under the tracking name passed in.
        biExposure(mLoginBtn, this, "zcdl_yjdl_xyhyjdl");
        biExposure(tvUpdatePhoneNumber, this, "zcdl_yjdl_dlqtzh");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback can fire before or after the views exist; the null check drops a number
        // that arrives before initUI. A number "123" is shown as "+86 123", and an empty result
        // leaves the text unchanged.
        SsoController.getInstance().requestPhoneNumber(new OnGetPhoneListener() {
            @Override
            public void onGetPhone(String phoneNumber) {
                if (tvPhoneNumber != null) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        tvPhoneNumber.setText("+86" + " " + phoneNumber);
                    }
                }
            }
        });
        EventTracker.reportEvent("1", "lyh_yjdl");
    }

    /**
     * 操作逻辑
     */
    private void initLogic(View layoutView) {
        loginThirdController = new LoginThirdController(getActivity(), layoutView);
        loginThirdController.setEnableStats(false);
        // Login results go to the static callback held by LoginActivity, not to this fragment.
        loginThirdController.setCallback(LoginActivity.sLoginCallback);
        loginThirdController.bindLoginViews(1);

        if (!StringUtils.isNull(abLoginText)) {
            loginThirdController.setAbLoginText(abLoginText);
        }

        // With no operator name the service label is hidden. Otherwise it reads "<operator>认证"
        // with the operator's icon on the left, and setBounds is required because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        String operatorName = NetworkUtils.getOperatorName(getActivity().getApplicationContext());
        if (StringUtils.isNull(operatorName)) {
            tvPhoneService.setVisibility(View.GONE);
        } else {
            tvPhoneService.setText(String.format("%s认证", operatorName));
            Drawable img_off = getActivity().getResources().getDrawable(LoginLayoutHelper.getOperatorIconRes(operatorName));
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tvPhoneService.setCompoundDrawables(img_off, null, null, null);
        }
        // This overwrites the number shown, and so does the SsoController callback from onCreate,
        // so whichever of the two runs last wins.
        if (!TextUtils.isEmpty(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone())) {
            tvPhoneNumber.setText(String.format("+86 %s", com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone()));
        }

        //为移动、电信、联通运营商提供一键登录服务条款
        boolean isUnivor = TextUtils.equals("中国联通", operatorName);
        // The type is picked by exact string match. Any other operator name, including an empty
        // one, falls through to 3.
        if (TextUtils.equals("中国电信", operatorName)) {
            serviceType = 4;
        } else if (isUnivor) {
            serviceType = 5;
        } else {
            serviceType = 3;
        }
        // For an operator name "X" this gives "《X认证服务条款》". The same type is passed to both the
        // checkbox view and the controller so that both show and check the same terms.
        serviceText = "《" + operatorName + "认证服务条款" + "》";
        //显示带复选框的条款
        protocolView.displayQuavoLixProtocolWithCheckBox(operatorName + "认证服务条款", serviceType);
        loginThirdController.setProtocol(serviceText, serviceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initLogic having already created the controller.
        loginThirdController.dismissLoadingDelayed();
        // Static, so the flag is shared by every LoginThirdController user, not only this
        // fragment.
        LoginThirdController.isDelayedLogin = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Cost
    public void onProtocalStatusCleanEvent(PlaceholderEvent placeholderEvent) {
        clearProtocalStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the controller built in initLogic so that its registrations do not outlive
        // the fragment.
        loginThirdController.unregister();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            // Login starts only if ProtocolAgreeCallback receives true from the consent check.
            protocolView.isAgreed(getActivity(), serviceText, serviceType, new ProtocolAgreeCallback(this));
        } else if (id == R.id.tv_phone_number || id == R.id.tv_update_phone_number) {
            FragmentActivity activity = getActivity();
            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).showPhoneLoginFragment(false);
            }
            EventTracker.reportEvent("2", "zcdl_yjdl_dlqtzh");
            // This post makes onProtocalStatusCleanEvent clear the checkbox, so consent must be
            // given again on return.
            EventBus.getDefault().post(new PlaceholderEvent());
        } else if (id == R.id.login_iv_account) {
            // Sized for the single optional entry.
            Map<String, String> map = new HashMap<>(1);
            if (StringUtils.isNotEmpty(abLoginText))
                map.put("abLoginText", abLoginText);
            QuavolixDilutions.getInstance().openWithMap("oblatia", "/login/account/email", map);
            EventBus.getDefault().post(new PlaceholderEvent());
        }

    }

    public void setAbLoginText(String abLoginText) {
        this.abLoginText = abLoginText;
    }

    public void setFromStartAb(boolean isFromStartAb) {
        this.isFromStartAb = isFromStartAb;
    }

    private void clearProtocalStatus() {
        if (protocolView != null) {
            protocolView.clearStatus();
        }
    }

    public void biExposure(final View view, final Fragment fragment, final String eventName) {
        // The name joins a prefix, this fragment's hash and the tracking name, for example hash 42
        // and "zcdl_yjdl_dlqtzh" give "login_one_key_exposure42zcdl_yjdl_dlqtzh", so each fragment
        // instance and each button is counted apart.
        QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder()
                .withFragment(fragment)
                .withEventname("login_one_key_exposure" + fragment.hashCode() + eventName)
                .withIsPostHandle(true)
                .withAbleClean(true)
                .withPosition(1)
                .withPrecent(1.0f)
                .withListener(new OnBiExposureListener() {
                    @Override
                    public void onExposureCompelete(boolean isResume, String str, QuavolixBiEntity quavolixBiEntity) {
                        EventTracker.reportEvent("1", eventName);
                    }

                    @Override
                    public boolean onInterpectExposure(String str, QuavolixBiEntity Entity) {
                        return false;
                    }
                }).build());
    }
}
