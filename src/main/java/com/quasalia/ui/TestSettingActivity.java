/*
 * Builds a developer test screen of buttons and diagnostic text used to exercise many app features
 * by hand. setContentView inflates and binds the layout and fills the info TextViews from Session,
 * TaobaoUtil, PushStateManager and device helpers, and onResume refreshes the
 * notification-permission text each time the screen comes back. onViewClick sends each bound view
 * id to one feature entry point. Most entry points build a small map, serialize it with fastjson,
 * Base64-encode it and append it as the params query of an app URI handed to TurnChain or
 * QuavolixDilutions. Blocking HTTP calls run on TaskManager or executor threads, while
 * asynchronous ones report through callbacks that mostly just log. The activity registers with
 * EventBusHelper2 in onCreate and unregisters in onDestroy, and the SDK callbacks reach it only
 * through a WeakReference.
 */
package com.quasalia.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.ApiUrlConfig;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.controllers.TaobaoLinkController;
import com.quasalia.controllers.UpdateAppController;
import com.quasalia.entity.AdData;
import com.quasalia.entity.Share;
import com.quasalia.entity.UpdateEntity;
import com.quasalia.helper.FhVideoAdHelper;
import com.quasalia.helper.ApkDownloader;
import com.quasalia.helper.dialog.DialogHelper;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.sdk.eomji.ui.InputDialogFragment;
import com.quasalia.task.newcommon.activity.TaskMainActivity;
import com.quasalia.task.newcommon.model.fh.NativeTaskItem;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.LoginDelegateActivity;
import com.quasalia.ui.account.activity.RegisterGuideLoginActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.home.AdPopupManager;
import com.quasalia.ui.home.HomeActivity;
import com.quasalia.ui.main.controller.TbNewUserGuideController;
import com.quasalia.ui.preview.util.ImagePreviewHelper;
import com.quasalia.ui.search.guide.SearchHelpManager;
import com.quasalia.ui.share.activity.ShareActivity;
import com.quasalia.ui.share.listener.ShareListener;
import com.quasalia.ui.update.UpdateAppActivity;
import com.quasalia.utils.BaseUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.FileCipherUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.NotificationUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.convert.JdConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.utils.floatview.FloatViewPermissionUtil;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.network.NetworkInfoUtil;
import com.quasalia.utils.popups.OnPopUpsListener;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.utils.share.callback.SendCallBack;
import com.quasalia.view.AdDialog;
import com.quasalia.view.setpview.StepsViewIndicator;
import com.syrora.entity.SearchResultEntity;
import com.syrora.entity.SearchResultListEntity;
import com.syrora.entity.SearchResultListInfo;
import com.syrora.search.SearchTabHelper;
import com.syrora.ui.guesslike.SearchDialogHelper;
import com.talvotix.annotation.SingleClick;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.callback.BindTbCallBack;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.db.PrivacyDTOController;
import com.talvotix.entity.HtmlEntity;
import com.talvotix.http.HomeAPI;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.ProtocolParamsUtil;
import com.talvotix.utils.RxCountDownUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.cache.FhCacheManager;
import com.talvotix.utils.cobub.DeviceInfo;
import com.talvotix.utils.html.HtmlParseUtil;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.config.ImageConfig;
import com.talvotix.utils.html.listener.OnClickImgSpanListener;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.kepler.sdk.i;
import com.library.util.DensityUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.glide.GlideCacheCleanTask;
import com.loopj.android.http.SerializableCookie;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.device.NormalManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceIdUtil;
import com.oblatia.sdk.core.LogUtils;
import com.calrovel.QiYuUtil;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvatia.WebProtocolActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.http.cookie.Cookie;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so handleMessage can close the share progress dialog and toast a
 * message. It also implements the two span listeners, so links and images in the HTML that
 * initHtml renders into tvHtml report their clicks to onClickLink and onClickImg.
 */
public class TestSettingActivity extends AbsFragmentActivity implements Handler.Callback, OnClickLinkSpanListener, OnClickImgSpanListener {
    /**
     * Prefix for every LogUtil line in this screen, followed by "==>" and a label so each log can
     * be traced back to the action that wrote it.
     */
    String TAG = "TestSettingActivity";
    @BindView(R.id.mSwitchMainProtocol)
    Switch mSwitchMainProtocol;
    @BindView(R.id.mTopBarBack)
    ImageView mTopBarBack;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_ali_info)
    TextView mTvAliInfo;
    @BindView(R.id.tv_oblatia_info)
    TextView mTvOblatiaInfo;
    @BindView(R.id.tv_openUdid)
    TextView mTvOpenUdid;
    @BindView(R.id.tv_xm_regid)
    TextView mTvRegId;
    @BindView(R.id.tv_my_user_info)
    TextView mTvMYUserInfo;
    @BindView(R.id.iv_look_gif_pic)
    ImageView ivLookGifPic;
    @BindView(R.id.iv_look_long_pic)
    ImageView ivLookLongPic;
    @BindView(R.id.iv_look_big_pic)
    ImageView ivLookBigPic;

    /**
     * Cached Session singleton, assigned in setContentView. onProtocolSwitchChanged and
     * switchMyOrderActivity dereference it, so they must not run before setContentView has.
     */
    Session mSession;
    private ShareListener mShareListener;
    /**
     * Loading dialog created lazily by switchShareActivity on its first call and then reused. The
     * share listener shows it, and onQzoneClick or handleMessage dismisses it, so it stays null
     * until the share button has been pressed once.
     */
    private Dialog mProgress;
    /**
     * Constructed with the thread that creates the activity, which is the main thread, so the
     * runnable that showMultiDialog posts with a 1000 ms delay runs on the UI thread.
     */
    Handler mHandler = new Handler();
    @BindView(R.id.tv_filename)
    TextView mTvFilename;

    @BindView(R.id.tv_notify_status)
    TextView mTvNotifyStatus;
    @BindView(R.id.tv_open_notification_info)
    TextView mTvOpenNotifyInfo;
    /**
     * Static, so the mall-list toggle keeps its value when this screen is closed and reopened
     * within the same process. Each mall-list click flips it before the params are built.
     */
    private static boolean isMallListNewPage = false;

    @BindView(R.id.tv_oaid)
    TextView mTvOaid;
    @BindView(R.id.tv_oaid_reflect)
    TextView mTvOaidReflect;
    @BindView(R.id.tv_oaid_switch)
    TextView mTvOaidSwitch;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_last_refuse_time)
    TextView mTvLastRefuseTime;
    /**
     * Created in initializeViews with a listener that only logs. resumeCountDown, stopCountDown
     * and startCountDown dereference it without a null check, so they rely on initializeViews
     * having run first.
     */
    RxCountDownUtil rxCountDownUtil;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_html)
    TextView tvHtml;

    ApkDownloader mDownloadHelper;
    /**
     * Built in prepareData. TwoBtnClickListener checks it for null before opening the system
     * permission page, because that listener may outlive this screen's setup.
     */
    PermissionPageUtil mPermissionPageUtil;

    /**
     * Sample push payload kept as a JSON string. sendNotify puts it unchanged into the push_msg
     * extra of the notification's launch intent, so whatever parses that extra sees exactly this
     * text.
     */
    String message = "{\"uids\":\"179754723;220449231\",\"leap_type\":2,\"type\":0,\"task_type\":0,\"app_id\":19,\"platform\":0,\"version\":null,\"name\":null,\"icon\":null,\"expired_time\":\"86400\",\"message\":{\"push_title\":\"示例网\",\"push_content\":\"淘宝活动页\",\"title\":null,\"content\":null,\"image\":null,\"image_push\":null,\"uri\":\"https://s.click.taobao.com/t?e=m%3D2%26s%3DnijDx2TcKchw4vFB6t2Z2iperVdZeJviU%2F9%2F0taeK29yINtkUhsv0MnwfI%2FSolTrAbrCL36jTu%2BrQN%2BbmNFQ0kuOoSc2oKMOeebYenkAJFkfpJXVsJwXfF0CruquU3y4synDUllKeZEAV4Err%2B0r%2ByrbHgqSJ08v5F5HXmvJIGMpgWeWVopDe0SIV6cM1wjOT39gWBYQB3RIOwLKbj5dgX48ZegCJ4jaZj2GkABpdx9jEpU%2FjczxbJJcxXijM%2BwnSn9F1nU4n8KDRlhvyEJxpdwfQzMBsjl7e1kX9cWLhJePCiHew2h4zw7AwDp9LPVVGaAJzcKLxgyHIsWVSMSKkXEqY%2Bakgpmw&union_lens=lensId%3AOPT%401590377930%400b0927eb_0f0b_17249e95e5a_7499%4001&usertype=3&paraname=unid&RedirectMall=淘宝\",\"uri_title\":null,\"popup\":false,\"is_float\":false,\"extension\":{\"notificationTitle\":\"%e8%bf%94%e8%bf%98%e7%bd%91\",\"notificationContent\":\"%e6%b7%98%e5%ae%9d%e6%b4%bb%e5%8a%a8%e9%a1%b5\",\"messageType\":1,\"webTitle\":\"\",\"urlString\":\"https%3a%2f%2fs.click.taobao.com%2ft%3fe%3dm%253D2%2526s%253DnijDx2TcKchw4vFB6t2Z2iperVdZeJviU%252F9%252F0taeK29yINtkUhsv0MnwfI%252FSolTrAbrCL36jTu%252BrQN%252BbmNFQ0kuOoSc2oKMOeebYenkAJFkfpJXVsJwXfF0CruquU3y4synDUllKeZEAV4Err%252B0r%252ByrbHgqSJ08v5F5HXmvJIGMpgWeWVopDe0SIV6cM1wjOT39gWBYQB3RIOwLKbj5dgX48ZegCJ4jaZj2GkABpdx9jEpU%252FjczxbJJcxXijM%252BwnSn9F1nU4n8KDRlhvyEJxpdwfQzMBsjl7e1kX9cWLhJePCiHew2h4zw7AwDp9LPVVGaAJzcKLxgyHIsWVSMSKkXEqY%252Bakgpmw%26union_lens%3dlensId%253AOPT%25401590377930%25400b0927eb_0f0b_17249e95e5a_7499%254001%26usertype%3d3%26paraname%3dunid%26RedirectMall%3d%e6%b7%98%e5%ae%9d\",\"actionId\":0,\"sound\":\"default\",\"badge\":\"+1\"}}}";

    @OnClick({2131298438, 2131298411, 2131298412, 2131298413, 2131298414, 2131298409, 2131298410, 2131298415,
            2131296591, 2131296572, 2131296584, 2131296652, 2131296630, 2131296579, 2131296663, 2131296598, 2131296575,
            2131296616, 2131296617, 2131296577, 2131296594, 2131296638, 2131296639, 2131296569, 2131296603, 2131296602,
            2131296651, 2131296659, 2131296653, 2131296641, 2131296631, 2131296654, 2131296590, 2131296619, 2131296613,
            2131296614, 2131296609, 2131296629, 2131296607, 2131296615, 2131296582, 2131296534, 2131296495, 2131296540,
            2131296545, 2131296477, 2131296509, 2131296476, 2131296507, 2131298417, 2131298418, 2131296526, 2131296549,
            2131296550, 2131296774, 2131299339, 2131296925, 2131299667, 2131299264, 2131296877, 2131298665, 2131298666,
            2131296775, 2131296772, 2131296773})
    @SingleClick(ids = 2131296651, timer = 2000)
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.mBtnShowAuthTop:
                // showTbAuthDialog receives a BindTbResultCallback, which holds this activity
                // weakly and ignores the bound flag it is given.
                FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, new BindTbResultCallback(this));
                break;
            case R.id.mBtnAbtest:
                HomeABTestController.getInstance().init(null);
                break;
            case R.id.mBtnShowReportTbInfo:
                FhTbBindRelationController.getInstance().uploadTbInfo();
                break;
            case R.id.mBtnAliLogout:
                TaobaoUtil.getInstance().logout(new AliLoginResetCallback(this));
                break;

            case R.id.mBtnAbtestPost:
                QiYuUtil.getInstance().openService(mActivity, "","");
                break;

            case R.id.mBtnAliLogin:
                // On a successful login, TaobaoLoginCallback rewrites mTvAliInfo with the new user
                // id and name, provided the activity is still reachable.
                TaobaoUtil.getInstance().login(new TaobaoLoginCallback(this));
                break;
            case R.id.mBtnOpenTb:
                TaobaoUtil.getInstance().showAliPage4Url(mActivity, "http://m.taobao.com");
                break;
            case R.id.btn_bind_ui:
                // Bind, login and register follow the same branch. When isInitJiYanSDK is true,
                // the delegate activity opens for a result with request code 1024 and an
                // openLoginType extra that selects the flow. Otherwise a plain activity starts and
                // no result is expected. btn_register calls initJiYanSDK; the flag itself is only
                // read here.
                if(QuasaliaApplication.isInitJiYanSDK){
                    Intent intent=new Intent(mActivity, LoginDelegateActivity.class);
                    intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_BIND);
                    // Started through mActivity, so the result with request code 1024 comes back
                    // to that activity's onActivityResult.
                    mActivity.startActivityForResult(intent, 1024);
                }else {
                    startActivity(new Intent(this, BindPhoneNumberActivity.class));
                }
                break;
            case R.id.btn_login:
                if(QuasaliaApplication.isInitJiYanSDK){
                    Intent intent=new Intent(mActivity, LoginDelegateActivity.class);
                    intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_LOGIN);
                    mActivity.startActivityForResult(intent, 1024);
                }else {
                    startActivity(new Intent(this, SMSAndAccountLoginActivity.class));
                }
                break;

            case R.id.btn_start_login3:
                TurnChain.goToPage(mActivity, "quasalia:///userInfo", null);
                break;

            case R.id.btn_start_login2:
                // Takes the bind URL stored in Session and wraps a coupon link into it with
                // buildUrlWithLink and the argument "0". Uri.encode percent-escapes the inner link
                // first, so its own ? and & characters stay inside one value instead of splitting
                // the outer query.
                String tbUrl = Session.getInstance().getTbUrlForBindSpecialId();
                tbUrl=TaobaoLinkController.getInstance().buildUrlWithLink(tbUrl,"0", Uri.encode("https://uland.taobao.com/coupon/edetail?spm=a311n.14543358.24829614.1&e=hur4ocVXGHsNfLV8niU3R40dlhWtfp96Ng4Gqf8CT4CTJummqntIOh3ksWXXKrjtmMHpNfYdHdCsWALssEW%2F3u3HvmDLEWMn2%2FfegAmyp%2BcPCq3c07DXY4DFrbXcOC%2FOGUAJ1Cl11W7O9Sjzt8aTwxzvTDC%2BVQzs44bCf0Ha%2FDjbtbS2%2BijpE%2BW4BgFGCWxt&app_pvid=59590_11.10.208.116_536_1591233995802&ptl=floorId%3A31512%3Bapp_pvid%3A59590_11.10.208.116_536_1591233995802%3Btpp_pvid%3A100_11.12.63.68_84149_8841591233995813220&union_lens=lensId%3AOPT%401591233995%400b0ad074_6646_1727cefe476_7768%4001%3Brecoveryid%3A201_11.21.57.63_933284_1591233993209%3Bprepvid%3A201_11.21.57.63_933284_1591233993209&pid=mm_118444768_17224215_63004268"));
                TaobaoUtil.getInstance().openTbByUrl(mActivity,tbUrl,null);
                break;

            case R.id.btn_cancle_jd_auth:
                KeplerUtil.getInstance().cancelAuthorization();
                break;
            case R.id.btn_register:
                QuasaliaApplication.getInstance().initJiYanSDK();
                break;
            case R.id.btn_register_ui:
                if(QuasaliaApplication.isInitJiYanSDK){
                    Intent intent=new Intent(mActivity, LoginDelegateActivity.class);
                    intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_REGISTER);
                    mActivity.startActivityForResult(intent, 1024);
                }else {
                    startActivity(new Intent(this, RegisterGuideLoginActivity.class));
                }
                break;
            case R.id.btn_jd_auth:
                // ThirdPlatformLoginCallback leaves both onLoginSuccess and onLoginFailure empty,
                // so this button only triggers the platform login.
                ThirdPartAppUtil.getInstance().loginThirdPlatform(this,new ThirdPlatformLoginCallback(this));
                break;
            case R.id.btn_open_taobao:
                // This shows the params pattern used throughout the switch. The map becomes JSON
                // such as {"itemUrl":"..."}, StringUtils.getBase64 encodes that text, and the
                // encoded string becomes the params query value. The log line computes the same
                // string a second time.
                Map<String, String> scheme = new HashMap<>();
            scheme.put("itemUrl", "https://m.duanqu.com?_ariver_appid=3000000002019601&page=plugin-private%3a%2f%2f3000000002019601%2fpages%2findex%2findex%3fid%3d601132451767%26bbid%3dbaichuan");
            LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(scheme)));
            TurnChain.goToPage(mActivity, "quasalia:///openApp/taobao?params=" + StringUtils.getBase64(JSON.toJSONString(scheme)), null);
            break;
            case R.id.btn_open_tb_by_url:
                openBcByUrl();
                break;
            case R.id.btn_open_tb_detail1:
                openBcDetailByCode();
                break;
            case R.id.btn_open_tb_detail2:
                openBcShopCartByCode();
                break;
            case R.id.btn_open_tb_web_order://webView中打开淘宝订单页面
                // Opens a fixed order-list page in the in-app browser through the IActivityJump
                // proxy that QuavolixDilutions creates. The last two arguments are an empty string
                // and null.
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm?spm=a1z02.1.a2109.d1000368.fhM9Di&nekot=1470211439694", "", null);
                break;
            case R.id.btn_start_count_down:
                // This case runs testProtocolParamsUtil. The countdown itself is driven only by
                // the pause, resume and stop cases below.
                testProtocolParamsUtil();
                break;
            case R.id.btn_start_login:
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToLoginActivity(false);
                break;
            case R.id.btn_push_red_tips:
                // getHomeData starts two independent requests: a blocking one on a TaskManager
                // thread and an enqueued one observed through RxJava.
                getHomeData();
                break;
            case R.id.btn_pause_count_down:
                // pauseCountDown opens the comment input dialog through gotoInput and does not
                // touch rxCountDownUtil.
                pauseCountDown();
                break;
            case R.id.btn_resume_count_down:
                resumeCountDown();
                break;
            case R.id.btn_stop_count_down:
                stopCountDown();
                break;
            case R.id.btn_open_native_task_new:
                switchToNativeTaskActivityNew();
                break;
            case R.id.btn_open_native_order_list:
                // The map has capacity 1 and holds an Integer, so the params JSON carries a
                // number: {"index":1}.
                Map<String, Integer> params = new HashMap<>(1);
                params.put("index", 1);
                TurnChain.goToPage(mActivity, "quasalia:///native/order/list?params=" + StringUtils.getBase64(JSON.toJSONString(params)), null);
                break;
            case R.id.turnChain:
                turnChain();
                break;
            case R.id.btn_clean_float_view:
            // Resets the float-view refusal bookkeeping to time 0 and count 0, then clears the
            // FloatViewClickUtil list. mTvLastRefuseTime shows these values only in
            // setContentView, so its text changes only when the screen is rebuilt.
            Session.getInstance().setRefuseFloatViewPermissionTime(0L);
            Session.getInstance().setRefuseFloatViewPermissionCount(0);
            FloatViewClickUtil.getInstance().cleanList();
            Map<String, String> map = new HashMap<>(1);
            map.put("type", "15");
            // Opens the account validation path under the oblatia scheme, with a params value
            // built from {"type":"15"} in the same Base64 way.
            QuavolixDilutions.getInstance().openPath("oblatia:///account/validate?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
            break;
            case R.id.btn_open_float_view:
                // checkFloatPermission runs twice, once for the log and once for the branch, so
                // both reflect the permission state at the moment of the click.
                LogUtil.d(TAG + "==>checkFloatPermission:" + FloatViewPermissionUtil.checkFloatPermission(mActivity));
                if (FloatViewPermissionUtil.checkFloatPermission(mActivity)) {
                    showFloatView();
                } else {
                    // Without the permission, a dialog appears. Its right button goes through
                    // TwoBtnClickListener to mPermissionPageUtil.jumpPermissionPage, and its left
                    // button does nothing.
                    DialogUtil.createFloatPermissionDialog(mActivity, new TwoBtnClickListener(this));
                }
                break;
            case R.id.btn_open_notification_dialog:
                // The status text is refreshed before the popup of type 6 opens.
                // PermissionDialogListener refreshes it again after a successful open, so the text
                // reflects both states.
                setNotifyPermissionInfo();
                PopUpsManagerUtil.getInstance().show(this, null, 6, new PermissionDialogListener(this));
                break;
            case R.id.btn_single_click://防抖点击
                // This one case chains four actions: it converts the sample link, flips isDark,
                // logs the result of getUrlHost on a triple-slash URI, and calls showUpdateDialog
                // with the activity.
                convertJDLink();
                isDark = !isDark;
                LogUtil.d(TAG + "防抖点击");
                LogUtil.d(TAG + "redirectMy host:" + StringUtils.getUrlHost("quasalia:///native/my?params="));
                showUpdateDialog(mActivity);
                break;
            case R.id.btn_open_pinduoduo:
                openPdd();
                break;
            case R.id.btn_clean_img_cache:
                // Clears Glide's in-memory cache first and then the disk cache, both through
                // GlideUtil with the activity as context.
                GlideUtil.clearMemoryCache(mActivity);
                GlideUtil.clearDiskCache(mActivity);
                break;
            case R.id.btn_open_weipinhui:
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://t.vip.com/jBrgjkc3TD9?chanTag=4010260731", "", null);
                break;
            case R.id.btn_open_weipinhui2:
                checkAccountStatus();
                break;
            case R.id.btn_discounts_detail:
                Map<String, String> promotionParams = new HashMap<>(2);
                // Both values are strings, so the serialized params carry "15" and "promotion" as
                // JSON strings rather than numbers.
                promotionParams.put("id", "15");
                promotionParams.put("ccode", "promotion");
                QuavolixDilutions.getInstance().openPath("quasalia:///native/promotion/detail?params=" + StringUtils.getBase64(JSON.toJSONString(promotionParams)));
                break;
            case R.id.clearSearchCount:
                // Resets the stored search count and sets the first-play flag, so the novice help
                // state starts over.
                SearchHelpManager.getInstance().resetSearchedCount();
                Session.getInstance().setFirstPlayNoviceHelp();
                break;
            case R.id.clearTbShowRecode:
                // Sets the new-user guide flag back to true in Session. The next line does the
                // same through FhSharePreEx for its own guide flag.
                Session.getInstance().setIsShowTbNewUserGuide(true);
                break;
            case R.id.clearJsfShowRecode:
                FhSharePreEx.Companion.getInstance().setIsNeedShowZmJsfGuide(true);
                break;
            case R.id.openNewUser0SingleGoodsDialog:
                showNewUser0SingleGoodsDialog();
                break;
            case R.id.btn_open_common_h5:
                Map<String, String> h5PageParams = new HashMap<>();
                h5PageParams.put("AppPromotionUrl", "http://www.baidu.com");
                LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(h5PageParams)));
                TurnChain.goToPage(mActivity, "quasalia:///open/h5Page?params=" + StringUtils.getBase64(JSON.toJSONString(h5PageParams)), null);
                break;
            case R.id.btn_open_native_order_detail:
                Map<String, String> orderDetailMap = new HashMap<>(1);
                // Every value is a string, including an empty subTradeNtd, so the key appears in
                // the params JSON with the value "" rather than being left out.
                orderDetailMap.put("ntd", "UcK19VLL45DFPq5arVfJ-A**");
                orderDetailMap.put("type", "0");
                orderDetailMap.put("subTradeNtd", "");
                TurnChain.goToPage(mActivity, "quasalia:///native/order/detail?params=" + StringUtils.getBase64(JSON.toJSONString(orderDetailMap)), null);
                break;
            case R.id.btn_one_click_log:
                // Opens the log screen route by scheme and path, passing an empty string as its
                // params.
                QuavolixDilutions.getInstance().openWithStringParams("quasalia", "/ui/test/snooplog", "");
                break;
            case R.id.btnWebProtocol:
                // testPost submits uploadDeviceInfo to TaskManager, so the blocking POST happens
                // off the main thread.
                testPost();
                break;
            case R.id.btnWebPrivacy:
                // Passes the application context from AppContextHolder, not the activity, together
                // with a fixed policy page URL and an empty string.
                WebProtocolActivity.enterActivity(AppContextHolder.getContext(), "https://m.shop.example/my/userpolicy", "");
                break;
            case R.id.btnReportPromotionClickEvent:
                reportPromotionClickEvent();
                break;
            case R.id.btnClearPrivilegeCache://清空特权商城缓存
                clearPrivilegeMallCache();
                break;
            case R.id.btnGetPromotionClickRecord:
                getPromotionClickRecord();
                break;
            case R.id.btnPrivacyUpdateDialog://跳转微信
                // The third-party app launcher route takes the target package name, launcher
                // class, display name and URL scheme in a single map. All four go into the Base64
                // params.
                Map<String, String> weixinParams = new HashMap<>(2);
                weixinParams.put("androidRedirectUI", "com.tencent.mm.ui.LauncherUI");
                weixinParams.put("androidPackageName", "com.tencent.mm");
                weixinParams.put("appName", "微信");
                weixinParams.put("scheme", "weixin://");
                TurnChain.goToPage(mActivity, "quasalia:///openApp/thirdparty?params="
                        + StringUtils.getBase64(JSON.toJSONString(weixinParams)), null);
                break;
            case R.id.btnMessage://到消息列表页面
                // Declared at switch-block scope, so later case labels can see it. btnNewHome
                // assigns it without its own declaration, and it must assign before use, because
                // jumping straight to that label skips this initializer.
                Intent intent = new Intent(mActivity, TestMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.btnClearConfigCache://清空配置接口缓存，重新拉取
                // Clears the cached config key before starting the config service, so the service
                // fetches fresh data.
                Session.getInstance().cleanConfigKey();
                NewConfigUtil.getInstance().startService(mActivity);
                break;
            case R.id.btnSendNotify:
                sendNotify();
                break;
            case R.id.btnNewHome:
                intent = new Intent(mActivity, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.csjRewardVideo://奖励广告效果
                showCsjRewardVideo();
                break;
            case R.id.btn_open_share:
                switchShareActivity();
                break;
            case R.id.dialogPriority:
                showMultiDialog();
                break;
            case R.id.btn_open_xrzx_page:
                TurnChain.goToPage(this, "quasalia:///native/user/newUserExclusive", null);
                break;
            case R.id.btn_fan_helper:
                Map<String, Integer> quanTips = new HashMap<>(1);
                quanTips.put("jumpType", 1);
                // The route receives jumpType as the Integer 1. The video guide route below
                // receives the String "1", so the value type differs per route.
                QuavolixDilutions.getInstance().openWithMap("quasalia", "/fan/home", quanTips);
                break;
            case R.id.btn_tbfh_tab:
                TurnChain.goToPage(mActivity, "quasalia:///native/tbfh?jumpType=1", null);
                break;
            case R.id.btn_open_native_mall_list:

                // Looked up with findViewById because this button has no @BindView field. The cast
                // requires the view to be a TextView.
                TextView tv= (TextView) findViewById(R.id.btn_open_native_mall_list);
                // The assignment inside the condition flips the static flag and tests its new
                // value. On the first click after process start it goes from false to true, so the
                // label shows the new-page text and jumpType becomes "0". The next click shows the
                // tab text and sends "1".
                if(isMallListNewPage = !isMallListNewPage) {
                    tv.setText("打开商城返还新开页 - 新开页");
                }else {
                    tv.setText("打开商城返还新开页 - tab页");
                }

                Map<String, Object> mallParams = new HashMap<>(2);
                // jumpType is a String while tab_index is the Integer 2, so the params JSON mixes
                // a string and a number.
                mallParams.put("jumpType", isMallListNewPage?"0":"1");
                mallParams.put("tab_index", 2);
                QuavolixDilutions.getInstance().openPath("quasalia:///native/mall?params=" + StringUtils.getBase64(JSON.toJSONString(mallParams)));
                break;
            case R.id.cleanTQMallCache:
                cleanTQMallCache();
                break;
            case R.id.mBtnPayTips:
                // Starts FullGreenActivity with a "splash" extra whose value is also "splash".
                Intent splashIntent = new Intent(this, FullGreenActivity.class);
                splashIntent.putExtra("splash","splash");
                startActivity(splashIntent);
                break;
            case R.id.mTopBarBack:
                mActivity.finish();
                break;
            case R.id.btn_bc_live_list:
                openBcLiveListByCode();
                break;
            case R.id.btn_bc_live_room:
                openBcLiveByCode();
                break;
            case R.id.btn_crash:
                // simulateCrash throws a NullPointerException, and nothing in this handler catches
                // it.
                simulateCrash();
                break;
            case R.id.btn_my_tab:
                TurnChain.goToPage(mActivity, "quasalia:///native/my", null);
                break;
            case R.id.btn_one_click_access_code:
                initMiPush();
                break;
            case R.id.btn_open_jd_save_money:
                TurnChain.goToPage(this, "quasalia:///native/jdfh", null);
                break;
            case R.id.btn_open_native_taobao_fh:
                Map<String, String> videoGuideMap = new HashMap<>(1);
                videoGuideMap.put("jumpType", "1");
                QuavolixDilutions.getInstance().openWithMap("quasalia", "/video/guide", videoGuideMap);
                break;
            case R.id.btn_open_pdd:
                // Sends a custom-scheme URI as ACTION_VIEW. If no installed app handles that
                // scheme, startActivity throws ActivityNotFoundException, and nothing catches it
                // here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("pddopen://?appKey=YOUR_APP_KEY&packageId=com.quasalia&backUrl=backfanhuanwang://&h5Url=https%3A%2F%2Fmobile.yangkeduo.com%2Fduo_transfer_channel.html%3FresourceType%3Dnull%26pid%3D1007711_128442848%26customParameters%3D%257B%2522uid%2522%253A%25226316%2522%252C%2522appId%2522%253A%252225%2522%257D%26cpsSign%3DCE_210305_1007711_128442848_293becdadcd2970301fd4d647575c8d1%26duoduo_type%3D2")));
                break;
            case R.id.openMeetyourWebview:
                openMeetYourWebView();
                break;
            case R.id.searchDialog:
                showSearchDialog();
                break;
            case R.id.show0buyDialog:
                showOBuyDialog();
                break;
            // Reached by any bound id without a case of its own.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. While registered, onEventMainThread receives
        // Map events on the main thread.
        EventBusHelper2.register(this);
        // loadAsync may return null. The data is logged only when the holder's flag is set, and
        // the cast assumes that data is a String.
        ValueHolder emulatorInfo = NormalManager.getInstance().loadAsync(mContext);
        if (emulatorInfo != null && emulatorInfo.isFlag()) {
            LogUtil.d(TAG + "==>is-em:" + (String) emulatorInfo.getData());
        }
        // Written with its full class name because the imported Session type is a different class
        // from com.talvotix.utils. The fields are logged only when a session exists.
        com.ali.auth.third.core.model.Session tbSession = TaobaoUtil.getInstance().getTbSession();
        if (tbSession != null) {
            LogUtil.d(TAG + "==>淘宝用户 userid：" + tbSession.userid);
            LogUtil.d(TAG + "==>淘宝用户 avatarUrl：" + tbSession.avatarUrl);
            LogUtil.d(TAG + "==>淘宝用户 nick：" + tbSession.nick);
            LogUtil.d(TAG + "==>淘宝用户 openId：" + tbSession.openId);
            LogUtil.d(TAG + "==>淘宝用户 topExpireTime：" + tbSession.topExpireTime);
        }
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    private void openMeetYourWebView() {
        // Passes a fixed oblatia URI with a ready-made Base64 params value straight to
        // ProtocolUriManager.parserUri. Nothing is built here.
        ProtocolUriManager.getInstance().parserUri("oblatia:///ebweb?params=eyJ1cmwiOiAiaHR0cHM6Ly90ZXN0LWg1LmZhbmh1YW4uY29tL3Rlc3QvdGVzdGluZGV4In0=");
    }

    /**
     * Builds a tbfh route URL and then parses it back with DilutionsUtil.parseParams to check the
     * round trip. The map has no AppPromotionUrl key, so fastjson's getString returns null for it.
     * jsonToMap then turns the object into string pairs and logs each one, and any exception is
     * only printed.
     */
    private void openTbfh() {
        Map<String, String> map = new HashMap<>();
        map.put("jumpType", "1");
        map.put("test", "test2");
        String url = "quasalia:///native/tbfh?params=" + StringUtils.getBase64(JSON.toJSONString(map));
        LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
        try {
            com.alibaba.fastjson.JSONObject jsonObject = DilutionsUtil.parseParams(url);
            String appPromotionUrl = jsonObject.getString("AppPromotionUrl");
            LogUtil.d(TAG + "==>scheme appPromotionUrl:" + appPromotionUrl);
            Map<String, String> result = jsonToMap(jsonObject);
            if (result != null && result.size() > 0) {
                for (Map.Entry<String, String> entry : result.entrySet()) {
                    LogUtil.d(TAG + "==>scheme entry key:" + entry.getKey());
                    LogUtil.d(TAG + "==>scheme entry value:" + entry.getValue());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a fastjson object into Map<String, String> by writing it back to JSON text and
     * parsing that text with a TypeReference. The anonymous subclass created by {} keeps the
     * generic type available at runtime, so fastjson knows the target type. A null argument throws
     * a NullPointerException at toJSONString.
     */
    public Map<String, String> jsonToMap(com.alibaba.fastjson.JSONObject jsonObject) {
        Map<String, String> map = JSON.parseObject(jsonObject.toJSONString(),
                new TypeReference<Map<String, String>>() {
                });
        return map;
    }

    private void getHomeData() {
        try {
            // The first request runs fetchMeituanCoupon as the "test_meituan" task and is
            // independent of the Rx chain below.
            TaskManager.getInstance().submitRunnable("test_meituan", () -> fetchMeituanCoupon());
            // The Call is built on the clicking thread and only enqueued later, inside subscribe.
            Call<HttpResponse> call = HttpManager.create2(ApiUrlConfig.getInstance2().getBaseUrlGw()).getService(HomeAPI.class).getHome("", 1, "");

            // subscribeOn(Schedulers.io()) runs the subscribe body, which enqueues the call, on an
            // io thread. observeOn(mainThread) delivers every emitted value to onNext on the UI
            // thread, so the logging there runs on the main thread.
            Observable.create(new ObservableOnSubscribe<Object>() {

                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    call.enqueue(new com.oblatia.sdk.common.http.mountain.Callback<HttpResponse>() {

                        @Override
                        public void onResponse(Call<HttpResponse> call, MountainResponse<HttpResponse> response) {
                            LogUtil.d(TAG + "==>getHomeData onResponse");
                            // With a null response, the body emit is skipped and only the empty
                            // string that follows is emitted.
                            if (response != null) {
                                LogUtil.d(TAG + "==>getHomeData onResponse:" + response.body());
                                emitter.onNext(response.body());
                            }
                            emitter.onNext("");
                        }

                        @Override
                        public void onFailure(Call<HttpResponse> call, Throwable exception) {
                            LogUtil.d(TAG + "==>getHomeData onResponse");
                            // On failure, the exception message is emitted as the value, so onNext
                            // logs it like a normal result.
                            emitter.onNext(exception.getMessage());
                        }
                    });

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {

                }

                @Override
                public void onNext(@NonNull Object o) {
                    if (o != null) {
                        LogUtil.d(TAG + "==>getHomeData onNext:" + o.toString());
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + "==>getHomeData:" + e.getMessage());
        }
    }

    /**
     * Performs a blocking GET with execute(), so it has to run off the main thread. getHomeData
     * submits it to TaskManager for that reason.
     */
    private void fetchMeituanCoupon() {

        try {
            HttpResponse response = HttpManager.createSimple("http://gw.shop.example", null)
                    .newRequest()
                    .method("GET").path("api/gomeituan?surl=https://act.meituan.com/clover/page/adunioncps/share_coupon&cp=$UserID&cn=&usertype=4")
                    .build().execute();
            // The body is checked with isNull before it is parsed. optString returns "" for a
            // missing h5_url or deeplink, so those logs show empty values instead of throwing.
            if (response != null && !com.oblatia.sdk.core.StringUtils.isNull(response.getBody())) {
                LogUtils.d(TAG + "==>test_meituan success:" + response.getBody());
                JSONObject jsonObject = new JSONObject(response.getBody());
                String h5 = jsonObject.optString("h5_url");
                String deeplink = jsonObject.optString("deeplink");
                LogUtils.d(TAG + "==>test_meituan success h5_url:" + h5);
                LogUtils.d(TAG + "==>test_meituan success deeplink:" + deeplink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAccountStatus() {
        LogUtil.d(TAG + "==>checkAccountStatus");
        // Issues a GET to the account-status URL with no params and the value 2000. The
        // ResponseCallBack only logs.
        HttpClientUtil.getInstance().get(ApiUrlConfig.getInstance2().getAccountStatus(), null, 2000, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    // The body is parsed only when isValidText accepts it. A malformed body throws
                    // inside the try and is only printed, and the parsed data value is not kept.
                    if (TextFormatUtils.isValidText(responseBody)) {
                        LogUtil.d(TAG + "==>checkAccountStatus onSuccess:" + responseBody);
                        new JSONObject(responseBody).optInt("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                LogUtil.d(TAG + "==>checkAccountStatus onFailure statusCode:" + statusCode + ",responseBody:" + responseBody);
            }
        });
    }

    private void pauseCountDown() {
        gotoInput();
    }

    /**
     * Replaced by a new instance on every pause click, so this field only refers to the most
     * recently shown input dialog.
     */
    InputDialogFragment inputDialogFragment;

    /**
     * Shows a new InputDialogFragment and then attaches the callbacks. The callbacks log the input
     * mode and the typed text with its line count, and toast the published text.
     */
    private void gotoInput() {
        inputDialogFragment = new InputDialogFragment();
        inputDialogFragment.show(getSupportFragmentManager());
        inputDialogFragment.setOnCommentDialogCallBack(new InputDialogFragment.OnCommentDialogCallBack() {
            @Override
            public void onEmojiLayoutToggled(boolean isShowKeyboard) {
                // true maps to "word" and false to "emoji", which is the label written to the log.
                String desc = isShowKeyboard ? "word" : "emoji";
                LogUtil.d(TAG + "==>onKeyboardChange isShowKeyboard:" + desc);
            }

            @Override
            public void onUserInputChanged(String text, int lineCount) {
                LogUtil.d(TAG + "==>onRealTimeChangedContent:" + text);
                LogUtil.d(TAG + "==>onRealTimeChangedContent lineCount:" + lineCount);
            }

            @Override
            public void onPublish(String text) {
                Toast.makeText(mActivity, "提交按钮被点击!" + text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //继续倒计时方法
    private void resumeCountDown() {
        // Depends on rxCountDownUtil having been created in initializeViews.
        rxCountDownUtil.resume();

    }

    //停止倒计时方法
    private void stopCountDown() {
        rxCountDownUtil.cancel();
    }

    private void startCountDown() {
        // Sets the total to 10 before each start, so a restart always counts from 10 again. The
        // listener set in initializeViews logs every tick and the finish.
        rxCountDownUtil.setTotalTime(10);
        rxCountDownUtil.start();
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("test1", "test1");
        setResult(10086, intent);
        super.finish();
    }

    private void showFloatView() {
        FloatViewUtil.getInstance().showFloatView(mActivity, false);
    }

    private void onProtocolSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the switch state straight into Session.isClickKnow, with no confirmation step.
        mSession.setIsClickKnow(isChecked);
    }

    @Override
    protected void prepareData() {
        // Creates the PermissionPageUtil that the float-window and notification dialogs use
        // through TwoBtnClickListener.
        mPermissionPageUtil = new PermissionPageUtil(this);
    }

    @Override
    protected void setContentView() {
        // Order matters here. The layout is inflated, the session is cached, and ButterKnife.bind
        // fills every @BindView field. Before bind those fields are null, so all the text filling
        // below has to follow it.
        setContentView(R.layout.activity_test_setting);
        mSession = Session.getInstance();
        ButterKnife.bind(this);
        // Appends the fixed suffix ".0.3" to the stored version name before display.
        String versionName = Session.getInstance().getVersionName() + ".0.3";
        mTvInfo.setText("返还版本号:" + versionName + ",手机品牌：" + DeviceUtils2.getDeviceBrand() + ",App versionCode:" + Session.getInstance().getVersionCode());
        mTopBarText.setText("测试开关设置");
        mTvAliInfo.setText("淘宝用户id:" + TaobaoUtil.getInstance().getTbUserId() + ",淘宝用户名:" + TaobaoUtil.getInstance().getTbUserName());
        mTvOblatiaInfo.setText("美柚uid:" + mSession.getMYUserId());
        mTvOblatiaInfo.setVisibility(View.VISIBLE);
        // The stored flag is applied before the listener is attached. That way the initial
        // setChecked does not call onProtocolSwitchChanged and write the same value back.
        mSwitchMainProtocol.setChecked(mSession.isClickKnow());
        mSwitchMainProtocol.setOnCheckedChangeListener((button, checked)-> onProtocolSwitchChanged(button, checked));
        mTvOpenUdid.setText("open udid:" + DeviceIdUtil.getOpenUdid(mActivity));

        // Runs the Glide cache-clean tasks every time the screen is built.
        displayName();
        mTvRegId.setText("小米regId:" + PushStateManager.getInstance().getRegIdJson() + ",alias:" + PushStateManager.getInstance().getAliasList());

        mTvOaid.setText("底层oaid：" + AppUtils.getMiitOaid());
        mTvOaidSwitch.setText("京东开普勒SDK版本：" + i.getKeplerVersion());
        LogUtil.d(TAG + "==>getFileIv:" + FileCipherUtil.getFileIv());

        // Configures the step indicator with 4 steps, completed position 2, and bar and thumb
        // colours resolved through ContextCompat.
        StepsViewIndicator dynamicView = (StepsViewIndicator) findViewById(R.id.step_view_indicator);

        dynamicView.setSize(4);
        dynamicView.setBarColor(ContextCompat.getColor(mContext, R.color.color_FFDDDDDD));
        dynamicView.setThumbColor(ContextCompat.getColor(mContext, R.color.color_ffff3444));
        dynamicView.setCompletedPosition(2);

        mTvLastRefuseTime.setText("拒绝悬浮窗次数:" + Session.getInstance().getRefuseFloatViewPermissionCount() + ",上一次拒绝权限点击时间:" + DateUtils.formatDateTimeOrEmpty(Session.getInstance().getRefuseFloatViewPermissionTime()));

        // Reads the "test" extra. When the screen is launched without it the value is null, and
        // string concatenation logs it as "null".
        String test = getIntent().getStringExtra("test");
        LogUtil.d(TAG + "==>getIntent:" + test);

        LogUtil.d(TAG + "==>getKeplerVersion:" + i.getKeplerVersion());

        initMYUserInfo();
        initFHNotifyStatus();
        initLookBigPic();

        String channel = ChannelUtil.getChannel(AppContextHolder.getContext());
        LogUtil.d(TAG + "==>channel:" + channel);

        // Logs what checkAppScheme returns for four sample URIs: the app's own scheme, two other
        // schemes and an https link.
        LogUtil.d(TAG + "==>ProtocolUriManager:" + ProtocolUriManager.getInstance().checkAppScheme("quasalia:///native/tbfh"));
        LogUtil.d(TAG + "==>ProtocolUriManager:" + ProtocolUriManager.getInstance().checkAppScheme("xiyou:///native/tbfh"));
        LogUtil.d(TAG + "==>ProtocolUriManager:" + ProtocolUriManager.getInstance().checkAppScheme("test:///native/tbfh"));
        LogUtil.d(TAG + "==>ProtocolUriManager:" + ProtocolUriManager.getInstance().checkAppScheme("https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b"));

    }

    private void initMiPush() {
    }

    private void displayName() {
        // Runs one GlideCacheCleanTask on the "QuasaliaImgCache" folder under each of three roots:
        // the FhCacheManager cache root, the internal cache dir and the external cache dir.
        new GlideCacheCleanTask(mActivity).execute(new File(FhCacheManager.getDefaultCacheRootPath(), "QuasaliaImgCache"));
        new GlideCacheCleanTask(mActivity).execute(new File(mActivity.getCacheDir(),"QuasaliaImgCache"));
        new GlideCacheCleanTask(mActivity).execute(new File(mActivity.getExternalCacheDir(),"QuasaliaImgCache"));
    }

    /**
     * Dumps stored cookies to the log. The "names" entry of CookiePrefsFile holds comma-separated
     * cookie names, and each cookie is stored under "cookie_" plus its name as a hex string. When
     * "names" is missing nothing is logged, and entries that fail to decode are skipped.
     */
    private void getCookie() {
        SharedPreferences cookiePrefs = mContext.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        String storedCookieNames = cookiePrefs.getString("names", null);
        if (storedCookieNames != null) {
            // TextUtils.split treats the separator as a regular expression. For an empty stored
            // string it returns an empty array, so the loop does not run.
            String[] cookieNames = TextUtils.split(storedCookieNames, ",");
            for (String name : cookieNames) {
                String encodedCookie = cookiePrefs.getString("cookie_" + name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = decodeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        LogUtil.d(TAG + "==>getCookie name:" + name);
                        LogUtil.d(TAG + "==>getCookie value:" + decodedCookie.getDomain() + ";Name=" + decodedCookie.getName()
                                + ";path=" + decodedCookie.getPath() + ";domain=" + decodedCookie.getDomain()
                                + ";expiry=" + decodedCookie.getExpiryDate());
                    }
                }
            }
        }
    }

    /**
     * Hex text is turned into bytes, then into a Java-serialized SerializableCookie, then into the
     * Cookie it wraps. Any failure, such as a bad stream header, a wrong class or the cast, is
     * swallowed and leaves the result null, so callers must check for null.
     */
    protected Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            LogUtil.d(TAG + "==>getCookie decodeCookie:" + objectInputStream.toString());
            cookie = ((SerializableCookie) objectInputStream.readObject()).getCookie();
        } catch (Exception e) {
        }
        return cookie;
    }

    //十六进制字符串转字节数组，每两个字符对应一个字节
    protected byte[] hexStringToByteArray(String hexString) {
        // Worked example: "1aff" has length 4, so 2 bytes are made. At index 0, 1 << 4 gives 16,
        // plus 10 for 'a', makes 26. At index 2, 15 << 4 gives 240, plus 15, makes 255, which
        // becomes the byte -1. Odd-length input makes charAt(index + 1) throw
        // StringIndexOutOfBoundsException. A non-hex character makes Character.digit return -1.
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int index = 0; index < len; index += 2) {
            data[index / 2] = (byte) ((Character.digit(hexString.charAt(index), 16) << 4) + Character.digit(hexString.charAt(index + 1), 16));
        }
        return data;
    }

    /**
     * Exercises ProtocolParamsUtil on a sample share URI and on a JSONObject whose keys are lower
     * case, querying with mixed-case names such as "Mall" and "productId". It then logs getHost
     * for the triple-slash and double-slash forms and reads three params from a click link.
     */
    private void testProtocolParamsUtil() {
        Map<String, String> map = new HashMap<>();
        map.put("productid", "123456789");
        map.put("mall", "taobao");
        // The map is converted to JSON text and back, giving a fastjson JSONObject that the object
        // overload of getParamValueWithLowerCase accepts.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(map));
        String test = ProtocolParamsUtil.getParamValueWithLowerCase("quasalia:///tae/tbdetail/share?bbid=baichuan&ccode=butie&id=621822728895&mall=%E5%A4%A9%E7%8C%AB&pageType=rebate&productId=621822728895&productincid=6063886&recoveryId=VXTl9XiwyrEDALKs8xydxOGc_1594085831902_1501452549_23989757&shareImg=https%3A%2F%2Fimage.shop.example%2Fgoods%2F2020-07-05%2F621822728895.jpg&title=%E6%96%B0%E9%B2%9C%E5%85%AD%E9%B3%8C%E8%9C%9C%E8%96%AF%E7%B3%96%E5%BF%83%E5%B0%8F%E7%95%AA%E8%96%AF5%E6%96%A4&ttid=2014_0_23989757%40baichuan_android_4.9.2.4&u_channel=1-23989757&umpChannel=1-23989757&vegasCode=SS4ZDN7F", "Mall");
        String test2 = ProtocolParamsUtil.getParamValueWithLowerCase(jsonObject, "Mall");
        String productId = ProtocolParamsUtil.getParamValueWithLowerCase(jsonObject, "productId");
        String productId2 = ProtocolParamsUtil.getProductId("quasalia:///tae/tbdetail/share?bbid=baichuan&ccode=butie&id=621822728895&mall=%E5%A4%A9%E7%8C%AB&pageType=rebate&productId=621822728895&productincid=6063886&recoveryId=VXTl9XiwyrEDALKs8xydxOGc_1594085831902_1501452549_23989757&shareImg=https%3A%2F%2Fimage.shop.example%2Fgoods%2F2020-07-05%2F621822728895.jpg&title=%E6%96%B0%E9%B2%9C%E5%85%AD%E9%B3%8C%E8%9C%9C%E8%96%AF%E7%B3%96%E5%BF%83%E5%B0%8F%E7%95%AA%E8%96%AF5%E6%96%A4&ttid=2014_0_23989757%40baichuan_android_4.9.2.4&u_channel=1-23989757&umpChannel=1-23989757&vegasCode=SS4ZDN7F");
        LogUtil.d(TAG + "==>testProtocolParamsUtil " + "mall:" + test);
        LogUtil.d(TAG + "==>testProtocolParamsUtil " + "mall2:" + test2);
        LogUtil.d(TAG + "==>testProtocolParamsUtil " + "productId:" + productId2);
        LogUtil.d(TAG + "==>testProtocolParamsUtil " + "productId2:" + productId);
        Uri uri = Uri.parse("quasalia:///tae/tbdetail/share?bbid=baichuan&ccode=butie&id=621822728895&mall=%E5%A4%A9%E7%8C%AB&pageType=rebate&productId=621822728895&productincid=6063886&recoveryId=VXTl9XiwyrEDALKs8xydxOGc_1594085831902_1501452549_23989757&shareImg=https%3A%2F%2Fimage.shop.example%2Fgoods%2F2020-07-05%2F621822728895.jpg&title=%E6%96%B0%E9%B2%9C%E5%85%AD%E9%B3%8C%E8%9C%9C%E8%96%AF%E7%B3%96%E5%BF%83%E5%B0%8F%E7%95%AA%E8%96%AF5%E6%96%A4&ttid=2014_0_23989757%40baichuan_android_4.9.2.4&u_channel=1-23989757&umpChannel=1-23989757&vegasCode=SS4ZDN7F");
        LogUtil.d(TAG + "==>testProtocolParamsUtil " + "host:" + getHost("quasalia:///tae/tbdetail/share?bbid=baichuan&ccode=butie&id=621822728895&mall=%E5%A4%A9%E7%8C%AB&pageType=rebate&productId=621822728895&productincid=6063886&recoveryId=VXTl9XiwyrEDALKs8xydxOGc_1594085831902_1501452549_23989757&shareImg=https%3A%2F%2Fimage.shop.example%2Fgoods%2F2020-07-05%2F621822728895.jpg&title=%E6%96%B0%E9%B2%9C%E5%85%AD%E9%B3%8C%E8%9C%9C%E8%96%AF%E7%B3%96%E5%BF%83%E5%B0%8F%E7%95%AA%E8%96%AF5%E6%96%A4&ttid=2014_0_23989757%40baichuan_android_4.9.2.4&u_channel=1-23989757&umpChannel=1-23989757&vegasCode=SS4ZDN7F"));
        LogUtil.d(TAG + "==>testProtocolParamsUtil " + "host:" + getHost("quasalia://tae/tbdetail/share"));

        String linkUrl = "https://s.click.taobao.com/y3DH9uu?unid=D1T8BZUGPYsi&userId=300010260774&token=YOUR_TOKEN";
        // The token is read from a lower-cased copy of the link, while unid and serId are looked
        // up in the link as written.
        String token = ProtocolParamsUtil.getParamValueWithLowerCase(linkUrl.toLowerCase(), "token");
        String unid = ProtocolParamsUtil.getParamValueWithLowerCase(linkUrl, "Unid");
        String userId = ProtocolParamsUtil.getParamValueWithLowerCase(linkUrl, "serId");

        LogUtil.d(TAG + "==>testProtocolParamsUtil token:" + token);
        LogUtil.d(TAG + "==>testProtocolParamsUtil unid:" + unid);
        LogUtil.d(TAG + "==>testProtocolParamsUtil userId:" + userId);
        LogUtil.d(TAG + "==>testProtocolParamsUtil linkUrl:" + linkUrl);

    }

    public String getHost(String url) {
        try {
            if (!TextFormatUtils.isValidText(url)) {
                return "";
            }
            // startsWith("http") also matches https. A URL whose host Uri cannot parse returns ""
            // instead of null.
            if (url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (TextFormatUtils.isValidText(host)) {
                    return host;
                } else {
                    return "";
                }
            } else {
                if (url.contains("//")) {
                    String[] urls = url.split("\\?");
                    if (urls == null) {
                        return "";
                    }
                    if (urls.length == 0) {
                        return "";
                    }
                    urls = urls[0].split("//");
                    if (urls == null) {
                        return "";
                    }
                    if (urls.length <= 1) {
                        return "";
                    }
                    return urls[1];
                } else {
                    String[] uris = url.split("\\?");
                    if (uris == null) {
                        return "";
                    }
                    if (uris.length == 0) {
                        return "";
                    }
                    uris = uris[0].split("///");
                    if (uris == null) {
                        return "";
                    }
                    if (uris.length <= 1) {
                        return "";
                    }
                    return uris[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Creates the share listener and the loading dialog only on the first call, then reuses both.
     * The listener's Moments click shows the dialog and its Qzone click dismisses it if it is
     * showing.
     */
    private void switchShareActivity() {
        if (mShareListener == null) {
            if (mProgress == null) {
                mProgress = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.share_wait_process), true);
            }
            mShareListener = new ShareListener() {
                @Override
                public void onMomentsClick() {
                    mProgress.show();
                }

                @Override
                public void onQzoneClick() {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onClick(int position) {
                }
            };
        }
        // Opens ShareActivity with the value 52, an empty Share, two nulls, the cached listener
        // and a SendCallBack built from this activity.
        ShareActivity.switchToShareActivity(this, 52,  new Share(), null, null, mShareListener, new SendCallBack(this));
    }

    private void testPost() {
        try {
            // Only the submission is inside this try. Exceptions thrown inside uploadDeviceInfo
            // are caught there instead.
            TaskManager.getInstance().submitRunnable("test_post", () -> uploadDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + "==>getHomeData:" + e.getMessage());
        }
    }

    private void convertJDLink() {
        // A sample transfer link whose query carries the item link, channel, pid and coupon URL
        // that the lines below extract.
        String link = "http://m.shop.example/shop/verbjdtransfor?link=https%3a%2f%2fitem.jd.com%2f10023616142288.html&fl=48%25&channel=32&pid=43186_64729172_1830199909&couponurl=https%3a%2f%2fcoupon.m.jd.com%2fcoupons%2fshow.action%3flinkKey%" +
                "3dAAROH_xIpeffAs_-naABEFoe4NnDVgTX0hVkuWdjqHsLADrtCJWnJxPDXqW3tyHZmg8vabRhQqwQ779ooTzh2WfQeRhytw&userid=320010260774&openjdstat=1";
        String itemLink = ProtocolParamsUtil.getParamValueWithLowerCase(link, "link");
        String itemChannel = ProtocolParamsUtil.getParamValueWithLowerCase(link, "channel");
        String itemPid = ProtocolParamsUtil.getParamValueWithLowerCase(link, "pid");
        String itemCouponUrl = ProtocolParamsUtil.getParamValueWithLowerCase(link, "couponurl");

        // Passes the four extracted params and false to convertToJdLink. The callback lambda
        // forwards all four results, but logConvertJDLinkStatus logs only the converted flag.
        JdConvertUtil.getInstance().convertToJdLink(itemLink, itemChannel, itemPid, itemCouponUrl, false, (converted, url, couponUrl, skuId) -> logConvertJDLinkStatus(converted, url, couponUrl, skuId));
    }

    private void logConvertJDLinkStatus(boolean converted, String url, String couponUrl, String skuId) {
        LogUtil.d(TAG + "==>convertJDLink status:" + converted);
    }

    @Override
    protected void initializeViews() {
        // Creates the countdown helper with the values 10 and 1 and attaches a listener that logs
        // each tick and the finish.
        rxCountDownUtil = new RxCountDownUtil(10, 1);
        rxCountDownUtil.setTimerListener(new RxCountDownUtil.TimerListener() {
            @Override
            public void onInterval(long count) {
                LogUtil.d(TAG + "==>倒计时：" + count);
            }

            @Override
            public void onFinish() {
                LogUtil.d(TAG + "==>倒计时结束");
            }
        });
    }

    @Override
    protected void initializeData() {
        // Only logs the READ_PHONE_STATE state, checked once by NetworkInfoUtil and once by
        // RxPermissions.isGranted. No permission is requested.
        LogUtil.d(TAG + "==>hasReadPhonePermission:" + NetworkInfoUtil.hasReadPhoneStatePermission());

        RxPermissions rxPermissions = new RxPermissions(mActivity);
        LogUtil.d(TAG + "==>hasReadPhonePermission:" + rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE));
    }

    /**
     * Builds a request with two promotion items, 1111/4 and 2222/5, plus the user id, and posts it
     * wrapped in a data field. Both callbacks are empty.
     */
    private void getPromotionClickRecord(){
        PromotionItem promotionItem = new PromotionItem(1111, 4);
        PromotionItem promotionItem1 = new PromotionItem(2222, 5);
        List<PromotionItem> promotionItemList = new ArrayList<>();
        promotionItemList.add(promotionItem);
        promotionItemList.add(promotionItem1);

        // The user id is 0 when logged out. When logged in, Integer.parseInt throws
        // NumberFormatException if the stored id is not a decimal int.
        int userId = Session.getInstance().isLogin()?Integer.parseInt(Session.getInstance().getUserId()):0;
        PromotionClickRecordRequest request = new PromotionClickRecordRequest(userId,promotionItemList);
        // The request is serialized with JsonUtil and Base64-encoded, then wrapped as
        // {"data":"<base64>"} and sent as application/json, so the server receives the real fields
        // only inside that encoded string.
        String json = JsonUtil.toJson(request);
        json = StringUtils.getBase64(json);

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("data",json);

        HttpClientUtil.getInstance().post("http://test-gw-web.shop.example/api/promotion/getPromotionClickRecord", "application/json", jsonObject.toString(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {

            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {

            }
        });

    }

    /**
     * Builds the same data-wrapped payload as getPromotionClickRecord, but for a single event with
     * promotion 1111, type 4 and the current user id or 0.
     */
    private void reportPromotionClickEvent(){
        int userId = Session.getInstance().isLogin()?Integer.parseInt(Session.getInstance().getUserId()):0;
        PromotionClickEvent promotionClickEvent = new PromotionClickEvent(1111,4,userId);
        String json = JsonUtil.toJson(promotionClickEvent);
        json = StringUtils.getBase64(json);

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("data",json);

        HttpClientUtil.getInstance().post("http://test-gw-web.shop.example/api/promotion/reportPromotionClickEvent", "application/json", jsonObject.toString(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {

            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {

            }
        });
  }

    /**
     * Sends the same report as reportPromotionClickEvent through a raw HttpURLConnection on a new
     * single-thread executor, and toasts the body when the status is 200.
     */
    private void testNativeHttp() {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://test-gw-web.shop.example/api/promotion/reportPromotionClickEvent");
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("POST");
                    // Read and connect timeouts are 5000 ms each.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    // setDoOutput(true) is needed before getOutputStream can be used to write the
                    // POST body.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.addRequestProperty("content-type", "application/json");

                    int userId = Session.getInstance().isLogin()?Integer.parseInt(Session.getInstance().getUserId()):0;
                    PromotionClickEvent promotionClickEvent = new PromotionClickEvent(1111,4,userId);
                    String json = JsonUtil.toJson(promotionClickEvent);
                    json = StringUtils.getBase64(json);

                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("data",json);

                    String postContent = jsonObject.toString();

                    OutputStream os = connection.getOutputStream();
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    os.write(postContent.getBytes());
                    os.flush();
                    // Only status 200 reads the body. Any other status returns without a toast,
                    // and exceptions are only printed.
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] bufferData = new byte[1024];
                        int index = 0;
                        // Copies in 1024-byte chunks and writes only the count that read returned,
                        // so the last partial chunk adds no stale bytes. For example, a 2500-byte
                        // body arrives as 1024, 1024 and 452.
                        while ((index = inputStream.read(bufferData))!= -1) {
                            byteArrayOutputStream.write(bufferData, 0 ,index);
                        }
                        inputStream.close();
                        byteArrayOutputStream.close();
                        String result = new String(byteArrayOutputStream.toByteArray());
                        // A Toast has to be shown from the UI thread, so it is posted with
                        // runOnUiThread. The lambda captures result, which is effectively final.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, result,Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void switchToNativeTaskActivityNew() {
        Intent intent = new Intent(this, TaskMainActivity.class);
        // Passes the tab name from resources and jumpType 1 as extras to TaskMainActivity.
        intent.putExtra("tab_name", getResources().getString(R.string.native_task_title));
        intent.putExtra("jumpType", 1);
        startActivity(intent);
    }

    public void switchMyOrderActivity(String url) {
        // "1".equals(...) is false for a null flag, so a missing flag takes the plain openMyOrder
        // path.
        if ("1".equals(mSession.getShowTaOrderPageEnter())) {
            BaseUtil.GetEncryptUnidString(mContext, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String encryptyunid) {
                    // The encrypted unid is appended right after "unid=", with no separator added
                    // here. The list opens with the given url first and pageUrl second.
                    String pageUrl = ApiUrlConfig.getInstance2().getTaobaoOrderUrl() + "unid=" + encryptyunid;
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    urls.add(pageUrl);
                    RouteUtil.openNewMyOrderList(TestSettingActivity.this, urls, null);
                }

                @Override
                public void onFail(String originUnid) {
                    // On failure the unid passed in is ignored and the plain order page opens
                    // instead.
                    RouteUtil.openMyOrder(TestSettingActivity.this, url, "我的订单");
                }
            });
        } else {
            RouteUtil.openMyOrder(this, url, "我的订单");
        }
    }

    private void initMYUserInfo() {
        mTvMYUserInfo.setText("美柚虚拟用户id:" + Session.getInstance().getMYVirtualUserId());
    }

    private void initFHNotifyStatus() {
        // After the push state fetch succeeds, the system and in-app notification switches are
        // read and shown as on or off. A failed fetch leaves the text unchanged.
        PushStateManager.getInstance().fetchOpenPushStateWithCallback(new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                boolean systemOpen = PushStateManager.getInstance().isSystemNotificationEnabled();
                boolean settingOpen = PushStateManager.getInstance().isSettingNotificationOn();
                String systemStatus = systemOpen ? "开启" : "关闭";
                String settingStatus = settingOpen ? "开启" : "关闭";
                mTvNotifyStatus.setText("系统开关--->  " + systemStatus + "    示例网开关--->  " + settingStatus);
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
            }
        });
    }

    private void initHtml() {
        // Splits the device width minus 30 dp and 20 dp into three squares. For example, if 1080
        // px is the width and dip2px gives 90 and 60, then (1080 - 90 - 60) / 3 is 310 px per
        // image.
        int imgSize = (int) ((Session.getInstance().getDevWidth() - DensityUtil.dip2px(mActivity, 30.0F)
                - DensityUtil.dip2px(mActivity, 20.0F)) / 3.0F);
        // The border width is half of dip2px(1) and is truncated by the int cast. If dip2px(1)
        // returns 3, the border is 1 px.
        ImageConfig imageConfig = new ImageConfig().setImgRadius(DensityUtil.dip2px(mActivity, 4.0F))
                .setImgSpace(DensityUtil.dip2px(mActivity, 10.0F)).setWidth(imgSize).setHeight(imgSize).setImgAutoCenter(false)
                .setBorderWidth((int) (DensityUtil.dip2px(mActivity, 1.0F) / 2.0F))
                .setBorderColor(Color.parseColor("#E0E0E0"));
        String html = "<p>第1段落开始：<span style=\"font-size:32px;color:#ff4400\">海福盛牌老上海葱油拌面</span></p>"
                + "<p>第2段落开始：<a class=\"jumpTb\" title=\"#cart#\" href=\"http://m.shop.example/shop/PddTransfor?productId=5444757291&pid=1007711_128442848&channelUserId=$UserID&usertype=4\" target=\"_self\">领2元优惠券</a>&nbsp;到手<span style=\"font-size:32px;color:#ffff00\">27.9</span>，精选好物，不容错过</p>"
                + "<p>4张图片</p>"
                + "<p><img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://photo69.macsc.com/180727/EPS-180727_154/GsMqk6RdEr_small.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/></p>"
                + "<p><img src=\"https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b\" height=\"100\" width=\"100\"/></p>"
                + "<p>图片中间文案</p>"
                + "<p><img src=\"https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://photo69.macsc.com/180727/EPS-180727_154/GsMqk6RdEr_small.jpg\" height=\"100\" width=\"100\"/></p>"
                + "<p><img src=\"https://photo69.macsc.com/180727/EPS-180727_154/GsMqk6RdEr_small.jpg\" height=\"100\" width=\"100\"/></p>"
                + "<p>6张图</p>"
                + "<p><img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://photo69.macsc.com/180727/EPS-180727_154/GsMqk6RdEr_small.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/>"
                + "<img src=\"https://review.chinabrands.cn/chinabrands_cn/seo/image/20190218/%E8%B0%B7%E6%AD%8C%20-%20%E5%9B%BE%E7%89%87%E6%90%9C%E7%B4%A2%E5%BC%95%E6%93%8E.jpg\" height=\"100\" width=\"100\"/></p>";
        // ImageConfig is registered under index 1, and the markers "#cart#", "#coupon#" and
        // "#link#" map to local drawables. The sample link's title is "#cart#", and this activity
        // receives the span clicks.
        HtmlConfig htmlConfig = new HtmlConfig().setTextView(tvHtml)
                .setHtml(html)
                .addImageConfig(1, imageConfig).addLocalImg("#cart#", R.drawable.icon_cart_yhrb)
                .addLocalImg("#coupon#", R.drawable.icon_quan_yhrb).addLocalImg("#link#", R.drawable.icon_link_yhrb)
                .addOnClickSpanListener(this);
        tvHtml.setText(new HtmlUtil().fromHtml(htmlConfig));
        // LinkMovementMethod is what lets the clickable spans in a TextView receive taps.
        tvHtml.setMovementMethod(LinkMovementMethod.getInstance());
        // The HTML is parsed a second time only for logging. For each non-null entity it logs the
        // paragraph content, the image source and each entry of the image list.
        List<HtmlEntity> htmlEntities = HtmlParseUtil.parseHtml(html);
        if (htmlEntities != null && htmlEntities.size() > 0) {
            for (int index = 0; index < htmlEntities.size(); index++) {
                HtmlEntity entity = htmlEntities.get(index);
                if (entity != null) {
                    LogUtil.d(TAG + "==>initHtml source:" + entity.getTagPContent());
                    LogUtil.d(TAG + "==>initHtml imgSrc:" + entity.getImgSrc());
                    List tagImgSrcList = entity.getTagImgSrcList();
                    if (tagImgSrcList != null && tagImgSrcList.size() > 0) {
                        for (int imgIndex = 0; imgIndex < tagImgSrcList.size(); imgIndex++) {
                            LogUtil.d(TAG + "==>initHtml imgSrcList:" + (String) tagImgSrcList.get(imgIndex));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClickImg(String url, int position) {
        // The clicked URL goes first in the list and is also passed as the current image, followed
        // by three fixed images.
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        list.add("http://upload.wikimedia.org/wikipedia/commons/3/33/Physical_Political_World_Map.jpg");
        list.add("https://img95.699pic.com/photo/40105/5091.gif_wh860.gif");
        list.add("https://www.chuangkit.com/yy-folder/img/ctp6.jpg");
        ImagePreviewHelper.showImages(this, url, list);
    }

    @Override
    public void onClickLink(View view, String href, String title) {
        ToastUtil.getInstance().showShort("onClickLink href:" + href + "==>title:" + title);
    }

    boolean isDark = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the text reflects a notification switch changed in system
        // settings while this screen was in the background.
        setNotifyPermissionInfo();

        // Logs the last customer-service message when there is one. The extension and attachment
        // are logged only when they are non-null.
        UnicornMessage unicornMessage = QiYuUtil.getInstance().getLastMessage();
        if (unicornMessage != null) {
            LogUtil.d(TAG + "==>unicornMessage getContent:" + unicornMessage.getContent());
            LogUtil.d(TAG + "==>unicornMessage getTime:" + unicornMessage.getTime());
            LogUtil.d(TAG + "==>unicornMessage getMsgType:" + unicornMessage.getMsgType());
            if (unicornMessage.getExtension() != null) {
                LogUtil.d(TAG + "==>unicornMessage getExtension:" + unicornMessage.getExtension().toString());
            }
            MsgAttachment attachment = unicornMessage.getAttachment();
            if (attachment != null) {
                LogUtil.d(TAG + "==>unicornMessage attachment:" + attachment.getContent(mActivity));
            }
        }

    }

    /**
     * 设置通知栏权限相关信息，包括拒绝次数、拒绝时间，机型和系统版本等
     */
    private void setNotifyPermissionInfo() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(FrameworkApplication.getContext());
        // areNotificationsEnabled reflects the app-level notification switch in system settings.
        // The text also shows the stored refusal count and time, the device model and the API
        // level.
        boolean isEnable = notificationManager.areNotificationsEnabled();
        //是否允许推送通知
        String status = "通知权限已经被打开";
        if (!isEnable) {
            status = "未开启通知权限";
        }
        status += "，拒绝开启通知权限次数:" + Session.getInstance().getRefuseOpenNotifyPermissionCount() + "，上一次拒绝开启通知权限时间:" + DateUtils.formatDateTimeOrEmpty(Session.getInstance().getRefuseOpenNotifyPermissionTime()) + "\n";
        status += "\n" + "手机型号:" + Build.MODEL + "，SDK版本:" + Build.VERSION.SDK + "，系统版本:" + Build.VERSION.RELEASE;
        mTvOpenNotifyInfo.setText(status);
    }

    /**
     * 大图、长图、gif图
     */
    private void initLookBigPic() {
        GlideUtil.displayImage("https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b"
                , ivLookBigPic, 0);
        GlideUtil.displayImage("http://upload.wikimedia.org/wikipedia/commons/3/33/Physical_Political_World_Map.jpg",
                ivLookLongPic, 0);
        GlideUtil.displayImage("https://img95.699pic.com/photo/40105/5091.gif_wh860.gif"
                , ivLookGifPic, 0);

        ArrayList<String> list = new ArrayList<>();
        list.add("https://pic1.zhimg.com/v2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b");
        list.add("http://upload.wikimedia.org/wikipedia/commons/3/33/Physical_Political_World_Map.jpg");
        list.add("https://img95.699pic.com/photo/40105/5091.gif_wh860.gif");

        List<ImageView> viewList = new ArrayList<>();
        viewList.add(ivLookBigPic);
        viewList.add(ivLookLongPic);
        viewList.add(ivLookGifPic);
        // Each lambda captures the same URL list and view list and starts the preview at 0, 1 or
        // 2. The position must match in both lists, so reordering one list means reordering the
        // other.
        ivLookBigPic.setOnClickListener(view -> onBigPicClick(list, viewList, view));
        ivLookLongPic.setOnClickListener(view -> onLongPicClick(list, viewList, view));
        ivLookGifPic.setOnClickListener(view -> onGifPicClick(list, viewList, view));
    }

    /**
     * 点击了大图
     */
    private void onBigPicClick(ArrayList<String> list, List<ImageView> imageViews, View view) {
        ImagePreviewHelper.startPreview(this, list, imageViews, 0);
    }

    /**
     * 点击了长图
     */
    private void onLongPicClick(ArrayList<String> list, List<ImageView> imageViews, View view) {
        ImagePreviewHelper.startPreview(this, list, imageViews, 1);
    }

    /**
     * 点击了gif图
     */
    private void onGifPicClick(ArrayList<String> list, List<ImageView> imageViews, View view) {
        ImagePreviewHelper.startPreview(this, list, imageViews, 2);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d(TAG + "==>onEventMainThread");
        // super gets the map first, even when it is null.
        super.onEventMainThread(map);
        if (map == null) {
            return;
        }
        if (map.containsKey("event_bus_key_fh_forec_update_app")) {
            // The value under this key must be a non-null UpdateEntity. Anything else throws a
            // ClassCastException here or a NullPointerException at toString.
            UpdateEntity initData = (UpdateEntity) map.get("event_bus_key_fh_forec_update_app");
            LogUtil.d(TAG + "==>onEventMainThread:" + initData.toString());
            UpdateAppController mUpdateAppController = new UpdateAppController();
            Intent intent = new Intent(mActivity, UpdateAppActivity.class);
            intent.putExtra(UpdateAppActivity.UPDATE_APP_ENTITY, initData);
            startActivity(intent);
        }
    }

    private void sendNotify() {
        // The intent is built from the application context and flagged NEW_TASK | CLEAR_TOP, and
        // it carries the sample payload as push_msg.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_msg", message);

        String imageUrl = "hv2-4bba972a094eb1bdc8cbbc55e2bd4ddf_1440w.jpg?source=172ae18b";
        // The post-increment uses the current notificationId and then raises the shared counter,
        // so each test notification gets its own id instead of replacing the previous one.
        NotificationUtil.get(this).showPushMsg("notificationContent", "notificationTitle", QuasaliaApplication.notificationId++, imageUrl, intent);
    }

    private void showUpdateDialog(Context context) {
    }

    private void turnChain() {
        // Routes to the login-check page with a fixed, ready-made Base64 params value.
        TurnChain.goToPage(mActivity, "quasalia:///check/login?params=eyJyZWRpcmVjdF91cmwiOiJmYW5odWFuOi8vL3RyYWRlL3Nob3dSZWJhdGU/cGFyYW1zPWV5SnlaV1JwY21WamRGOTFjbXdpT2lKbVlXNW9kV0Z1T2k4dkwzUnlZV1JsTDIxaGJHd3ZhRFUvY0dGeVlXMXpQV1YzTUV0SlEwRnBZMGQ0YUdSSFduWmpiVEJwVDJsQk5FeEJNRXRKUTBGcFpGaEtjMGxxYjJkSmJXZ3daRWhDZWs5cE9IWmtWelZ3WWpJMGRWcEhiR2hpYmtKd1ltMWpkVmt5T1hSTU1rWjNZVk01ZDJOdE9YUmlNMUp3WWpJMGRtSkhiSFZoZWpsb1dUTlNjR1J0YkRCbFZERlFaREF4Y2xJemNIVk9iVGxNU201Q2VXSXlNWFprUjJ4MlltdHNhMUJVU1hoTlJHY3dTV2N3UzJaUlBUMGlMQ0p3YjNCMWNITmZhVzVtYnlJNklDSjdYQ0pKWTI5dVhDSTZYQ0pvZEhSd2N6b3ZMMmx0WVdkbExtWmhibWgxWVc0dVkyOXRMMk53TDJsdFp5ODBOVGxoTW1Rek5HSmxNelZqTmpKak1EaGhOVEUwWTJFeVlXTTVOVGRpWTE4eU1EQmZNakF3TG5CdVoxd2lMRndpVUd4aGJrZHZVM1ZpVkdWNGRGd2lPbHdpNUxtdzVaQ081cHlBNmF1WTZMK1VNVEFsWENJc1hDSlFiR0Z1UjI5VGRXSlVaWGgwUTI5c2IzSmNJanBjSWlOR1JqTTBORFJjSWl4Y0lsQnNZVzVIYjFSbGVIUmNJanBjSXVhdG8rV2NxT1dKamVXK2dFRmthV1JoY3kxMFpYTjBYQ0lzWENKUWJHRnVSMjlVWlhoMFEyOXNiM0pjSWpwY0lpTXpNek16TXpOY0lpeGNJbFI1Y0dWY0lqb3dMRndpYVhOVmMyVlNaV1JRWVdOclpYUmNJanBtWVd4elpYMGlmUT09In0=",
                null);
    }

    /**
     * extMap is Base64-encoded JSON stored as a value inside map, and map is then encoded again,
     * so params carries one Base64 string nested inside another.
     */
    public void openBcDetailByCode() {
        Map<String,String> map = new HashMap<>();
        map.put("code","suite://bc.suite.basic/bc.template.detail");
        map.put("ProductId", "601425021509");
        map.put("pid","mm_123638303_26178903_133710327");
        map.put("Mall","淘宝");
        map.put("relationId","517740083");
        map.put("Img","https%3A%2F%2Fimage.shop.example%2Fgoods%2F2020-06-08%2F601425021509.jpg");

        Map<String,String> extMap = new HashMap<>();
        extMap.put("pageType","rebate");
        extMap.put("flRate","2222.222222");
        extMap.put("dlRate","2222.222222");
        extMap.put("maxDlRate","2222.222222");

        map.put("extMap",StringUtils.getBase64(JSON.toJSONString(extMap)));

        String param = StringUtils.getBase64(JSON.toJSONString(map));
        LogUtil.d(TAG + "==>scheme:" + param);
        TurnChain.goToPage(mActivity, "quasalia:///tae/alibcTradeByCode?params=" + param, null);
    }

    public void openBcLiveListByCode() {
        Map<String, String> map = new HashMap<>();
        map.put("pageType", "rebate");
        // flRate is sent as an empty string, so the key is present but holds no value.
        map.put("flRate", "");
        TaobaoUtil.getInstance().openByCode(mActivity, "suite://bc.suite.live/bc.template.live.list", "", "", "mm_123638303_26178903_133710327"
                , "", "", map);
    }

    public void openBcLiveByCode() {
        Map<String, String> map = new HashMap<>();
        map.put("pageType", "rebate");
        TaobaoUtil.getInstance().openByCode(mActivity, "suite://bc.suite.live/baichuan.liveroom.template"
                , "273633425397", "", "mm_123638303_26178903_133710327"
                , "", "", map);
    }

    /**
     * The encoded param is only logged. openByCode receives the code, ids and extMap directly as
     * arguments.
     */
    public void openBcShopCartByCode() {
        Map<String, String> map = new HashMap<>();
        map.put("code", "suite://bc.suite.basic/bc.template.cart");
        map.put("pid", "mm_123638303_26178903_133710327");
        String param = StringUtils.getBase64(JSON.toJSONString(map));
        LogUtil.d(TAG + "==>scheme:" + param);
        Map<String, String> extMap = new HashMap<>();
        extMap.put("pageType", "rebate");
        extMap.put("flRate", "2222.222222");
        TaobaoUtil.getInstance().openByCode(mActivity, "suite://bc.suite.basic/bc.template.cart", "", "594395669838"
                , "mm_123638303_26178903_133710327", "", "", extMap);
    }

    /**
     * Wraps a click link as itemUrl and routes it through the alibcTradeByUrl path with the usual
     * Base64 params.
     */
    public void openBcByUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("itemUrl", "https://s.click.taobao.com/y3DH9uu?unid=D1T8BZUGPYsi&userId=300010260774&token=YOUR_TOKEN");
        String param = StringUtils.getBase64(JSON.toJSONString(map));
        LogUtil.d(TAG + "==>scheme:" + param);
        TurnChain.goToPage(mActivity, "quasalia:///tae/alibcTradeByUrl?params=" + param, null);
    }

    /**
     * Sends pid, channel, product id and mall name as string params to the pinduoduo openApp
     * route.
     */
    public void openPdd() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "1007711_128295975");
        map.put("channel", "12");
        map.put("MallProductID", "852495502");
        map.put("Mall", "拼多多");
        String param = StringUtils.getBase64(JSON.toJSONString(map));
        LogUtil.d(TAG + "==>scheme:" + param);
        TurnChain.goToPage(mActivity, "quasalia:///openApp/pinduoduo?params=" + param, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses a download only when a helper exists, then unregisters from EventBusHelper2 to
        // match the registration in onCreate.
        if (mDownloadHelper != null) {
            mDownloadHelper.pauseDownload();
        }
        EventBusHelper2.unregister(this);
    }

    /**
     * Queues several dialogs in sequence. The ad dialog is added as a DialogManager task, the
     * notification dialog is shown, the privacy dialog is posted 1000 ms later, and then
     * DialogManager's count is reset to 0 before showDialog. The delayed privacy dialog therefore
     * appears after showDialog has already run.
     */
    private void showMultiDialog() {
        showAdDialog();
        DialogHelper.getInstance().showNotificationDialog(mActivity);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPrivacyUpdateDialog();
            }
        }, 1000);
        showPushDialog();
        DialogManager.getInstance().setDialogCount(0);
        DialogManager.getInstance().showDialog();
    }

    private void showOBuyDialog() {
        // A type-2 GeneralDialog whose left and right buttons both just dismiss it.
        GeneralDialog.Builder builder = new GeneralDialog.Builder(mActivity)
                .setContent("领取后限当前商品使用")
                .setSubContent("确认领取后，当日下单有效")
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setBtnMaginTop(20)
                .setPading(0, 20, 0, 0)
                .setContentTextColor(R.color.black)
                .setDialogType(2)
                .setOnDialogListener(new OnDialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog, int ids) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, int ids) {
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    private void showAdDialog() {
        // Returns without doing anything when AdPopupManager has no pop ad.
        AdData adEntity = AdPopupManager.getInstance().getPopAd();
        if (adEntity == null) {
            return;
        }
        AdDialog adDialog = new AdDialog(mActivity, adEntity);
        int dialogType;
        // Service type 1 maps to dialog type 10 and any other value to 12. The existing dialog of
        // that type is cancelled before the new task is added, so only the newest ad of that type
        // is queued.
        if (adEntity.getServiceType() == 1) {
            dialogType = 10;
        } else {
            dialogType = 12;
        }
        DialogManager.getInstance().cancleDialog(dialogType);
        DialogManager.getInstance().addDialogTask(adDialog, dialogType, mActivity, adEntity);
    }

    private void showPushDialog() {
    }

    private void showPrivacyUpdateDialog() {
        // The sample cache text has status 200, policy_version 1, a popup title and HTML content
        // containing a policy link.
        String cacheData = "{\n" +
                "\t\"status\": 200,\n" +
                "\t\"msg\": \"success\",\n" +
                "\t\"data\": {\n" +
                "\t\t\"policy_version\": 1,\n" +
                "\t\t\"popup_title\": \"隐私政策更新提醒\",\n" +
                "\t\t\"popup_content\": \"<p>尊敬的用户，您好。</p><p>示例网隐私政策有更新，为了让您按需、放心的使用App，建议您认真阅读并充分理解《隐私政策》相关条款。如您在本政策更新生效后继续使用我们提供的服务，即表示您已充分阅读、理解并接受更新后的隐私条款，如果您对我们的隐私政策有任何疑问，可随时按照隐私政策中的方式与我们取得联系。请阅读完整版<a href=\\\"https://m.shop.example/my/userpolicy\\\">《隐私政策》</a></p>\"\n" +
                "\t},\n" +
                "\t\"business_code\": null\n" +
                "}";
        // The sample privacy data is stored with the values 0 and 1 before showPopupDialog runs.
        PrivacyDTOController.setPrivacyPolicyCacheData(0, 1, cacheData);
        DialogHelper.getInstance().showPopupDialog(mActivity);
    }

    private void showNewUser0SingleGoodsDialog() {
        TbNewUserGuideController.Companion.getInstance().showGuide();
    }

    private void showCsjRewardVideo() {
        NativeTaskItem taskItem = new NativeTaskItem();
        // A throwaway task item with source type 53 is passed to openTaskVideo.
        taskItem.setTaskSourceType(53);
        FhVideoAdHelper.Companion.getInstance().openTaskVideo(taskItem, new CommomCallBack() {
            @Override
            public void onResult(Object result) {
                // instanceof is false for null, so a null or non-Boolean result shows no toast.
                if (result != null && result instanceof Boolean) {
                    Boolean isRewardValid = (Boolean) result;
                    ToastUtils.showToast(AppContextHolder.getContext(), "isRewardValid:" + isRewardValid);
                }
            }
        });
    }

    private void showSearchDialog() {
        // Builds one fake search result with title, shop, prices, coupon, subsidy and rebate
        // strings, sets result type 1, and shows it for the keyword with the tab at index 0. It
        // then calls showExistingDialog on the same helper.
        SearchDialogHelper searchDialogHelper = new SearchDialogHelper();
        SearchResultListInfo listInfo = new SearchResultListInfo();
        List<SearchResultEntity> list = new ArrayList<>();
        SearchResultEntity entity = new SearchResultEntity();
        entity.setTitleDisplay("商品标题");
        entity.setShopTitle("店铺名");
        entity.setVolumeStr("月销");
        entity.setFinalPricePreStr("到手");
        entity.setFinalPrice("17.1");
        entity.setFinalPriceStr("17.1");
        entity.setReservePrice("16.1");
        entity.setReservePriceStr("16.1");
        entity.setCouponAmountStr("100元券");
        entity.setTljStr("补贴10");
        entity.setRebateAmountStr("返4.1");
        list.add(entity);
        SearchResultListEntity listEntity = new SearchResultListEntity();
        listEntity.setDataList(list);
        listEntity.setResultType(1);
        listInfo.setData(listEntity);
        searchDialogHelper.showSearchDialog(this, listInfo, "衣服", "衣服", new SearchTabHelper().getTab(0));
        searchDialogHelper.showExistingDialog();
    }

    //模拟空指针崩溃
    private void simulateCrash() {
        // Calling length() on a null String throws a NullPointerException before LogUtil runs.
        LogUtil.d("monitorCrash: " + ((String) null).length());
    }

    /**
     * Payload for reportPromotionClickEvent and testNativeHttp. Its private fields are written
     * only through the constructor and read only by JsonUtil serialization.
     */
    private static class PromotionClickEvent {
    private int promotionId;
    private int promotionType;
    private int userId;

    public PromotionClickEvent(int promotionId, int promotionType, int userId) {
        this.promotionId = promotionId;
        this.promotionType = promotionType;
        this.userId = userId;
    }
  }

  /**
   * Non-static inner class, so every instance also holds a reference to the enclosing activity. It
   * wraps the user id and the list of promotion items for getPromotionClickRecord.
   */
  private class PromotionClickRecordRequest {
    private int userId;
    private List<PromotionItem> records;

    public PromotionClickRecordRequest(int userId, List<PromotionItem> records) {
      this.userId = userId;
      this.records = records;
    }
  }

  /**
   * One promotion id and type pair inside a record request.
   */
  private class PromotionItem {
    private int promotionId;
    private int promotionType;

    public PromotionItem(int promotionId, int promotionType) {
      this.promotionId = promotionId;
      this.promotionType = promotionType;
    }
  }

    /**
     * Deletes both privilege mall cache keys on the calling thread, which for the click handler is
     * the main thread.
     */
    private void clearPrivilegeMallCache() {
        MallCacheDTOController.delete("fh_privilege_mall_cache_key");
        MallCacheDTOController.delete("mc_privilege_mall_cache_key");
    }

    private void cleanTQMallCache() {
        try {
            // Deletes only the mc cache key inside the ThreadUtil task and toasts whether the
            // delete succeeded. onFinish does nothing.
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    boolean result = MallCacheDTOController.delete("mc_privilege_mall_cache_key");
                    ToastUtils.showToast(AppContextHolder.getContext(), "删除特权商城缓存：" + result);
                    return null;
                }

                @Override
                public void onFinish(Object o) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Dismisses the share progress dialog through the listener, if one was ever created,
        // before the message is handled.
        if (mShareListener != null) {
            mShareListener.onQzoneClick();
        }
        // msg.obj must be a String or null. Any other type throws ClassCastException at this cast.
        String toastText = (String) msg.obj;
        if (TextFormatUtils.isValidText(toastText)) {
            ToastUtil.getInstance(this).showShort(toastText);
        }
        // Returning false leaves the message unconsumed, so the Handler also runs its own
        // handleMessage.
        return false;
    }

    /**
     * Logout callback that holds the activity weakly and leaves both outcomes empty.
     */
    private static class AliLoginResetCallback implements AlibcLoginCallback {

        private WeakReference<TestSettingActivity> mActivity;

        public AliLoginResetCallback(TestSettingActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(String openId, String nickName) {
        }

        @Override
        public void onFailure(int code, String message) {
        }
    }

    //上传设备信息
    private void uploadDeviceInfo() {
        // Reads the push registration id and the device id that uploadDeviceInfo sends to the
        // server.
        String regIdJson = PushStateManager.getInstance().getRegIdJson();
        String deviceToken = Session.getInstance().getDeviceId();
        // When Session has no usable device id, DeviceInfo.getDeviceId is tried instead.
        if (!TextFormatUtils.isValidText(deviceToken)) {
            deviceToken = DeviceInfo.getDeviceId();
        }
        if (TextFormatUtils.isValidText(deviceToken)) {
            // Base64 is applied only to a valid token. An invalid one is sent as it stands.
            deviceToken = StringUtils.getBase64Encode(deviceToken);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DeviceToken", deviceToken);
            jsonObject.put("RegistrationId", regIdJson);
            // Sends the token and registration id both as headers and in the JSON body. execute()
            // blocks, which is why testPost runs this method on a TaskManager thread.
            HttpResponse response = HttpManager.createSimple("https://gw.shop.example/", null).newRequest()
                    .method("POST").addHeader("DeviceToken", deviceToken).addHeader("RegistrationId", regIdJson).path("notification/save_userdevice_info")
                    .body(jsonObject.toString()).build().execute();
            // The reply is read with optString, so a missing h5_url or deeplink is logged as an
            // empty string.
            if (response != null && !com.oblatia.sdk.core.StringUtils.isNull(response.getBody())) {
                LogUtils.d(TAG + "==>test_meituan success:" + response.getBody());
                JSONObject responseJson = new JSONObject(response.getBody());
                String h5 = responseJson.optString("h5_url");
                String deeplink = responseJson.optString("deeplink");
                LogUtils.d(TAG + "==>test_meituan success h5_url:" + h5);
                LogUtils.d(TAG + "==>test_meituan success deeplink:" + deeplink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right-button handler used by both the float-window and notification permission dialogs. It
     * opens the system permission page only while the activity and its PermissionPageUtil still
     * exist.
     */
    private static class TwoBtnClickListener implements DialogUtil.OnTwoBtnClickListener {

        private WeakReference<TestSettingActivity> mActivity;

        public TwoBtnClickListener(TestSettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onRightClick() {
            TestSettingActivity activity = mActivity.get();
            if (activity != null && activity.mPermissionPageUtil != null) {
                activity.mPermissionPageUtil.jumpPermissionPage();
            }
        }

        @Override
        public void onLeftClick() {

        }
    }

    /**
     * Confirm handler for the notification popup, holding the activity weakly. If openNotification
     * returns true, the popup is dismissed and the status text refreshed.
     */
    private static class PermissionDialogListener implements OnPopUpsListener {
        WeakReference<TestSettingActivity> weakReference;

        public PermissionDialogListener(TestSettingActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm(Context context, Dialog dialog, int popUpsType) {
            TestSettingActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if(NotificationUtil.get(activity).openNotification(activity)){
                dialog.dismiss();
                activity.setNotifyPermissionInfo();
            }else{
                // The fallback dialog appears only while the refusal count is 0 or less. For
                // example, a count of 0 shows it and a count of 2 does nothing.
                if(Session.getInstance().getRefuseOpenNotifyPermissionCount() <= 0) {
                    DialogUtil.createNotificationPermissionDialog(activity, new TwoBtnClickListener(activity));
                }
            }
        }

        @Override
        public void onCancel(Dialog dialog, int popUpsType) {

        }
    }

    /**
     * Result callback for the auth dialog. It keeps the activity weakly and ignores the bound
     * flag.
     */
    private static class BindTbResultCallback implements BindTbCallBack {
        private WeakReference<TestSettingActivity> mActivity;

        public BindTbResultCallback(TestSettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onResult(boolean bound) {
        }
    }

    /**
     * Login callback that updates the account text on success through a WeakReference and ignores
     * failures.
     */
    private static class TaobaoLoginCallback implements AlibcLoginCallback {
        private WeakReference<TestSettingActivity> mActivity;

        public TaobaoLoginCallback(TestSettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(String openId, String nickName) {
            // get() returns null once the activity has been collected, and in that case the text
            // is not touched.
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().mTvAliInfo.setText("淘宝用户id:" + TaobaoUtil.getInstance().getTbUserId() + "\n淘宝用户名:" + TaobaoUtil.getInstance().getTbUserName());
            }
        }

        @Override
        public void onFailure(int code, String msg) {

        }
    }

    /**
     * Holds the activity weakly for the third-party login call. Both outcome methods are empty.
     */
    private static class ThirdPlatformLoginCallback implements ThirdPartAppUtil.ThirdPlatformLoginCallBack {
        private WeakReference<TestSettingActivity> mActivity;

        public ThirdPlatformLoginCallback(TestSettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onLoginSuccess(int tbType) {

        }

        @Override
        public void onLoginFailure(int tbType) {

        }
    }


}
