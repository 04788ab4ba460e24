/*
 * Lets a user who arrived from a third-party platform sign-in either create a new account or bind
 * an existing one. onCreate reads the platform identity from the launching Intent into fields,
 * then shows the avatar, the nickname and two buttons. The bind button forwards those fields to
 * BindOldUserActivity and closes this screen. The create button posts them to the platform-login
 * URL through HttpManager. On a successful response the returned token and user data are stored in
 * UserPrefs and UserDao, and the come_from extra decides whether to open MainActivity or return a
 * result before finishing.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.config.ApiConfig;
import com.quasalia.db.UserDao;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.entity.User;
import com.quasalia.utils.ActivityManagerUtil;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wbtech.ums.UmsAgent;

import org.apache.http.Header;

/**
 * 账户设置
 */
public class UserSetActivity extends Activity implements View.OnClickListener {

    /**
     * Serializable platform details from the "unionInfo" extra. They are forwarded to the bind
     * screen, saved through ApiConfig after a successful login, and supply OpenId for the request.
     */
    private PlatFormInfo platFormInfo;
    private String unionId;
    private String nickname;
    private String headImgUrl;
    /**
     * Value of the "come_from" extra. When it is null or matches no known source, a successful
     * login returns a result instead of opening MainActivity.
     */
    private String comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        // Extras must be read before initViews, because initViews shows headImgUrl and nickname
        // from these fields.
        readIntentExtras();
        initViews();
    }

    /**
     * 读取Intent参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        unionId = intent.getStringExtra("unionid");
        nickname = intent.getStringExtra("nickname");
        headImgUrl = intent.getStringExtra("headimgurl");
        // Null when the extra is absent, and submitPlatLogin then leaves OpenId out of the
        // request.
        platFormInfo = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
        comeFrom = intent.getStringExtra("come_from");
    }

    private void initViews() {
        initTopBar();
        Button btnCreateNewUser = (Button) findViewById(R.id.btn_create_new_user);
        // Button labels pass through AppConfig.getText, and concatenating with an empty string
        // turns its return value into the String handed to setText.
        btnCreateNewUser.setText("" + AppConfig.getInstance().getText(getResources().getString(R.string.createNewUser)));
        Button btnBindOldUser = (Button) findViewById(R.id.btn_bind_old_user);
        btnBindOldUser.setText("" + AppConfig.getInstance().getText(getResources().getString(R.string.bindOldUser)));
        TextView tvMyNick = (TextView) findViewById(R.id.tv_user_nick);
        CircleImageView ivMyIcon = (CircleImageView) findViewById(R.id.ym_MyIcon_right);
        ImageLoader.loadImage(headImgUrl, ivMyIcon, 2, this.getApplicationContext());
        tvMyNick.setText(nickname);
        btnCreateNewUser.setOnClickListener(this);
        btnBindOldUser.setOnClickListener(this);
    }

    private void initTopBar() {
        findViewById(R.id.mTopBarBack).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView tvHeaderText = ((TextView) findViewById(R.id.mTopBarText));
        tvHeaderText.setText("账号设置");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_new_user:
                // The create path always sends platform "7", so the OpenId branch in
                // submitPlatLogin applies whenever platFormInfo is present.
                submitPlatLogin(unionId, nickname, headImgUrl, "7");
                break;
            case R.id.btn_bind_old_user:
                // Forwards the extras this screen read under the same keys (all except
                // headimgurl), so the bind screen can read them by identical names.
                Intent intent = new Intent(UserSetActivity.this, BindOldUserActivity.class);
                intent.putExtra("nickname", nickname);
                intent.putExtra("unionid", unionId);
                intent.putExtra("unionInfo", platFormInfo);
                intent.putExtra("come_from", comeFrom);
                startActivity(intent);
                // Finishing here drops this screen from the back stack, so going back from the
                // bind screen skips it.
                finish();
                break;

            default:
                break;
        }
    }

    /* 第三方平台登录
     * @param unionId 第三方平台用户id
     * @param nickName 用户昵称
     * @param headPicture 用户头像
     * @param platform 平台信息
     * @return  void
     */
    public void submitPlatLogin(String unionId, String nickName, String headPicture, String platform) {
        // Builds a form request from the platform identity plus the install channel and sends it
        // asynchronously. The handler's callbacks do all follow-up work, so this method returns
        // before any result is known.
        String requestUrl = ApiConfig.getInstance().getPlatLoginUrl();
        String channel = ChannelUtil.getChannel(this);
        RequestParams params = new RequestParams();
        params.add("OuterUserId", unionId);
        params.add("OuterUserName", nickName);
        params.add("UserSource", platform);
        params.put("UserIcon", headPicture);
        params.put("channel", channel);
        if (platFormInfo != null) {
			// OpenId is added only when platFormInfo exists and the platform code is "7". Any
			// other code sends just the outer user id, name, source, icon and channel.
			if (String.valueOf(7).equals(platform)) {
				params.put("OpenId", platFormInfo.openId);
			}
		}
        HttpManager.getInstance().sendRequest(this, requestUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (StringUtil.isNotEmpty(bytes)) {
                    // Decodes the body with the platform default charset before parsing it as JSON
                    // into LoginResult.
                    String response = new String(bytes);
                    if(StringUtil.isNotEmpty(response)){
                        LogUtil.log("platLogin");
                        LoginResult loginResult = JsonUtil.fromJson(response, LoginResult.class);
                        if (loginResult != null) {
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            // An rt of 1 is the only success value. Any other value shows the
                            // server's msg as a toast.
                            if (rt == 1) {
                                String token = loginResult.getToken();
                                int tip = loginResult.getTip();
                                int successionNum = loginResult.getSuccessionNum();
                                String isSigned = loginResult.getIsSigned();
                                String userId = loginResult.getUserId();
                                int JinBi = loginResult.getJinBi();
                                // Platform info is saved as soon as rt is 1, even if the token
                                // check below fails.
                                ApiConfig.getInstance().savePlatFormInfo(UserSetActivity.this,platFormInfo);
                                // With an empty token nothing is stored and the activity is not
                                // finished, but the refresh steps after this block still run.
                                if (StringUtil.isNotEmpty(token)) {
                                    User loginUser = new User();
                                    loginUser.setUserId(userId);
                                    loginUser.setToken(token);
                                    loginUser.setFanCreditsOfMall(tip);
                                    loginUser.setIsSigned(isSigned);
                                    loginUser.setSuccessionNum(successionNum);
                                    loginUser.setJinBi(JinBi);
                                    // The token, sign flag and streak are written to UserPrefs
                                    // both as separate values and inside the saved User, and the
                                    // same User also goes to UserDao.
                                    UserPrefs prefs = UserPrefs.getInstance(UserSetActivity.this);
                                    prefs.setToken(token);
                                    prefs.setIsSigned(isSigned);
                                    prefs.setSuccessionNum(successionNum);
                                    //保存登录用户信息
                                    prefs.saveUser(loginUser);

                                    UserDao.saveUser(loginUser);

                                    // Both registration-guide sources go straight to MainActivity.
                                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                    // existing MainActivity in the task instead of stacking a new
                                    // one on top.
                                    if (comeFrom != null && ("register_guide".equals(comeFrom) || "new_register_guide".equals(comeFrom))) {
                                        //如果是从注册引导页过来的，就直接要跳转到主页
                                        Intent intent = new Intent(UserSetActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else if (comeFrom != null && "my-home".equals(comeFrom)) {
                                        Intent intent = new Intent(UserSetActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Only the my-home path passes come_from on to
                                        // MainActivity.
                                        intent.putExtra("come_from", comeFrom);
                                        startActivity(intent);
                                    } else {
                                        //设置登录结果并返回
                                        Intent intent = getIntent();
                                        intent.putExtra("if_login", true);
                                        setResult(0, intent);
                                    }

                                    finish();
                                }
                            } else {
                                ToastUtil.getInstance(UserSetActivity.this).showToast(msg);
                            }
                            // These three steps run whenever the response parses into a
                            // LoginResult, on success and on error alike. They are skipped when
                            // the body is empty or unparseable.
                            UserPrefs.getInstance(UserSetActivity.this).refresh();
                            ActivityManagerUtil.getInstance().handleActivity(UserSetActivity.this);
                            EventBusUtil.getInstance().postEvent("event_bus_key_refresh_chao_gao_fan_first_page");
                        }

                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failures are only logged through printBytes, so the user sees no message and the
                // screen stays as it was.
                StringUtil.printBytes("onFailure:", bytes);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.onPause(this);
        UmsAgent.b(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.onResume(this);
        UmsAgent.c(this, getClass().getSimpleName());
    }

}
