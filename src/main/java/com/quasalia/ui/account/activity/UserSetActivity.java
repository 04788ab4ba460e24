/*
 * Offers a user who arrived with third-party account details (unionid, nickname, avatar, platform
 * info) two choices: create a new account or bind an existing one. onCreate reads those intent
 * extras before building the views, because the header shows the nickname and avatar from them.
 * Binding forwards the same extras to BindOldUserActivity and closes this screen. Creating calls
 * platLogin, which posts the details to the login endpoint. When a token comes back, platLogin
 * saves the user into Session and UserDTOController and routes according to come_from.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.CircleImageView;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class UserSetActivity extends Activity implements View.OnClickListener {

    /**
     * These fields are filled once in readIntentExtras and reused for display, for the login
     * request and for forwarding to BindOldUserActivity.
     */
    private String unionId;
    private String nickname;
    private String headImgUrl;
    private PlatFormInfo platInfo;
    /**
     * come_from tag that decides where platLogin navigates after a successful login.
     */
    private String comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        // Must precede initViews, which reads headImgUrl and nickname; any missing extra stays
        // null.
        readIntentExtras();
        initViews();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to StatEventUtil as a pair.
        StatEventUtil.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatEventUtil.onActivityResume(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        unionId = intent.getStringExtra("unionid");
        nickname = intent.getStringExtra("nickname");
        headImgUrl = intent.getStringExtra("headimgurl");
        platInfo = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
        comeFrom = intent.getStringExtra("come_from");
    }


    private void initViews() {
        initTopBar();
        Button btnCreateNewUser = (Button) findViewById(R.id.btn_create_new_user);
        btnCreateNewUser.setText("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.createNewUser)));
        Button btnBindOldUser = (Button) findViewById(R.id.btn_bind_old_user);
        btnBindOldUser.setText("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.bindOldUser)));

        TextView tvuser_nick = (TextView) findViewById(R.id.tv_user_nick);

        CircleImageView civUserLogo = (CircleImageView) findViewById(R.id.ym_MyIcon_right);
        // Loads the avatar from headImgUrl, passing image_user_default as the default drawable.
        GlideUtil.loadDrawableImage(headImgUrl, civUserLogo, R.drawable.image_user_default);

        tvuser_nick.setText(nickname);

        btnCreateNewUser.setOnClickListener(this);
        btnBindOldUser.setOnClickListener(this);

    }

    private void initTopBar() {
        View mTopBarBack = findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(new BackClickListener(this));

        TextView titleTv = (TextView) findViewById(R.id.mTopBarText);
        titleTv.setText("账号设置");

    }

    //=====================================start 相关事件===========================================

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_new_user) {
            // Creating a new account sends user source "7", which is also the value that makes
            // platLogin add OpenId.
            platLogin(unionId, nickname, headImgUrl, "7");

        } else if (id == R.id.btn_bind_old_user) {//绑定已有账户
            // Binding makes no network call here and hands every extra, including come_from, to
            // BindOldUserActivity; finish removes this screen from the back stack.
            Intent intent = new Intent(this, BindOldUserActivity.class);
            intent.putExtra("nickname", nickname);
            intent.putExtra("unionid", unionId);
            intent.putExtra("unionInfo", platInfo);
            intent.putExtra("come_from", comeFrom);
            startActivity(intent);
            finish();

        }
    }
//=====================================end 相关事件===========================================
//=====================================start 网络请求===========================================

    /**
     * 第三方账号登录
     */
    public void platLogin(String outerUserId, String outerUserName, String userIcon, final String userSource) {
        // Returns at once when isFastClick(1000) reports a repeated tap, so a double tap does not
        // send two logins.
        if (BaseUtil.isFastClick(1000)) {
            return;
        }
        String url = LoginApi.getShared().unionLogForMobileUrl();
        String channel = ChannelUtil.getChannel(this);
        final RequestParams params = new RequestParams();
        params.add("OuterUserId", outerUserId);
        params.add("OuterUserName", outerUserName);
        params.add("UserSource", userSource);
        params.put("UserIcon", userIcon);
        params.put("channel", channel);
        // Source "1" adds extra parameters from TaobaoUtil; onClick in this file passes only "7",
        // so it never reaches this branch.
        if ("1".equals(userSource)) {//判断是否是淘宝
            TaobaoUtil.getInstance().putTBParam(params);
        }
        // OpenId is sent only when platInfo was passed in and the source is "7".
        if (platInfo != null && String.valueOf(7).equals(userSource)) {//上报openid
            params.put("OpenId", platInfo.openId);
        }
        HttpClientUtil.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only logs, leaving the screen in place so the user can tap again.
                TextFormatUtils.printFailure("onFailure:", responseBody);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String data = TextFormatUtils.hasContent(bytes) == false ? null : new String(bytes);
                if (TextFormatUtils.isNotEmpty(data)) {
                    LogUtil.debug("platLogin:" + data);
                    LoginResult loginInfo = JsonUtil.fromJson(data, LoginResult.class);
                    if (loginInfo != null) {
                        int rt = loginInfo.getRt();
                        String msg = loginInfo.getMsg();
                        if (rt == 1) {
                            String token = loginInfo.getToken();
                            int tip = loginInfo.getTip();
                            int successionNum = loginInfo.getSuccessionNum();
                            String isSigned = loginInfo.getIsSigned();
                            String userId = loginInfo.getUserId();
                            int jinBi = loginInfo.getJinBi();

                            // Platform info is uploaded on every rt of 1, even when the token
                            // below is empty.
                            AccessTokenManager.getInstance().uploadPlatformInfo(UserSetActivity.this, platInfo);
                            // Without a token nothing is stored and the screen stays open, though
                            // the calls after this block still run.
                            if (TextFormatUtils.isNotEmpty(token)) {
                                User user = new User();
                                user.setUserId(userId);
                                user.setToken(token);
                                user.setFanCreditsOfMall(tip);
                                user.setIsSigned(isSigned);
                                user.setSuccessionNum(successionNum);
                                user.setJinBi(jinBi);

                                // The new user is stored both in Session (token, isSigned,
                                // successionNum and the whole user) and in UserDTOController.
                                Session session = Session.newInstance(UserSetActivity.this);
                                session.setToken(token);
                                session.setIsSigned(isSigned);
                                session.setSuccessionNum(successionNum);
                                session.updateUserInfo(user);
                                UserDTOController.addOrUpdate(user);
                                // register_guide and new_register_guide open MainActivity with
                                // FLAG_ACTIVITY_CLEAR_TOP; my-home does the same and also passes
                                // come_from on. A null or any other value returns the launch
                                // intent with if_login set to true as result code 0.
                                if (comeFrom != null && ("register_guide".equals(comeFrom) || "new_register_guide".equals(comeFrom))) {
                                    Intent intent = new Intent(UserSetActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                } else if (comeFrom != null && "my-home".equals(comeFrom)) {
                                    Intent intent = new Intent(UserSetActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("come_from", comeFrom);
                                    startActivity(intent);
                                } else {
                                    Intent intent = getIntent();
                                    intent.putExtra("if_login", true);
                                    setResult(0, intent);
                                }
                                // Each of the three branches ends here by closing this screen.
                                finish();
                            }
                        } else {
                            // Any rt other than 1 shows the server message as a toast and leaves
                            // the screen open.
                            ToastUtil.getInstance(UserSetActivity.this).showShort(msg);
                        }
                        // These four calls run after every parsed reply, successful or not. They
                        // clear the session's cached data, start the service through NewConfigUtil
                        // and post two EventBusHelper2 flags for subscribers of those keys.
                        Session.newInstance(UserSetActivity.this).cleanAllCacheData();
                        NewConfigUtil.getInstance().startService(UserSetActivity.this);
                        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_chao_gao_fan_first_page");
                        EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");

                    }
                }
            }
        });


    }
    //=====================================end 网络请求===========================================


}
