/*
 * Lets a user who signed in through an outside platform link that identity to an existing account
 * by entering a user name and password. The outside id, nickname, platform info and origin tag
 * come from intent extras in initializeData, which must run before any click can build a request.
 * A click first passes an interception check and then an around-advice routine, and only after
 * both does it reach bindOldUser. bindOldUser posts the form and, when the reply succeeds with a
 * token, stores the session and opens the main screen with the origin tag passed on.
 */
package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 绑定旧用户界面
 */
public class BindOldUserActivity extends AbsFragmentActivity implements View.OnClickListener {
    private EditText mEtUserName;
    private EditText mEtUserPwd;
    private TextView mTvTips;
    /**
     * Id and nickname of the outside account, read from the launching intent and sent unchanged as
     * OuterUserId and OuterUserName.
     */
    private String OuterUserId;
    private String OuterUserName;
    /**
     * Platform details from the intent. When null, no OpenId is sent, and the null is still passed
     * to uploadPlatformInfo on success.
     */
    private PlatFormInfo info;
    /**
     * Origin tag, copied into the intent for MainActivity after a successful bind.
     */
    private String comFrom;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_old_user);
    }

    @Override
    protected void initializeData() {
        Intent intent = getIntent();
        OuterUserId = intent.getStringExtra("unionid");
        OuterUserName = intent.getStringExtra("nickname");
        info = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
        comFrom = intent.getStringExtra("come_from");
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        Button btnBind = (Button) findViewById(R.id.btn_login_bind);
        mEtUserName = (EditText) findViewById(R.id.login_et_phoneno);
        mEtUserPwd = (EditText) findViewById(R.id.login_et_pwd);
        mTvTips = (TextView) findViewById(R.id.tv_bind_old_user_title);

        Drawable username = getResources().getDrawable(
                R.drawable.login_name);
        Drawable password = getResources().getDrawable(
                R.drawable.login_mima);
        // Explicit bounds are required because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, uses the bounds already set on the drawable. Both icons get
        // the same 31 by 16 dp box.
        username.setBounds(0, 0, DensityUtil.dpToPx(this, 31.0F), DensityUtil.dpToPx(this, 16.0F));//第一0是距左边距离，第二0是距上边距离，后两个分别是宽高
        password.setBounds(0, 0, DensityUtil.dpToPx(this, 31.0F), DensityUtil.dpToPx(this, 16.0F));//只放左边

        mEtUserName.setCompoundDrawables(username, null, null, null);
        mEtUserPwd.setCompoundDrawables(password, null, null, null);
        btnBind.setOnClickListener(this);
        // The title is the bind prompt string run through the app-name formatter.
        mTvTips.setText(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.bind_your_acount))+"");
    }

    private void initilizeTopBar() {
        // The back arrow only finishes the activity and sets no result.
        findViewById(R.id.mTopBarBack).setOnClickListener(v -> onBackClick(v));
        TextView titleView = (TextView) findViewById(R.id.mTopBarText);
        titleView.setText("账号设置");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Static descriptor for executions of onClick. It is built once in the static block, and every
     * click reuses it to create its join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        preClinit();
    }


    private static void preClinit() {
        // The factory records the source file and class, and makeSJP describes the one-View, void
        // onClick signature.
        Factory factory = new Factory("BindOldUserActivity.java", BindOldUserActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.account.activity.BindOldUserActivity",
                        "android.view.View", "v", "", "void"), 91);
    }

    @Override
    public void onClick(View v) {
        // If the receiver claims the call, onIntercept gets the same arguments and both the normal
        // click path and onMethodExit are skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.BindOldUserActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.BindOldUserActivity", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        // Each click builds a fresh join point holding this activity and the view, then runs the
        // advice, which decides whether the switch below runs.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAroundBody1Advice(this, v, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.BindOldUserActivity", this, "onClick",
                new Object[]{v}, "V");
    }

    /**
     * Only the bind button has a case here, so clicks from any other id do nothing.
     */
    private static final void onClickAroundBody0(BindOldUserActivity bindOldUserActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.btn_login_bind:
                bindOldUserActivity.bindOldUser();
                break;
        }
    }

    // 点击授权说明按钮时用内置浏览器打开说明页，其余点击照常处理
    private static final Object onClickAroundBody1Advice(BindOldUserActivity bindOldUserActivity, View v,
            JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The clicked view is read from the join point's first argument, which is the same v that
        // onClick received.
        View clickView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.debug("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:"
                + proceedingJoinPoint.getSignature().getName());
        if (clickView != null) {
            int id = clickView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        // Every id other than the notice button reaches the normal switch. The advice always
        // returns null because onClick is void.
        onClickAroundBody0(bindOldUserActivity, v, proceedingJoinPoint);
        return null;
    }

    /**
     * 通过用户名绑定第三方账号
     */
    private void bindOldUser() {
        // Nothing is sent when no network is available.
        if (NetUtil.isNetworkAvailable(this, true)) {
            String url;
            url = LoginApi.getShared().bindBeforeLoginUrl();
            // Both fields are sent as typed, with no trimming or empty check, so an empty field
            // goes as an empty string.
            String UserName = mEtUserName.getText().toString();
            String Password = mEtUserPwd.getText().toString();
            String deviceid = Session.newInstance(this).getDeviceId();
            RequestParams params = new RequestParams();
            params.put("OuterUserId", OuterUserId);
            params.put("OuterUserName", OuterUserName);
            // UserSource is always sent as "7". OpenId is added only when info exists and its
            // platform field equals the string "7".
            params.put("UserSource", "7");
            params.put("UserName", UserName);
            params.put("Password", Password);
            params.put("deviceid", deviceid);
            if (null != info) {
                if (String.valueOf(7).equals(info.platform))
                    params.put("OpenId", info.openId);
            }
            // The progress indicator follows the request: onStart shows it, and onSuccess and
            // onFailure both hide it before doing anything else.
            HttpClientUtil.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    startProgress();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    stopProgress();
                    // An empty body, invalid text, or JSON that does not parse into a LoginResult
                    // ends here with no message to the user.
                    if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                        String text = new String(responseBody);
                        if (TextFormatUtils.isValidText(text)) {
                            LogUtil.debug("platLogin:" + text);
                            LoginResult loginResult = JsonUtil.fromJson(text, LoginResult.class);
                            if (null != loginResult) {
                                int rt = loginResult.getRt();
                                String msg = loginResult.getMsg();
                                // An rt of 1 marks success. Any other value shows the server's msg
                                // as a short toast.
                                if (rt == 1) {
                                    // Platform info is uploaded as soon as rt is 1, even when the
                                    // token check below fails and the screen stays open.
                                    AccessTokenManager.getInstance().uploadPlatformInfo(BindOldUserActivity.this, info);
                                    String token = loginResult.getToken();
                                    int tip = loginResult.getTip();
                                    String userId = loginResult.getUserId();
                                    // Only a valid token causes the session token and user id to
                                    // be saved and MainActivity to open. The user id is stored
                                    // without a check of its own.
                                    if (TextFormatUtils.isValidText(token)) {
                                        Session session = Session.newInstance(BindOldUserActivity.this);
                                        session.setToken(token);
                                        session.setUserId(userId);
                                        Intent intent = new Intent(BindOldUserActivity.this, MainActivity.class);
                                        intent.putExtra("come_from", comFrom);
                                        startActivity(intent);
                                        // Finishing removes this screen so that back from the main
                                        // screen does not return to the bind form.
                                        finish();
                                    }
                                } else {
                                    ToastUtil.getInstance(BindOldUserActivity.this).showShort(msg);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
                    stopProgress();
                    // A failed request only logs the response bytes, and the user sees no message.
                    TextFormatUtils.logBytes("onFailure:", data);
                }
            });
        }
    }

}
