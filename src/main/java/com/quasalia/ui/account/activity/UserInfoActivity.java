/*
 * Shows and edits the signed-in user's profile. It fetches the profile with the session token,
 * copies it into the shared Session, and fills the avatar, name, masked phone, nickname, city and
 * four linked-account rows. Row clicks lead to an avatar upload or a nickname edit after a
 * verification check, to web pages for phone binding and customer service, or to third-party
 * authorization. Every authorization result reaches the server through platBind, whether it
 * arrives via handleMessage, the Taobao login callback or the TaobaoLoginReceiver broadcast.
 * Unbinding Taobao needs a phone number; without one, phone binding runs first and
 * onActivityResult resumes the unbind.
 */
package com.quasalia.ui.account.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.WeChatUserinfo;
import com.quasalia.ui.login.UserVerifyManager;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.ImageUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UploadPictureUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.callback.HandlerCallback;
import com.quasalia.utils.share.callback.SocialLoginCallBack;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.SignUtil;
import com.quasalia.view.TopBar;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.ShippingAddress;
import com.talvotix.entity.UnbindEntry;
import com.talvotix.entity.User;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.view.CircleImageView;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.app.AppContextHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 模块名称:个人信息
 * 1.用户信息获取
 * 2.用户上传头像
 * 3.用户昵称更改
 * 4.用户收货地址更改
 */
public class UserInfoActivity extends AbsFragmentActivity implements View.OnClickListener,
        TopBar.TopBarClickListener, HandlerCallback.InnerCallback {
    private RelativeLayout userPhone;//手机号
    private RelativeLayout userHead;//用户头像
    private RelativeLayout userNichen;//用户昵称
    private RelativeLayout userAddress;//收货地址
    private CircleImageView mIvUserHeadIcon;//用户头像图
    private TextView userNameTVContent;//用户姓名
    private TextView userPhoneTVContent;//手机号
    private TextView userNichenTVContent;//用户昵称
    private TextView userAddressTVContent;//收货地址

    private RelativeLayout userQQNum;//QQ账号
    private TextView userQQNumTVContent;//已关联/未关联
    private ImageView userQQNumArraw;


    private RelativeLayout userSinaNum;//新浪账号
    private TextView userSinaNumTVContent;//已关联/未关联
    private ImageView userSinaNumArraw;

    private RelativeLayout userTaobaoNum;//淘宝账号
    private TextView userTaobaoNumTVContent;//已关联/未关联
    /**
     * Public, static and not final. platBind sends it as UserSource and compares it with platId to
     * pick the row and Session field to update.
     */
    public static String TAOBAO_PLATID = "1";

    private ShippingAddress shippingAddress;
    private String userName;
    private String userPhoneNum;
    private String userNick;
    private String icon;
    private String relateQQ;
    private String relateSina;
    private String relateTaobao;
    private String relateWeixin;
    private ImageView userTaobaoNumArraw;
    private FrameLayout mTaobaoBind;
    private TextView mTopBarText;
    /**
     * Created once, together with iSocialLoginCallBack, on the first third-party click and then
     * reused for later authorizations.
     */
    private HandlerCallback callback;
    private ShareSdkUtils shareSdkUtils;
    private ShareSdkUtils.ISocialLoginCallBack iSocialLoginCallBack;
    private ToastHelper mCustomToast;
    private Context mContext;
    private UploadPictureUtil uploadPictureUtil;

    /**
     * Set to true only when phone binding returns a mobile number. While true, initUserInfo keeps
     * the current userPhoneNum instead of overwriting it from the server or Session.
     */
    private boolean fromLogin;
    private View userWechatNum;
    private TextView userWechatNumTVContent;
    private ImageView userWechatNumArraw;
    private RxPermissions rxPermissions;
    private  TaobaoLoginReceiver taobaoLoginReceiver;

    /**
     * Lets onActivityResult tell phone-binding results apart from every other result, which goes
     * to uploadPictureUtil.
     */
    private final int REQUEST_CODE_BIND_PHONE_NUMBER = 3;
    private OAuthLoginFragment bindTaobaoFragment;
    private FragmentManager fragmentManager;
    private Session mSession;
    /**
     * Both dialogs are dismissed if showing and set to null in onDestroy.
     */
    private Dialog dialog;
    private Dialog listDialog;
    /**
     * Balances read from the profile response; they are reset to zero when the response cannot be
     * parsed into a User.
     */
    private double fanFbiOfTaobao = 0;
    private double fanCashOfMall = 0;
    private double savedMountCount = 0;
    private int fanCreditsOfMall = 0;
    /**
     * Platform ids that platBind compares with platId. The int types passed to loginAuthorize in
     * onClick (2, 3, 7) match these values.
     */
    private static String WECHAT_PLATID = "7";
    private static String SINAWEIBO_PLATID = "3";
    private static String QQ_PLATID = "2";
    /**
     * Set by the unbind dialog's show and dismiss listeners so that showUnbindConfirmDialog never
     * stacks a second dialog over an open one.
     */
    private boolean bShowing = false;

    @Override
    public void onTopBarRightOnclick() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initializeViews() {
        mSession = Session.getInstance();
        // Cleared here so that onResume redraws from Session instead of fetching again. Only the
        // phone row in onClick sets it back to true.
        mSession.setNeedRefreshUserInfo(false);
        mCustomToast = new ToastHelper();
        initilizeTopBar();
        initMyRowsView();
        // The token comes from Session.newInstance(this), while the rest of the class uses
        // Session.getInstance().
        String token = Session.newInstance(this).getToken();
        getMyInformation(token);
        // The binding panel starts hidden. All three back handlers check its visibility to decide
        // whether to close the panel or leave the page.
        mTaobaoBind = (FrameLayout) findViewById(R.id.fl_bind_taobao);
        mTaobaoBind.setVisibility(View.GONE);
        // Built after initMyRowsView because it needs mIvUserHeadIcon, which is looked up there.
        // Until then it is null, and both onUserHead and onActivityResult check for null.
        uploadPictureUtil = new UploadPictureUtil(this,mIvUserHeadIcon);
    }


    /**
     * @param token
     * @Title: getMyInformation
     * @Description: 获取个人信息
     */
    private void getMyInformation(String token) {
        // Without a network the fetch is skipped and the rows keep their current content.
        if (!NetUtil.checkNetwork(this, true))
            return;

        String url = LoginApi.getShared().homeUrl();
        // The token goes with the request so that the server returns this user's profile.
        HttpClientUtil.getInstance().get(this, url, null, token, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The body must be non-empty both as bytes and as a decoded string before it is
                // parsed.
                if (TextFormatUtils.hasContent(response)) {
                    String resultString = new String(response);
                    if (TextFormatUtils.isNotEmpty(resultString)) {
                        LogUtil.d("onSuccess:" + resultString);
                        User info = JsonUtil.fromJson(resultString, User.class);
                        if(info!=null){
                            userName = info.getUserName();
                            String userId = info.getUserId();
                            icon = info.getIcon();
                            userNick = info.getUserNick();
                            fanFbiOfTaobao = info.getFanFbiOfTaobao();
                            fanCashOfMall = info.getFanCashOfMall();
                            fanCreditsOfMall = info.getFanCreditsOfMall();
                            userPhoneNum = info.getPhoneNo();
                            relateQQ = info.getRelateQQ();
                            relateTaobao = info.getRelateTaobao();
                            relateSina = info.getRelateSina();
                            relateWeixin = info.getRelateWeixin();
                            savedMountCount = info.getSavedMountCount();
                            shippingAddress = info.getShippingAddress();
                            // A fresh User is built from only the fields listed here, so the
                            // balances fanFbiOfTaobao and fanCashOfMall are not carried into
                            // Session.
                            User user = new User();
                            user.setUserId(userId);
                            user.setUserNick(userNick);
                            user.setUserName(userName);
                            user.setPhoneNo(userPhoneNum);
                            user.setRelateQQ(relateQQ);
                            user.setRelateTaobao(relateTaobao);
                            user.setRelateSina(relateSina);
                            user.setRelateWeixin(relateWeixin);
                            user.setIcon(icon);
                            user.setFanCreditsOfMall(fanCreditsOfMall);
                            user.setSavedMountCount(savedMountCount);
                            user.setShippingAddress(shippingAddress);
                            mSession.updateUserInfo(user);
                            // initMyRows calls initUserInfo with this same user, which assigns the
                            // fields again and updates Session a second time.
                            initMyRows(user);
                        }else{
                            // The body could not be parsed, so the balances are zeroed and the
                            // rows are drawn from values cached in Session.
                            fanFbiOfTaobao = 0;
                            fanCashOfMall = 0;
                            fanCreditsOfMall = 0;
                            savedMountCount = 0;
                            initMyRows(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                // Failures are only logged; the screen keeps whatever it showed before.
                TextFormatUtils.logFailure("onFailure:", response);
            }
        });

    }

    /**
     * Reloads the fields through initUserInfo (from info, or from Session when info is null), then
     * binds each row and finally the linked-account rows.
     */
    private void initMyRows(User info) {
        initUserInfo(info);
        // With no icon URL the image view is left untouched; Glide shows image_user_default as the
        // placeholder only while a URL is loading.
        if (TextFormatUtils.isNotEmpty(icon)) {
            BaseGlideUtil.loadImage(QuasaliaApplication.getInstance().getApp(), icon, mIvUserHeadIcon, R.drawable.image_user_default);
        }
        if (!TextFormatUtils.isNotEmpty(userName)) {
            userNameTVContent.setText("未设置");
        } else {
            userNameTVContent.setText("" + userName);
        }
        // With no phone number the row shows "未设置" with an arrow and stays clickable, so the user
        // can start phone binding.
        if (!TextFormatUtils.isNotEmpty(userPhoneNum)) {
            userPhoneTVContent.setText("未设置");
            Drawable ic_arrow_black = ImageUtil.getDrawableWithIntrinsicBounds(this,R.drawable.wd_tag_arrow_hui);
            userPhoneTVContent.setCompoundDrawables(null, null, ic_arrow_black, null);
            userPhoneTVContent.setCompoundDrawablePadding(DensityUtil.dip2px(this,5f));
            userPhone.setEnabled(true);
        } else {
            // Masking example: "13812345678" is 11 characters, so substring(3, 8) is "12345" and
            // replace gives "138*****678". The masked value is stored back into userPhoneNum. A
            // number of 9 characters or fewer leaves the text as it was, but the row is still
            // disabled.
            if(userPhoneNum.length()>9) {
                String yuan = userPhoneNum.substring(3, 8);
                userPhoneNum = userPhoneNum.replace(yuan, "*****");
                userPhoneTVContent.setText(userPhoneNum);
                userPhoneTVContent.setCompoundDrawables(null, null, null, null);
            }
            userPhone.setEnabled(false);
        }
        if (!TextFormatUtils.isNotEmpty(userNick)) {
            userNichenTVContent.setText("未设置");
        } else {
            userNichenTVContent.setText(userNick);
        }
        // Only the city of the shipping address is shown; a null address or an empty city shows
        // "未设置".
        if (shippingAddress != null && TextFormatUtils.isNotEmpty(shippingAddress.getCity())) {
            userAddressTVContent.setText(shippingAddress.getCity());
        } else {
            userAddressTVContent.setText("未设置");
        }
        relateView();
    }

    /**
     * Chooses the data source: a non-null info (fresh from the server) is copied into the fields
     * and pushed to Session. A null info makes the fields read back from Session.
     */
    private void initUserInfo(User info) {
        if (info != null) { //网络数据库拉到的
            icon = info.getIcon();
            userName = info.getUserName();
            // After a phone bind the number returned by onActivityResult takes priority over the
            // copy in the response.
            if (!fromLogin) {
                userPhoneNum = info.getPhoneNo();
            }
            userNick = info.getUserNick();
            shippingAddress = info.getShippingAddress();
            relateQQ = info.getRelateQQ();
            relateTaobao = info.getRelateTaobao();
            relateSina = info.getRelateSina();
            mSession.updateUserInfo(info);
        } else { //早期登录获取的
            icon = mSession.getUserIcon();
            userName = mSession.getUsername();
            if (!fromLogin) {
                userPhoneNum = mSession.getUserPhoneNum();
            }
            userNick = mSession.getUserNick();
            // The stored address is converted with safeTypeConvert before the cast to
            // ShippingAddress.
            shippingAddress = (ShippingAddress) TypeConvertUtil.safeTypeConvert(mSession.getShippingAddress(),ShippingAddress.class);
            relateQQ = mSession.getRelateQQ();
            relateTaobao = mSession.getRelateTaobao();
            relateSina = mSession.getRelateSina();
            relateWeixin = mSession.getRelateWeixin();
        }
    }

    /**
     * 刷新第三方账号关联状态
     */
    private void relateView() {
        if (!TextFormatUtils.isNotEmpty(relateQQ)) {
            userQQNumTVContent.setText("未关联");
            userQQNum.setEnabled(true);
            userQQNumArraw.setVisibility(View.VISIBLE);
        } else {
            userQQNumTVContent.setText(relateQQ);
            userQQNum.setEnabled(false);
            userQQNumArraw.setVisibility(View.INVISIBLE);
        }
        if (!TextFormatUtils.isNotEmpty(relateTaobao)) {
            userTaobaoNumTVContent.setText("未关联");
            userTaobaoNum.setEnabled(true);
            userTaobaoNumArraw.setVisibility(View.VISIBLE);
        } else {
            userTaobaoNumTVContent.setText(relateTaobao);
        }
        if (!TextFormatUtils.isNotEmpty(relateSina)) {
            userSinaNumTVContent.setText("未关联");
            userSinaNum.setEnabled(true);
            userSinaNumArraw.setVisibility(View.VISIBLE);
        } else {
            userSinaNumTVContent.setText(relateSina);
            userSinaNum.setEnabled(false);
            userSinaNumArraw.setVisibility(View.INVISIBLE);
        }
        if (!TextFormatUtils.isNotEmpty(relateWeixin)) {
            userWechatNumTVContent.setText("未关联");
            userWechatNum.setEnabled(true);
            userWechatNumArraw.setVisibility(View.VISIBLE);
        } else {
            userWechatNumTVContent.setText(relateWeixin);
            userWechatNum.setEnabled(false);
            userWechatNumArraw.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @Title: initilizeTopBar
     * @Description: 初始化顶栏View
     */
    private void initilizeTopBar() {
        // The back arrow goes through onBackButtonClick, which either closes the binding panel or
        // finishes the activity.
        findViewById(R.id.mTopBarBack).setOnClickListener(view -> onBackButtonClick(view));
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
    }

    private void onBackButtonClick(View view) {
        // Closes the binding panel, hides the keyboard, restores the page title and drops the
        // fragment reference. With the panel already hidden, the activity finishes instead.
        if(mTaobaoBind.getVisibility() == View.VISIBLE){
            SoftInputUtils.hideSoftInput(this);
            mTaobaoBind.setVisibility(View.GONE);
            mTopBarText.setText("个人信息");
            bindTaobaoFragment = null;
        } else {
            finish();
        }
    }

    /**
     * @Title: initMyRowsView
     * @Description: 初始化我的里面各项内容
     */
    private void initMyRowsView() {
        // Rows must be found before any of the set or enable calls in initMyRows and relateView,
        // which run later from the response handler and onResume.
        userHead = (RelativeLayout) findViewById(R.id.userHead);
        userPhone = (RelativeLayout) findViewById(R.id.userPhone);
        userNichen = (RelativeLayout) findViewById(R.id.userNichen);
        userAddress = (RelativeLayout) findViewById(R.id.userAddress);

        userQQNumTVContent = (TextView) findViewById(R.id.userQQNumTVContent);
        userSinaNumTVContent = (TextView) findViewById(R.id.userSinaNumTVContent);
        userTaobaoNumTVContent = (TextView) findViewById(R.id.userTaobaoNumTVContent);
        userWechatNumTVContent = (TextView) findViewById(R.id.userWechatNumTVContent);

        //第三方账号关联
        userQQNum = (RelativeLayout) findViewById(R.id.userQQNum);
        userTaobaoNum = (RelativeLayout) findViewById(R.id.userTaobaoNum);
        userSinaNum = (RelativeLayout) findViewById(R.id.userSinaNum);
        // Stored as a plain View because only its click, enabled state and text child are used.
        userWechatNum = findViewById(R.id.userWechatNum);

        // Every row routes to onClick, which switches on the view id.
        userHead.setOnClickListener(this);
        userNichen.setOnClickListener(this);
        userAddress.setOnClickListener(this);
        userQQNum.setOnClickListener(this);
        userTaobaoNum.setOnClickListener(this);
        userSinaNum.setOnClickListener(this);
        userWechatNum.setOnClickListener(this);
        userPhone.setOnClickListener(this);

        //right
        mIvUserHeadIcon = (CircleImageView) findViewById(R.id.mIvUserHeadIcon);
        userNameTVContent = (TextView) findViewById(R.id.userNameTVContent);
        userPhoneTVContent = (TextView) findViewById(R.id.userPhoneTVContent);
        userNichenTVContent = (TextView) findViewById(R.id.userNichenTVContent);
        userAddressTVContent = (TextView) findViewById(R.id.userAddressTVContent);


        userQQNumArraw = (ImageView) findViewById(R.id.userQQNumArraw);
        userTaobaoNumArraw = (ImageView) findViewById(R.id.userTaobaoNumArraw);
        userSinaNumArraw = (ImageView) findViewById(R.id.userSinaNumArraw);
        userWechatNumArraw = (ImageView) findViewById(R.id.userWechatNumArraw);
        // Runs last because it only touches tv_contact_service and needs no other field.
        contactService();
    }

    /**
     * 联系客服
     */
    private void contactService() {
        // Only the last four characters of the string resource become clickable, from sp.length()
        // - 4 to the end.
        SpannableStringBuilder sp = new SpannableStringBuilder(getResources().getString(R.string.user_info_contact_service));
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RxPermissions rxPermission = new RxPermissions(UserInfoActivity.this);
                boolean permissionsGranted = rxPermission.isGranted(Manifest.permission.MODIFY_AUDIO_SETTINGS) &&
                        rxPermission.isGranted(Manifest.permission.RECORD_AUDIO);
                // The permission notice appears only when all three are true: first launch or
                // update, the Session flag still allows it, and either audio permission is
                // missing. Otherwise the service page opens straight away.
                if(mSession.isFirstLaunchOrUpdate() && mSession.isShowQiYuPermissionsDialog() && !permissionsGranted) {
                    DialogUtil.createDialog(UserInfoActivity.this, "提示", R.color.black, getResources().getString(R.string.permissions_service)
                            , R.color.black, "取消", R.color.material_dialog_left_text_color, "去设置", R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();
                                    CrashReporter.onEvent(UserInfoActivity.this,"grxx_lxkf");
                                    // Once the user chooses to continue, the flag is cleared so
                                    // that the notice never appears again. Cancel just closes the
                                    // dialog without opening the page.
                                    mSession.setShowQiYuPermissionsDialog(false);
                                    PageJumpUtil.openWebView(UserInfoActivity.this, LoginApi.getShared().customerHomeUrl(), "", 1);
                                }
                            }, true).show();
                }else{
                    CrashReporter.onEvent(UserInfoActivity.this,"grxx_lxkf");
                    PageJumpUtil.openWebView(UserInfoActivity.this, LoginApi.getShared().customerHomeUrl(), "", 1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the default link underline and
                // link color are not applied.
                ds.setColor(getResources().getColor(R.color.color_my_info_contact_service));
            }
        }, sp.length() - 4, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mTvContactService.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContactService.setText(sp);
        //取消击中背景颜色
        mTvContactService.setHighlightColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.transparent));
    }


    /**
     * 点击第三方关联content事件
     *
     * @param bindEvent
     * @param type
     */
    private void clickThirdPlatfromAuthorizeEvent(String bindEvent, int type) {
        // Repeated rapid taps are dropped before the analytics event is sent.
        if (BaseUtil.isFastClick())
            return;
        UmengEventTracker.onPersonalInfo(this, bindEvent);

        shareSdkUtils = ShareSdkUtils.getInstance();
        // HandlerCallback gets this activity as its InnerCallback, so the authorization result is
        // delivered to handleMessage below.
        if (iSocialLoginCallBack == null) {
            callback = new HandlerCallback(this, this);
            iSocialLoginCallBack = new SocialLoginCallBack(callback);
        }
        shareSdkUtils.loginAuthorize(type, iSocialLoginCallBack);
    }


    /**
     * 注册淘宝登录广播
     */
    @Override
    protected void initializeData() {
        // Registered here and unregistered in onDestroy; the receiver handles Taobao login results
        // sent as broadcasts.
        registerTaobaoLoginReceiver();
    }

    /**
     * Type codes passed through UserVerifyManager and back to handleVerifyResult to pick the
     * action.
     */
    int userIconType = 1, userNickType = 2;
    @SingleFuncClick
    void checkVerifyStatus(final int type){
        // With no network a short toast is shown and no check runs.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.getInstance().showShort(getString(R.string.no_network));
            return;
        }
        UserVerifyManager.getInstance().checkUserVerify(type,(message,success)->{
            handleVerifyResult(type,message,success);
        });
    }

    /**
     * When success is true, only the message (if any) is toasted and nothing opens. When it is
     * false, the edit matching the type opens: the avatar picker for userIconType or the nickname
     * editor for userNickType.
     */
    private void handleVerifyResult(int type, String message, boolean success) {
        if(success){
            if(TextFormatUtils.isNotEmpty(message)){
                ToastUtil.getInstance().showShort(message);
            }
        }else{
            if(type == userIconType){
                onUserHead();
            } else if(type == userNickType){
                PageJumpUtil.openNicknameEdit(mActivity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click clears the refresh flag; only the phone row sets it again, so coming back
        // from the phone web page makes onResume fetch the profile again.
        mSession.setNeedRefreshUserInfo(false);
        switch (v.getId()) {
            case R.id.userHead:
                checkVerifyStatus(userIconType);
                break;
            case R.id.userPhone:
                mSession.setNeedRefreshUserInfo(true);
                UmengEventTracker.onPersonalInfo(this, "手机号");
                String token = mSession.getToken();
                String bindPhoneUrl = LoginApi.getShared().bindPhoneUrlWithToken(token);
                // Phone binding runs in a web page whose URL carries the token; its result is seen
                // only through the refetch in onResume.
                PageJumpUtil.openWebViewWithTitle(this, bindPhoneUrl, "手机绑定", 1, null);
                break;
            case R.id.userNichen:
                UmengEventTracker.onPersonalInfo(this, "昵称");
                checkVerifyStatus(userNickType);
                break;
            case R.id.userAddress:
                UmengEventTracker.onPersonalInfo(this, "收货地址");
                PageJumpUtil.openShippingAddress(this);
                break;
            case R.id.userName:
                UmengEventTracker.onPersonalInfo(this, "用户名");
                break;
            case R.id.userQQNum://qq帐号
                // Types 2, 3 and 7 match QQ_PLATID, SINAWEIBO_PLATID and WECHAT_PLATID, so the
                // callback's platform id and this type refer to the same account.
                clickThirdPlatfromAuthorizeEvent("qq帐号", 2);
                break;
            case R.id.userTaobaoNum://淘宝帐号
                UmengEventTracker.onPersonalInfo(this, "淘宝帐号");
                // Unlike the other accounts, Taobao goes through bindProcess, which either unbinds
                // or logs in depending on relateTaobao.
                bindProcess();
                break;
            case R.id.userSinaNum://新浪帐号
                clickThirdPlatfromAuthorizeEvent("新浪帐号", 3);
                break;
            case R.id.userWechatNum://微信帐号
                clickThirdPlatfromAuthorizeEvent("微信帐号", 7);
                break;
            default:
                break;
        }
    }

    private	void bindProcess() {
        // An already linked account leads to the unbind confirmation; otherwise the Taobao login
        // starts.
        if (TextFormatUtils.isNotEmpty(relateTaobao)) {
            showDialog();
        } else{
            alibcLogin();
        }
    }

    /**
     * 跳转至手机绑定界面
     */
    private void bindPhoneNum() {
        // The result comes back to onActivityResult under REQUEST_CODE_BIND_PHONE_NUMBER with
        // extras from "come_from" set to "user_info".
        PageJumpUtil.openBindPhoneForResult(this, REQUEST_CODE_BIND_PHONE_NUMBER,"come_from","user_info");
    }

    /**
     * 解绑淘宝账号
     */
    private void unbindTaobao() {
        // mContext is set in onCreate, so it is available for this toast.
        if (!NetUtil.checkNetwork(this, true)) {
            mCustomToast.showToastOnMainThread(mContext, "网络连接失败");
            return;
        }
        // The progress indicator is stopped in both onSuccess and onFailure.
        startProgress();
        //URL地址
        String url = LoginApi.getShared().unbindTbUrl();

        //用户向服务器传送的参数
        RequestParams p = new RequestParams();
        // The only parameter is a signature built from the user id and the app version by
        // getSignture.
        p.add("sign", getSignture(mSession.getUserId()));
        HttpClientUtil.getInstance().get(this, url, p, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                stopProgress();
                if (TextFormatUtils.hasContent(response)) {
                    String resultString = new String(response);
                    if (TextFormatUtils.isNotEmpty(resultString)) {
                        LogUtil.d("onSuccess:" + resultString);
                        UnbindEntry result = JsonUtil.fromJson(resultString, UnbindEntry.class);
                        if (result != null) {
                            // This endpoint reports success with rt == 200, unlike platBind, which
                            // checks rt == 1. On success the row, the field, Session and the
                            // Taobao SDK login are all cleared.
                            if (result.getRt() == 200) {
                                userTaobaoNumTVContent.setText("未关联");
                                relateTaobao = "";
                                mSession.setRelateTaobao("");
                                TaobaoUtil.getInstance().logout();
                            }
                            // The server message is shown whether or not the unbind succeeded.
                            mCustomToast.showToastOnMainThread(mContext, result.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                stopProgress();
                // An error body is parsed too, so that the server's message can be shown.
                if (TextFormatUtils.hasContent(response)) {
                    String resultString = new String(response);
                    if (TextFormatUtils.isNotEmpty(resultString)) {
                        LogUtil.d("onFailure:" + resultString);
                        UnbindEntry result = JsonUtil.fromJson(resultString, UnbindEntry.class);
                        if (result != null) {
                            String msg = result.getMsg();
                            mCustomToast.showToastOnMainThread(mContext, msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * The analytics event is sent before the picker dialog opens.
     */
    private void onUserHead() {
        UmengEventTracker.onPersonalInfo(this, "头像");
        if(uploadPictureUtil != null){
            uploadPictureUtil.showPickDialog();
        }
    }

    private void registerTaobaoLoginReceiver() {
        taobaoLoginReceiver = new TaobaoLoginReceiver();
        // The action string comes from AppSettingUtil and must match the one checked in
        // TaobaoLoginReceiver.onReceive.
        IntentFilter tbLoginFlag = new IntentFilter(AppSettingUtil.getInstance().getTbLoginFlag());
        // From Android 13 on, dynamically registered receivers must state whether they are
        // exported. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(taobaoLoginReceiver, tbLoginFlag, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(taobaoLoginReceiver, tbLoginFlag);
        }
    }

    /**
     * Signs a two-item list: the user id, then the sign prefix followed by the app version name,
     * in that order.
     */
    private static String getSignture(String userId) {
        String version = Session.getInstance().getVersionName();
        List<String> list = new ArrayList<String>();
        list.add(userId);
        list.add(SignUtil.getSignPrefix() + version);
        String sign = SignUtil.sign(list);
        return sign;
    }


    private void onUnbindConfirmed(MaterialDialog materialDialog, DialogAction action) {
        // Unbinding needs a phone number. Without one, phone binding runs first and
        // onActivityResult calls unbindTaobao once it reports success.
        if (TextFormatUtils.isNotEmpty(userPhoneNum)) {
            unbindTaobao();
        } else {
            bindPhoneNum();
        }
    }

    private void showDialog() {
        // The dialog is posted to the main thread through a Handler on the current thread's
        // looper.
        new Handler().postAtTime(() -> {
            showUnbindConfirmDialog();
        }, 1000);
    }

    private void alibcLogin() {
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                // The Taobao user id and name are read from the SDK after login; an empty id skips
                // the bind.
                String tbUserId = TaobaoUtil.getInstance().getTbUserId();
                String tbUserName = TaobaoUtil.getInstance().getTbUserName();
                //淘宝OAuth绑定
                if (TextFormatUtils.isNotEmpty(tbUserId)) {
                    platBind(tbUserId, tbUserName, TAOBAO_PLATID);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void onUnbindDialogDismissed(DialogInterface di) {
        bShowing = false;
    }

    private void onUnbindDialogShown(DialogInterface di) {
        bShowing = true;
    }

    // 显示解绑确认框
    private void showUnbindConfirmDialog() {
        if (!bShowing) {
            new MaterialDialog.Builder(mContext)
                    .content("确认解绑当前淘宝账号？解绑后请用手机号登录")
                    .negativeText(getString(R.string.cancel))
                    .positiveText(getString(R.string.yes))
                    .contentColorRes(R.color.black)
                    .negativeColorRes(R.color.nickname_modify_color)
                    .positiveColorRes(R.color.common_main_color)
                    .backgroundColorRes(R.color.white)
                    .cancelable(true)
                    .onPositive((dialog, action) -> onUnbindConfirmed(dialog, action))
                    .onNegative((dialog, action) -> {})
                    .dismissListener(di -> onUnbindDialogDismissed(di))
                    .showListener(di -> onUnbindDialogShown(di))
                    .show();

        }
    }


    private class TaobaoLoginReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the IntentFilter already matches on it.
            if(intent != null && intent.getAction().equals(AppSettingUtil.getInstance().getTbLoginFlag())){
                // The broadcast carries a serialized User under "user". Its id and name become the
                // outer account sent to platBind, and the binding panel is hidden.
                User userinfo = (User) intent.getSerializableExtra("user");
                if (userinfo != null) {
                    mTaobaoBind.setVisibility(View.GONE);
                    platBind(userinfo.getUserId(), userinfo.getUserName(), TAOBAO_PLATID);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED results are read for phone binding, and only when verify_success is
        // true. Any other result code is ignored.
        if (requestCode == REQUEST_CODE_BIND_PHONE_NUMBER) {
            if (resultCode == RESULT_CANCELED) {
                if (data == null) {
                    return;
                }
                final boolean bind = data.getBooleanExtra("verify_success", false);
                if(bind){
                    String userMobile = data.getStringExtra("mobile");
                    // Keeps the new number locally and sets fromLogin so that initUserInfo does
                    // not replace it with the older value in Session before the unbind continues.
                    if (EmptyCheckUtil.hasText(userMobile)) {
                        fromLogin = true;
                        userPhoneNum = userMobile;
                    }
                    unbindTaobao();
                }
            }
        }else{
            // Any other request code goes to the picture helper, which handles camera and gallery
            // results.
            if(uploadPictureUtil != null){
                uploadPictureUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onTopBarLeftOnclick() {
        // Same behaviour as onBackButtonClick for the top bar's left action.
        if(mTaobaoBind.getVisibility() == View.VISIBLE){
            SoftInputUtils.hideSoftInput(this);
            mTaobaoBind.setVisibility(View.GONE);
            mTopBarText.setText("个人信息");
            bindTaobaoFragment = null;
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the binding panel the same way as the other back handlers, but leaves
        // bindTaobaoFragment set.
        if(mTaobaoBind.getVisibility() == View.VISIBLE){
            SoftInputUtils.hideSoftInput(this);
            mTaobaoBind.setVisibility(View.GONE);
            mTopBarText.setText("个人信息");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is needed by the toasts in unbindTaobao and by the dialog builder in
        // showUnbindConfirmDialog.
        mContext = this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerTaobaoLoginReceiver from initializeData.
        unregisterReceiver(taobaoLoginReceiver);
        if(listDialog != null){
            if(listDialog.isShowing()){
                listDialog.dismiss();
            }
            listDialog = null;
        }
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the page returns, the title is reset because the binding panel changes it.
        mTopBarText.setText("个人信息");
        // Refetches when a phone-row click set the flag; otherwise redraws from Session, which
        // platBind and unbindTaobao keep up to date.
        if(mSession.isNeedRefreshUserInfo()) {
            getMyInformation(Session.getInstance().getToken());
        }else {
            initMyRows(null);
        }
    }

    /**
     * 淘宝关联
     */
    public void taobaoOauthBind(){
        // Places OAuthLoginFragment into fl_bind_taobao, shows the panel and changes the title.
        // Any back handler hides the panel again.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        bindTaobaoFragment = new OAuthLoginFragment();
        beginTransaction.replace(R.id.fl_bind_taobao,bindTaobaoFragment);
        // commitAllowingStateLoss lets the transaction commit even after the state has been saved,
        // at the cost of losing it on restore.
        beginTransaction.commitAllowingStateLoss();
        mTaobaoBind.setVisibility(View.VISIBLE);
        mTopBarText.setText("关联帐号");
    }

    /**
     * 绑定第三方账号
     */
    public void platBind(final String userId, final String userName, final String platId) {
        //URL地址
        String url = LoginApi.getShared().bindAfterLoginUrl();
        //用户向服务器传送的参数
        RequestParams p = new RequestParams();
        // The signed-in user's own id goes as UserId, and the third-party id and name as
        // OuterUserId and OuterUserName.
        p.put("UserId", mSession.getUserId());
        p.put("OuterUserId", userId);
        p.put("OuterUserName", userName);
        p.put("UserSource", platId);
        HttpClientUtil.getInstance().post(this, url, p, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (TextFormatUtils.hasContent(response)) {
                    String resultString = new String(response);
                    if (TextFormatUtils.isNotEmpty(resultString)) {
                        LogUtil.d("platBind:" + resultString);
                        LoginResult result = JsonUtil.fromJson(resultString, LoginResult.class);
                        if (result == null) {
                            return;
                        }
                        int rt = result.getRt();
                        String msg = result.getMsg();
                        // This endpoint treats rt == 1 as success; any other value toasts the
                        // server message.
                        if (rt == 1) {
                            if(platId.equals(QQ_PLATID)){
                                userQQNumTVContent.setText(userName);
                                mSession.setRelateQQ(userName);
                            }
                            // Only Taobao also updates its field here, because bindProcess reads
                            // relateTaobao directly.
                            if(platId.equals(TAOBAO_PLATID)){
                                userTaobaoNumTVContent.setText(userName);
                                mSession.setRelateTaobao(userName);
                                relateTaobao = userName;
                            }
                            if(platId.equals(SINAWEIBO_PLATID)){
                                userSinaNumTVContent.setText(userName);
                                mSession.setRelateSina(userName);
                            }
                            if(platId.equals(WECHAT_PLATID)){
                                userWechatNumTVContent.setText(userName);
                                mSession.setRelateWechat(userName);
                            }
                            // initMyRows(null) reloads every row from Session, so the Session
                            // setters above decide what is shown after the redraw.
                            initMyRows(null);
                        } else {
                            ToastUtil.getInstance(UserInfoActivity.this).showShort(msg);
                        }
                        // The title is reset on both outcomes, in case the bind came from the
                        // binding panel.
                        mTopBarText.setText("个人信息");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                                  Throwable error) {
                // Network failures are only logged; nothing is shown to the user.
                TextFormatUtils.logFailure("onFailure:", response);
            }
        });


    }

    //微信老用户获取用户信息
    private void getWechatInfo(String token, String openid) {
        // Both the access token and the openid must be non-empty, or the request is not sent.
        if (TextFormatUtils.isNotEmpty(token) && TextFormatUtils.isNotEmpty(openid)) {

            if (!NetUtil.checkNetwork(this, true)) {
                return;
            }
            String url = LoginApi.buildUserInfoUrl(token, openid);

            // Uses a new AsyncHttpClient rather than the shared HttpClientUtil.
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (TextFormatUtils.hasContent(response)) {
                        String resultString = new String(response);
                        if (TextFormatUtils.isNotEmpty(resultString)) {
                            LogUtil.d("weixinLogin:" + resultString);
                            WeChatUserinfo info = JsonUtil.fromJson(resultString, WeChatUserinfo.class);
                            if (info != null) {
                                String nickname = info.getNickname();
                                String unionid = info.getUnionid();
                                LogUtil.d("nickname:" + nickname);
                                // The bind is sent only when both the nickname and the unionid are
                                // present; the unionid is used as the outer user id.
                                if (TextFormatUtils.isNotEmpty(nickname) && TextFormatUtils.isNotEmpty(unionid)) {
                                    platBind(unionid, nickname, WECHAT_PLATID);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    TextFormatUtils.logFailure("onFailure:", responseBody);
                }

            });

        }
    }

    @Override
    public boolean handleMessage(Activity activity, Message msg) {
        PlatFormInfo info = null;
        switch (msg.what) {
            case 1:
                info = (PlatFormInfo) msg.obj;
                platBind(info.userId, info.userName, info.platform);
                LogUtil.d("info.userId:" + info.userId + "," + "info.userName:" + info.userName + "," + "platform:" + info.platform);
                break;
            case 2:
                String error = (String) msg.obj;
                ToastUtil.getInstance(activity).showShort(error);
                break;

            default:
                break;
        }
        return false;
    }
}
