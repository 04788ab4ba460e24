/*
 * Shows a joint-login prompt for an account found by TravelerAccountManager. The user can log in
 * with it, switch to the normal login page or skip to the identity route. onCreate hides the title
 * bar, finds the views and fills them from the stored account, preferring the last-login record
 * over the other-app record; with neither, it routes away and finishes at once. A LoginController
 * follows the activity's resume and destroy calls, and activity results are forwarded to
 * SocialService.
 */
package com.velmefen.seeyou.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.DeviceConfig;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.LoginParams;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.DilutionsRouter;
import com.oblatia.framework.biz.ui.traveler.AccountType;
import com.oblatia.framework.biz.ui.traveler.LoginListener;
import com.oblatia.framework.biz.ui.traveler.TravelerAccountManager;
import com.oblatia.framework.biz.ui.traveler.TravelerInfo;
import com.oblatia.framework.biz.ui.traveler.TravelerLoginHelper;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 联合登陆激活弹框页面
 *
 */
public class GuideLoginActivity extends PeriodBaseActivity implements View.OnClickListener {

    private static final String TAG = "GuideLoginActivity";

    private ImageView ivAvatar;
    private TextView tvAccount;
    private TextView tvMsg;
    private TextView btnOk;
    private TextView tvSwitch;
    private TextView tvPass;

    /**
     * Chosen in bindTravelerInfo and reused by loginWithTraveler.
     */
    private TravelerInfo travelerInfo;
    int accountFlag = 0;
    int bindFlag = 0;
    private Context activityContext;
    private Token token;
    private LoginController loginController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_login;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideLoginActivity.class);
        // Needed because callers may pass a non-Activity context, and starting an activity from
        // one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        accountFlag = DeviceConfig.getInstance().getAccountFlag(this);
        bindFlag = DeviceConfig.getInstance().getBindFlag(this);
        titleBarCommon.setVisibility(View.GONE);
        tvAccount = findViewById(R.id.tv_account);
        tvMsg = findViewById(R.id.tv_msg);
        btnOk = findViewById(R.id.btn_ok);
        tvSwitch = findViewById(R.id.tv_switch);
        tvPass = findViewById(R.id.tv_pass);
        ivAvatar = findViewById(R.id.iv_avatar);

        btnOk.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        tvPass.setOnClickListener(this);
        bindTravelerInfo();
        // Created even when bindTravelerInfo has already called finish(), because onDestroy still
        // runs and calls destroy on it.
        loginController = new LoginController(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        loginController.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginController.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    private void bindTravelerInfo() {
        if (AppModeUtils.isDebugMode()) {
            ApplicationInfo info = this.getApplicationInfo();
            // In debug builds the avatar is a drawable named icon, looked up in the running
            // package; getIdentifier returns 0 if no such drawable exists.
            int resid = context.getResources().getIdentifier("icon", "drawable", info.packageName);//获取图标
            ivAvatar.setImageResource(resid);
        } else {
            ivAvatar.setImageResource(R.drawable.icon_quavolix);
        }
        TravelerAccountManager manager = TravelerAccountManager.getInstance();
        TravelerInfo lastLoginInfo = manager.getLastLoginInfo();
        TravelerInfo thisLoginInfo = manager.getOtherLoginInfo();
        // The last-login record wins and is flagged, so the message below names the app of the
        // last login. The other-app record is only a fallback and keeps its own flag.
        travelerInfo = lastLoginInfo;
        if (travelerInfo == null)
            travelerInfo = thisLoginInfo;
        else {
            travelerInfo.setIsLastLoginData(true);
        }
        if (travelerInfo == null) {
            Logger.log(TAG, "未找到联合登陆的数据");
            // With no record there is nothing to show, so the user is routed to the identity page
            // and this activity closes.
            openIdentifyPage(); //没有数据时，跳转到身份选择页面
            finish();
            return;
        }
        String accountName = travelerInfo.getAccountName();
        AccountType type = AccountType.valueOf(travelerInfo.getAccountType());
        String sourceAppName = travelerInfo.getAppName();
        boolean isNormalAccount = AccountType.isNormal(travelerInfo);
        if (TextUtils.isEmpty(accountName))
            accountName = "已绑定";
        tvAccount.setText(accountName);
        String keyWord;
        // Both message templates wrap the source app's name in a font tag colored by
        // getKeywordColorString, and Html.fromHtml renders the result.
        if (travelerInfo.isLastLoginData()) {
            keyWord = "<font color='" + GuideLoginActivity.getKeywordColorString(context) + "'>「 " + sourceAppName + " 」</font>记录您上次登录账号";
        } else {
            keyWord = "您已在<font color='" + GuideLoginActivity.getKeywordColorString(context) + "'>「 " + sourceAppName + " 」</font>登录以下账号";
        }
        tvMsg.setText(Html.fromHtml(keyWord));

        tvAccount.getPaint().setFakeBoldText(true);
    }


    public static String getKeywordColorString(Context context) {
        // getColor returns ARGB, and substring(2) drops the two alpha digits: 0xFFE64A4A gives
        // "ffe64a4a" and then "#e64a4a".
        return "#" + Integer.toHexString(context.getResources().getColor(R.color.red_b)).substring(2);
    }

    @Override
    public void onClick(View view) {
        // If the receiver claims the call, onIntercept runs and both the normal click handling and
        // onMethodExit are skipped.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.guide.GuideLoginActivity",this,"onClick",new Object[]{view},"V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.guide.GuideLoginActivity",this,"onClick",new Object[]{view},"V");
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_ok) {
            loginWithTraveler();
        } else if (id == R.id.tv_switch) {
            openLoginPage(); //跳转到登陆页面
            // Switch and pass both leave this screen after opening the next one; the OK button
            // leaves it open.
            finish();
        } else if (id == R.id.tv_pass) {
            //跳转到身份选择页面
            openIdentifyPage();
            finish();
        }
        // Reached for every id, including ones not handled above.
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.guide.GuideLoginActivity",this,"onClick",new Object[]{view},"V");
    }

    private void openLoginPage() {
        // Used by the switch button and by a failed traveler login; only the switch path finishes
        // this activity afterwards.
        LoginParams loginParams = new LoginParams();
        loginParams.skipActivation = true;
        loginParams.fromGuide = true;
        loginParams.fromActivation = true;
        LoginActivity.enterActivity(this, loginParams, null);
    }

    private void openIdentifyPage() {
        // Used both when no stored account exists and by the pass button.
        DilutionsRouter.getInstance()
                .dispatch("oblatia:///identify");
    }


    private void loginWithTraveler() {
        // Built with the application context, while the login call itself receives this activity.
        TravelerLoginHelper travelerLoginHelper = new TravelerLoginHelper(
                GuideLoginActivity.this.getApplicationContext());
        boolean isNormalAccount = AccountType.isNormal(travelerInfo);
        travelerLoginHelper.login(GuideLoginActivity.this, travelerInfo, true, new LoginListener() {
            @Override
            public void onSuccess(String content) {
            }

            @Override
            public void onFailure(String errorMessage) {
                // Shows the error as a toast, then opens the login page while this activity stays
                // open.
                ToastUtils.show(GuideLoginActivity.this.context,errorMessage);
                //登陆成功不跳转页面，登陆失败跳转到登陆页面
                openLoginPage();
            }
        });
        // The dl event with source 联合登陆 is recorded after login() returns, independent of success
        // or failure.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("来源", "联合登陆");
        StatisticsAgent.onEvent(this.getApplicationContext(), "dl", (Map) params);
    }
}
