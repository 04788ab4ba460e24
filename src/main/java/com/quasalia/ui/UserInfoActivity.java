/*
 * Shows and edits the signed-in user's profile: avatar, name, masked phone, nickname, shipping
 * city, and which QQ, Taobao, Sina and WeChat accounts are linked. On view setup and on every
 * resume it either posts the stored token to the user-info endpoint or, when not logged in,
 * redraws from UserPrefs; showUserInfo then fills every row and enables only the rows that still
 * need linking. Linking QQ, Sina or WeChat goes through OAuthHelper, whose callback is relayed
 * through the main-thread Handler into bindPlatform. Taobao linking instead shows
 * OAuthLoginFragment in an overlay frame and comes back as a broadcast caught by
 * UserChangeReceiver. bindPlatform posts the outer account to the server and, on success, writes
 * the linked name into UserPrefs before redrawing.
 */
package com.quasalia.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.UrlConfig;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.entity.User;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.LoginTrackUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.AvatarHelper;
import com.quasalia.utils.UserModulUtil;
import com.quasalia.utils.oauth.OAuthHelper;
import com.quasalia.view.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 个人信息页面
 */
public class UserInfoActivity extends AbsFragmentActivity implements View.OnClickListener {
    /**
     * Profile rows; those given this activity as click listener are told apart in onClick by their
     * view ids.
     */
    private RelativeLayout userHeadLayout;
    private View wechatLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout taobaoLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout nichenLayout;
    private RelativeLayout addressLayout;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView qqText;
    private TextView sinaText;
    private TextView taobaoText;
    private TextView wechatText;
    private TextView nichenText;
    private TextView addressText;
    /**
     * Each arrow is visible only while its account is unlinked, matching the row's enabled state
     * set in showUserInfo.
     */
    private ImageView qqArrow;
    private ImageView taobaoArrow;
    private ImageView sinaArrow;
    private ImageView wechatArrow;
    private FragmentManager fragmentManager;
    /**
     * Set when the Taobao overlay opens and cleared by the top-bar back button.
     */
    private OAuthLoginFragment oauthFragment;
    private OAuthHelper oauthManager;
    private Context context;
    private TextView titleText;
    private Dialog loadingDialog;
    private Dialog secondDialog;
    private FrameLayout bindFrame;
    private UserChangeReceiver userChangeReceiver;
    /**
     * Values last drawn on screen, filled either from a parsed server response or from UserPrefs
     * in showUserInfo.
     */
    private String icon;
    private String userName;
    private String phoneNo;
    private String nick;
    private String qqNum;
    private String taobaoNum;
    private String sinaNum;
    private String wechatNum;
    private UserPrefs userManager;
    /**
     * Balances copied from the user-info response and reset to zero when the body does not parse
     * to a User.
     */
    private double fanFbiOfTaobao = 0;
    private double fanCashOfMall = 0;
    private double savedMountCount = 0.00d;
    private int fanCreditsOfMall = 0;
    private final int defaultBindType = 3;
    /**
     * Platform codes compared against userSource in bindPlatform to decide which row and which
     * UserPrefs field receive the linked name.
     */
    private static String TYPE_WECHAT = "7";
    private static String TYPE_SINA = "3";
    private static String TYPE_QQ = "2";
    public static String TYPE_TAOBAO = "1";
    private ShippingAddress shippingAddress;

    /**
     * Built in initializeViews once headImage exists; it opens the picker and handles the results
     * forwarded from onActivityResult.
     */
    private AvatarHelper avatarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the activity can be passed where a Context is wanted.
        context = this;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initializeData() {
        // Registering here pairs with the unregister in onDestroy.
        registerUserReceiver();
    }

    /** The page has nothing to read before its views: its data step registers the user receiver. */
    @Override
    protected void prepareData() {
    }

    /**
     * 注册用户改变接收者
     */
    private void registerUserReceiver() {
        userChangeReceiver = new UserChangeReceiver();
        // Only broadcasts carrying the action from AppConfig reach the receiver, the same action
        // it checks again in onReceive.
        IntentFilter filter = new IntentFilter(AppConfig.getInstance().getUserInfoAction());
        registerReceiver(userChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in registerUserReceiver so the destroyed activity is no
        // longer called.
        unregisterReceiver(userChangeReceiver);
        // Open dialogs are dismissed before the window goes away, then the references are dropped.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (secondDialog != null) {
            if (secondDialog.isShowing()) {
                secondDialog.dismiss();
            }
            secondDialog = null;
        }
    }

    @Override
    protected void initializeViews() {
        userManager = UserPrefs.getInstance(this);
        // Starts with the bind-phone flag off; only a tap on the phone row turns it on.
        userManager.setBindPhoneFlag(false);
        initTopBar();
        // Views must be looked up before fetchUserInfo, because its callback writes straight into
        // these fields through showUserInfo.
        initUserItems();

        //获取用户信息
        fetchUserInfo(UserPrefs.getInstance(this).getToken());

        // The overlay that hosts the Taobao login fragment stays hidden until showOAuthFragment.
        bindFrame = (FrameLayout) findViewById(R.id.fl_bind_taobao);
        bindFrame.setVisibility(View.GONE);
        // Created after initUserItems so headImage is already assigned when the helper receives
        // it.
        avatarHelper = new AvatarHelper(this, headImage);
    }

    /**
     * 填充顶部bar数据
     */
    private void initTopBar() {
        findViewById(R.id.mTopBarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first closes the Taobao overlay, hiding the keyboard and restoring the
                // title, and leaves the page only when no overlay is showing.
                if (bindFrame.getVisibility() == View.VISIBLE) {
                    KeyboardUtil.hideKeyboard(UserInfoActivity.this);
                    bindFrame.setVisibility(View.GONE);
                    titleText.setText("个人信息");
                    oauthFragment = null;
                } else {
                    finish();
                }
            }
        });
        titleText = (TextView) findViewById(R.id.mTopBarText);

    }


    /**
     * 初始化用户相关信息
     */
    private void initUserItems() {
        userHeadLayout = (RelativeLayout) findViewById(R.id.userHead);
        phoneLayout = (RelativeLayout) findViewById(R.id.userPhone);
        nichenLayout = (RelativeLayout) findViewById(R.id.userNichen);
        addressLayout = (RelativeLayout) findViewById(R.id.userAddress);
        qqText = (TextView) findViewById(R.id.userQQNumTVContent);
        sinaText = (TextView) findViewById(R.id.userSinaNumTVContent);
        taobaoText = (TextView) findViewById(R.id.userTaobaoNumTVContent);
        wechatText = (TextView) findViewById(R.id.userWechatNumTVContent);
        qqLayout = (RelativeLayout) findViewById(R.id.userQQNum);
        taobaoLayout = (RelativeLayout) findViewById(R.id.userTaobaoNum);
        sinaLayout = (RelativeLayout) findViewById(R.id.userSinaNum);
        wechatLayout = findViewById(R.id.userWechatNum);
        userHeadLayout.setOnClickListener(this);
        nichenLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        taobaoLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        headImage = (CircleImageView) findViewById(R.id.mIvUserHeadIcon);
        nameText = (TextView) findViewById(R.id.userNameTVContent);
        phoneText = (TextView) findViewById(R.id.userPhoneTVContent);
        nichenText = (TextView) findViewById(R.id.userNichenTVContent);
        addressText = (TextView) findViewById(R.id.userAddressTVContent);
        qqArrow = (ImageView) findViewById(R.id.userQQNumArraw);
        taobaoArrow = (ImageView) findViewById(R.id.userTaobaoNumArraw);
        sinaArrow = (ImageView) findViewById(R.id.userSinaNumArraw);
        wechatArrow = (ImageView) findViewById(R.id.userWechatNumArraw);
        updateQqVisibility();
    }

    private void updateQqVisibility() {
        // When QQ login is disabled in AppConfig the QQ row is removed from the layout entirely.
        if (!AppConfig.getInstance().isQqLoginEnabled()) {
            qqLayout.setVisibility(View.GONE);
        }
    }

    private void openAvatarPicker() {
        LoginTrackUtil.trackEvent(this, "头像");
        // avatarHelper is only assigned at the end of initializeViews, so a tap before then does
        // nothing.
        if (avatarHelper != null) {
            avatarHelper.showPicker();
        }
    }

    private void showUserInfo(User user) {
        // With a User, the fields come from it and are cached in UserPrefs; with null, they are
        // read back from UserPrefs.
        if (user != null) {
            icon = user.getIcon();
            userName = user.getUserName();
            phoneNo = user.getPhoneNo();
            nick = user.getUserNick();
            shippingAddress = user.getShippingAddress();
            qqNum = user.getRelateQQ();
            taobaoNum = user.getRelateTaobao();
            sinaNum = user.getRelateSina();
            userManager.saveUser(user);
        } else {
            icon = userManager.getIcon();
            userName = userManager.getUserName();
            phoneNo = userManager.getPhoneNo();
            nick = userManager.getUserNick();
            shippingAddress = userManager.getShippingAddress();
            qqNum = userManager.getRelateQQ();
            taobaoNum = userManager.getRelateTaobao();
            sinaNum = userManager.getRelateSina();
            // wechatNum is read only in this branch; with a User it keeps whatever fetchUserInfo
            // stored just before the call.
            wechatNum = userManager.getRelateWeixin();
        }

        // An empty icon leaves whatever image headImage already shows.
        if (StringUtil.isNotEmpty(icon)) {
            ImageLoader.displayImage(icon, headImage, 2);
        }
        if (!StringUtil.isNotEmpty(userName)) {
            nameText.setText("未设置");
        } else {
            nameText.setText("" + userName);
        }

        // With no phone number the row shows an arrow and becomes clickable; this is the only
        // place its click listener is attached.
        if (!StringUtil.isNotEmpty(phoneNo)) {
            phoneText.setText("未设置");
            phoneText.setCompoundDrawables(null, null, DrawableUtil.getDrawable(this, R.drawable.wd_tag_arrow_hui), null);
            phoneText.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5.0F));
            phoneLayout.setOnClickListener(this);
        } else {
            // Masks five digits after the first three, e.g. 13812345678: substring(3, 8) is 12345,
            // giving 138*****678.
            phoneNo = phoneNo.replace(phoneNo.substring(3, 8), "*****");
            phoneText.setText(phoneNo);
            phoneText.setCompoundDrawables(null, null, null, null);
            // A bound number cannot be changed here, so the row is disabled and the arrow removed.
            phoneLayout.setEnabled(false);
        }

        if (!StringUtil.isNotEmpty(nick)) {
            nichenText.setText("未设置");
        } else {
            nichenText.setText(nick);
        }
        if (null != shippingAddress && StringUtil.isNotEmpty(shippingAddress.getCity())) {
            addressText.setText(shippingAddress.getCity());
        } else {
            addressText.setText("未设置");
        }

        // Each link row follows one rule: empty means 未关联, enabled, arrow shown; linked shows the
        // account name, disabled, arrow hidden.
        if (!StringUtil.isNotEmpty(qqNum)) {
            qqText.setText("未关联");
            qqLayout.setEnabled(true);
            qqArrow.setVisibility(View.VISIBLE);
        } else {
            qqText.setText(qqNum);
            qqLayout.setEnabled(false);
            qqArrow.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isNotEmpty(taobaoNum)) {
            taobaoText.setText("未关联");
            taobaoLayout.setEnabled(true);
            taobaoArrow.setVisibility(View.VISIBLE);
        } else {
            taobaoText.setText(taobaoNum);
            taobaoLayout.setEnabled(false);
            taobaoArrow.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isNotEmpty(sinaNum)) {
            sinaText.setText("未关联");
            sinaLayout.setEnabled(true);
            sinaArrow.setVisibility(View.VISIBLE);
        } else {
            sinaText.setText(sinaNum);
            sinaLayout.setEnabled(false);
            sinaArrow.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isNotEmpty(wechatNum)) {
            wechatText.setText("未关联");
            wechatLayout.setEnabled(true);
            wechatArrow.setVisibility(View.VISIBLE);
        } else {
            wechatText.setText(wechatNum);
            wechatLayout.setEnabled(false);
            wechatArrow.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 用户个人信息item click
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every click clears the bind-phone flag first, so it is true only after a phone-row tap.
        userManager.setBindPhoneFlag(false);
        switch (v.getId()) {
            case R.id.userHead:
                openAvatarPicker();
                break;
            case R.id.userName:
                LoginTrackUtil.trackEvent(UserInfoActivity.this, "用户名");
                break;
            case R.id.userPhone:
                userManager.setBindPhoneFlag(true);
                LoginTrackUtil.trackEvent(UserInfoActivity.this, "手机号");
                // The bind-phone page is a web page whose URL carries the current token.
                String h5Url = UrlConfig.getInstance().getBindPhoneUrl(userManager.getToken());
                UserModulUtil.openWebPage(this, h5Url, "手机绑定", 3);
                break;
            case R.id.userNichen:
                LoginTrackUtil.trackEvent(UserInfoActivity.this, "昵称");
                UserModulUtil.openNicknamePage(UserInfoActivity.this);
                break;
            case R.id.userAddress:
                LoginTrackUtil.trackEvent(UserInfoActivity.this, "收货地址");
                UserModulUtil.openAddressPage(UserInfoActivity.this);
                break;
            case R.id.userQQNum:
                // The number passed is the login type handed to OAuthHelper.login; the label is
                // only the tracked event name.
                startOAuthLogin("qq帐号", 2);
                break;
            case R.id.userTaobaoNum:
                LoginTrackUtil.trackEvent(UserInfoActivity.this, "淘宝帐号");
                // Taobao is linked through the in-page fragment rather than OAuthHelper.
                showOAuthFragment();
                break;
            case R.id.userSinaNum:
                startOAuthLogin("新浪帐号", 3);
                break;
            case R.id.userWechatNum:
                startOAuthLogin("微信帐号", 7);
                break;
            default:
                break;
        }
    }

    private void startOAuthLogin(final String label, final int loginType) {
        // Repeated taps within the ClickUtil window start no second login.
        if (!ClickUtil.isFastClick()) {
            LoginTrackUtil.trackEvent(UserInfoActivity.this, label);
            oauthManager = OAuthHelper.getInstance(this);
            oauthManager.login(this, loginType, oauthCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleText.setText("个人信息");
        // Refreshes from the server whenever the page comes back, for example after the nickname,
        // address or phone pages close.
        if (userManager.isLoggedIn()) {
            fetchUserInfo(UserPrefs.getInstance(this).getToken());
        } else {
            showUserInfo(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Avatar picker and crop results are handed to avatarHelper.
        if (avatarHelper != null) {
            avatarHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 绑定第三方的login请求返回
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries a PlatFormInfo to bind, what 2 an error text to toast; both are
            // produced by oauthCallback.
            switch (msg.what) {
                case 1:
                    PlatFormInfo info = (PlatFormInfo) msg.obj;
                    bindPlatform(info.userId, info.userName, info.platform);
                    LogUtil.log("info.userId:" + info.userId + ",info.userId:" + info.userName + ",platform:" + info.platform);
                    break;
                case 2:
                    String errors = (String) msg.obj;
                    ToastUtil.getInstance(UserInfoActivity.this).show(errors);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wraps each OAuth outcome in a Message for handler, so bindPlatform and the toast run on the
     * thread that built the activity.
     */
    OAuthHelper.OAuthCallback oauthCallback = new OAuthHelper.OAuthCallback() {
        @Override
        public void onComplete(PlatFormInfo platformInfo) {
            Message message = new Message();
            message.obj = platformInfo;
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onError(String errors, Throwable e, int errorCode) {
            Message message = new Message();
            message.obj = errors;
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    /**
     * 绑定其他平台的已登陆的用户信息，从平台获取
     *
     * @param outerUserId
     * @param outerUserName
     * @param userSource
     */
    public void bindPlatform(final String outerUserId, final String outerUserName, final String userSource) {
        // Sends the app user id plus the outer platform's id, name and source code; the page
        // changes only when the server answers rt 1.
        String url = UrlConfig.getInstance().getBindPlatformUrl();
        RequestParams params = new RequestParams();
        params.put("UserId", userManager.getUserId());
        params.put("OuterUserId", outerUserId);
        params.put("OuterUserName", outerUserName);
        params.put("UserSource", userSource);
        HttpManager.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String infoJson = null;
                if (StringUtil.hasBytes(responseBody)) {
                    infoJson = new String(responseBody);
                    if (StringUtil.isNotEmpty(infoJson)) {
                        LogUtil.log("platBind:" + infoJson);
                        LoginResult loginResult = JsonUtil.fromJson(infoJson, LoginResult.class);
                        if (loginResult != null) {
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            // On rt 1 the linked name goes into the matching TextView and
                            // UserPrefs field, chosen by comparing userSource with the TYPE
                            // constants.
                            if (rt == 1) {
                                if (userSource.equals(TYPE_QQ)) {
                                    qqText.setText(outerUserName);
                                    userManager.setRelateQQ(outerUserName);
                                }
                                if (userSource.equals(TYPE_TAOBAO)) {
                                    taobaoText.setText(outerUserName);
                                    userManager.setRelateTaobao(outerUserName);
                                }
                                if (userSource.equals(TYPE_SINA)) {
                                    sinaText.setText(outerUserName);
                                    userManager.setRelateSina(outerUserName);
                                }
                                if (userSource.equals(TYPE_WECHAT)) {
                                    wechatText.setText(outerUserName);
                                    userManager.setRelateWeixin(outerUserName);
                                }
                                // Redraws from UserPrefs, which now holds the new link, so the row
                                // is disabled and its arrow hidden.
                                showUserInfo(null);
                            } else {
                                ToastUtil.getInstance(UserInfoActivity.this).show(msg);
                            }
                            // The title is restored whether the bind succeeded or not, which also
                            // leaves the 关联帐号 title of the Taobao overlay.
                            titleText.setText("个人信息");
                        }
                    }

                }
            }

            @Override
            public void onFailure(int resultCode, Header[] header, byte[] result, Throwable error) {
                // A failed request is only logged; the page keeps its current state.
                StringUtil.logBytes("onFailure:", result);
            }
        });
    }

    /**
     * 显示淘宝关联的OAuth登陆页面
     */
    public void showOAuthFragment() {
        // replace swaps any earlier login fragment in the frame instead of stacking a new one on
        // each tap.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        oauthFragment = new OAuthLoginFragment();
        transaction.replace(R.id.fl_bind_taobao, oauthFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        transaction.commitAllowingStateLoss();
        bindFrame.setVisibility(View.VISIBLE);
        titleText.setText("关联帐号");
    }

    private void fetchUserInfo(String token) {
        // With no network nothing is requested and the rows keep what they last showed.
        boolean netBuo = NetUtil.isAvailable(this, true);
        if (netBuo) {
            String url = UrlConfig.getInstance().getUserInfoUrl();
            // The user-info request carries no body parameters; the user is identified by the
            // token.
            HttpManager.getInstance().postWithToken(this, url, null, token, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = null;
                    User user = null;
                    if (StringUtil.hasBytes(responseBody)) {
                        result = new String(responseBody);
                        if (StringUtil.isNotEmpty(result)) {
                            LogUtil.log("onSuccess:" + result);
                            user = JsonUtil.fromJson(result, User.class);
                            // The parsed fields are copied into the activity's fields before a new
                            // User is built.
                            if (user != null) {
                                userName = user.getUserName();
                                String id = user.getUserId();
                                icon = user.getIcon();
                                nick = user.getUserNick();
                                fanFbiOfTaobao = user.getFanFbiOfTaobao();
                                fanCashOfMall = user.getFanCashOfMall();
                                fanCreditsOfMall = user.getFanCreditsOfMall();
                                phoneNo = user.getPhoneNo();
                                qqNum = user.getRelateQQ();
                                taobaoNum = user.getRelateTaobao();
                                sinaNum = user.getRelateSina();
                                wechatNum = user.getRelateWeixin();
                                savedMountCount = user.getSavedMountCount();
                                shippingAddress = user.getShippingAddress();
                                // A fresh User holding only the copied fields is saved, so
                                // fanFbiOfTaobao and fanCashOfMall are kept in this activity but
                                // not written to UserPrefs.
                                user = new User();
                                user.setUserId(id);
                                user.setUserNick(nick);
                                user.setUserName(userName);
                                user.setPhoneNo(phoneNo);
                                user.setRelateQQ(qqNum);
                                user.setRelateTaobao(taobaoNum);
                                user.setRelateSina(sinaNum);
                                user.setRelateWeixin(wechatNum);
                                user.setIcon(icon);
                                user.setFanCreditsOfMall(fanCreditsOfMall);
                                user.setSavedMountCount(savedMountCount);
                                user.setShippingAddress(shippingAddress);
                                userManager.saveUser(user);
                            } else {
                                // An unparsable body zeroes the balances, and showUserInfo(null)
                                // then falls back to the cached profile.
                                fanFbiOfTaobao = 0d;
                                fanCashOfMall = 0d;
                                fanCreditsOfMall = 0;
                                savedMountCount = 0d;
                            }
                            showUserInfo(user);
                        }
                    }
                }

                @Override
                public void onFailure(int resultCode, Header[] header, byte[] result, Throwable error) {
                    StringUtil.logBytes("onFailure:", result);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key closes the Taobao overlay first, the same as the top-bar back
        // button.
        if (bindFrame.getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideKeyboard(UserInfoActivity.this);
            bindFrame.setVisibility(View.GONE);
            titleText.setText("个人信息");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 用户信息更改接收器（目前接收绑定淘宝信息）
     */
    private class UserChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Taobao login results arrive here as a serialized User in the user extra.
            if (intent != null && intent.getAction().equals(AppConfig.getInstance().getUserInfoAction())) {
                User user = (User) intent.getSerializableExtra("user");
                if (user != null) {
                    bindFrame.setVisibility(View.GONE);
                    // The broadcast User's id and name are bound as a Taobao account, and the
                    // overlay is hidden first.
                    bindPlatform(user.getUserId(), user.getUserName(), TYPE_TAOBAO);
                }
            }
        }
    }

}
