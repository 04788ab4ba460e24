/*
 * Links an identity from an outside login platform to an existing account that the user signs into
 * with phone and password. initData reads the outside user's unionid, nickname, PlatFormInfo and
 * come_from from the launching Intent, and initView wires the form. A click on the bind button
 * calls bindAccount, which posts all of these values to the bind endpoint. When the server returns
 * an rt of 1, the platform info, token and user id are saved and MainActivity replaces this
 * screen; a failed request and a non-1 rt are shown as toasts.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.config.ApiConfig;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UserPrefs;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BindOldUserActivity extends AbsActivity implements View.OnClickListener {

    private EditText phoneEdit, pwdEdit;
    /**
     * unionId and nickname come from the launching Intent and are posted as OuterUserId and
     * OuterUserName.
     */
    private String unionId;
    private String nickname;
    /**
     * Optional: when it is null, or its platform is not "7", no OpenId is sent.
     */
    private PlatFormInfo platFormInfo = null;
    /**
     * Passed unchanged to MainActivity after a successful bind.
     */
    private String comeFrom = null;
    private TextView titleView = null;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_old_user);

    }

    @Override
    protected void initView() {
        initTopBar();
        Button bindAccount =  (Button) findViewById(R.id.btn_login_bind);
        phoneEdit = (EditText) findViewById(R.id.login_et_phoneno);
        pwdEdit = (EditText) findViewById(R.id.login_et_pwd);
        titleView = (TextView) findViewById(R.id.tv_bind_old_user_title);
        // setCompoundDrawables draws each drawable at its existing bounds, so the bounds are set
        // first. Both icons use the same 31 by 16 size, passed through DensityUtil.dip2px.
        Drawable phoneDrawable = getResources().getDrawable(
                R.drawable.login_name);
        Drawable pwdDrawable = getResources().getDrawable(
                R.drawable.login_mima);
        phoneDrawable.setBounds(0, 0, DensityUtil.dip2px(this, 31),
                DensityUtil.dip2px(this, 16));
        pwdDrawable.setBounds(0, 0, DensityUtil.dip2px(this, 31),
                DensityUtil.dip2px(this, 16));
        phoneEdit.setCompoundDrawables(phoneDrawable,null, null, null);
        pwdEdit.setCompoundDrawables(pwdDrawable,null, null, null);
        bindAccount.setOnClickListener(this);
        titleView.setText(AppConfig.getInstance().formatText(getResources().getString(R.string.bind_your_acount)) + "");
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        // A missing extra leaves its field null. bindAccount checks platFormInfo for null; the
        // strings are posted as they are.
        unionId = intent.getStringExtra("unionid");
        nickname = intent.getStringExtra("nickname");
        platFormInfo = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
        comeFrom = intent.getStringExtra("come_from");

    }

    private void initTopBar() {
        // Back on this screen just closes it, with no confirmation.
        findViewById(R.id.mTopBarBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView centerTv = (TextView) findViewById(R.id.mTopBarText);
        centerTv.setText("账号设置");
    }

    @Override
    public void onClick(View v) {
        // Only the bind button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_login_bind:
                bindAccount();
                break;
            default:
                break;
        }

    }

    private void bindAccount() {
        if (NetUtil.isNetworkAvailable(this, true)) {
            String tauUrl = ApiConfig.getInstance().getBindOldUserUrl();
            // Phone and password are sent as typed, without trimming.
            String phone = phoneEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();
            String deviceId = UserPrefs.getInstance(this).getDeviceId();
            RequestParams params = new RequestParams();
            params.put("OuterUserId", unionId);
            params.put("OuterUserName", nickname);
            // UserSource is fixed at 7. OpenId is added only when the platform info's platform is
            // also the string "7", which is what String.valueOf(7) yields.
            params.put("UserSource", "7");
            params.put("UserName", phone);
            params.put("Password", pwd);
            params.put("deviceid", deviceId);
            if (platFormInfo != null && String.valueOf(7).equals(platFormInfo.platform)) {
                params.put("OpenId", platFormInfo.openId);
            }
            HttpManager.getInstance().post(this, tauUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Paired with hideProgress() at the start of onSuccess and onFailure.
                    showProgress();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideProgress();
                    if (StringUtil.hasContent(responseBody)) {
                        String result = new String(responseBody);
                        if (StringUtil.isNotEmpty(result)) {
                            LogUtil.debug("platLogin:" + result);
                            LoginResult info = JsonUtil.fromJson(result, LoginResult.class);
                            if (info != null) {
                                int rt = info.getRt();
                                String msg = info.getMsg();
                                // The platform is recorded as soon as rt is 1, before the token
                                // check, so it is saved even when no token comes back.
                                if (rt == 1) {
                                    //成功的同时记录当前账号的信息
                                    ApiConfig.getInstance().saveLoginPlatform(BindOldUserActivity.this, platFormInfo);
                                    // 成功，返回用户信息
                                    String token = info.getToken();
                                    info.getTip();
                                    String userId = info.getUserId();
                                    // Navigation happens only when the token is non-empty;
                                    // otherwise the user stays on this screen with no message.
                                    if (StringUtil.isNotEmpty(token)) {
                                        UserPrefs prefs = UserPrefs.getInstance(BindOldUserActivity.this);
                                        prefs.setToken(token);

                                        prefs.setUserId(userId);
                                        // come_from is forwarded, so MainActivity gets the same
                                        // origin value this screen was opened with.
                                        Intent intent = new Intent(BindOldUserActivity.this, MainActivity.class);
                                        intent.putExtra("come_from", comeFrom);
                                        startActivity(intent);
                                        BindOldUserActivity.this.finish();
                                    }

                                } else {
                                    // 失败,获取失败信息
                                    ToastUtil.getInstance(BindOldUserActivity.this).show(msg);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The error body goes to printResponse and the user sees a generic retry
                    // toast. The form keeps its input for another attempt.
                    hideProgress();
                    StringUtil.printResponse("onFailure:", responseBody);
                    ToastUtil.getInstance(BindOldUserActivity.this).show("绑定失败，请稍后重试");
                }
            });
        }
    }
}
