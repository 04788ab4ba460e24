/*
 * Runs the app's main screen: a TabHost whose tabs each host an activity. The tabs come from a
 * server tab list, cached as raw JSON, or from a fixed five-tab local row when no list is usable.
 * A separate row of tab images in mLlTabImg is switched between selected and normal images through
 * TabBarController. Intents carrying push payloads, notification links, deep-link URIs, WeChat
 * links or full-screen ad clicks are routed to pages; when a page needs login, the login screen
 * opens with a request code that onActivityResult turns back into the original jump. Badges read
 * per-user counts from Session, stored under the user id or under the "947" key when there is
 * none, and are cleared by tab clicks and refreshed by main-thread EventBus events. onCreate
 * requests tab data and permissions, the launch intent is routed only after the permission result,
 * and onNewIntent routes later intents and then picks a tab in jumpTabFromUri.
 */
package com.quasalia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.aspect.AppInitManager;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.MainActivityController;
import com.quasalia.controllers.StartAppInfoController;
import com.quasalia.entity.AdData;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.HomeTabEntityResult;
import com.quasalia.entity.HomeTabEntityResultHomePlan;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.fhad.listener.FhAdHotSplashLifecycle;
import com.quasalia.helper.AbTestHelper;
import com.quasalia.helper.dialog.DialogHelper;
import com.quasalia.manager.BrandRefrushListenerManager;
import com.quasalia.manager.NpnRefrushListenerManager;
import com.quasalia.manager.StoreRefreshListenerManager;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.receiver.QuavolixWifiReceiver;
import com.quasalia.receiver.PushJumpController;
import com.quasalia.receiver.PushManage;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.task.newcommon.activity.TaskMainActivity;
import com.quasalia.task.newcommon.model.fh.TaskRewardInfo;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.assistant.FanHelperActivity;
import com.quasalia.ui.assistant.StoreActivity;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.ui.home.AdPopupManager;
import com.quasalia.ui.home.HomePermissionManager;
import com.quasalia.ui.home.account.AdHolder;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.ui.main.HomeTabRepository;
import com.quasalia.ui.main.TaskCenterController;
import com.quasalia.ui.main.callback.MainTabDataCallBack;
import com.quasalia.ui.main.controller.TaskTabGuideController;
import com.quasalia.ui.main.controller.TabBarController;
import com.quasalia.ui.main.controller.TbNewUserGuideController;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.my.MyActivity;
import com.quasalia.ui.taobaofh.Manager.NativeTbFhRefrushListenerManager;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.BaseUtil;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.PopAdClickUtil;
import com.quasalia.utils.PushClickReporter;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.SuperUserUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UserManager;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.view.ShadowLine;
import com.talvotix.base.BaseOnActivityResultHandle;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.protocol.IUserSetting;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.syrora.common.MainTabTypeController;
import com.syrora.shoppingcart.ShoppingCartActivity;
import com.syrora.ui.shopping.activity.OnlineShoppingHomeActivity;
import com.syrora.bubble.MyTabBubble;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.abtest2.ABTestInfo;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.calrovel.QiYuUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.dalvatia.JsInterface;
import com.dalvatia.TabCommonActivity;
import com.dalvatia.TabNinePointNineActivity;
import com.dalvatia.ZenJiFenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Both listener interfaces are implemented with empty callbacks here. The my-tab unread count is
 * pulled from QiYuUtil in initMyTabTip instead. One static instance is kept for getInstance().
 */
public class MainActivity extends BaseTabActivity implements UnreadCountChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Tag strings passed to TabHost.newTabSpec. Tab switching in this class always goes by index
     * through setSelectTab, never by these tags.
     */
    private static final String TAB_HOME = "chaogaofan";
    private static final String TAB_CART = "cart";
    private static final String TAB_SHOPPING_CART_880 = "tabShoppingCart880";
    private static final String TAB_NINEPOINTNINE = "ninepointnine";
    private static final String TAB_QUASALIA = "quanzhanfanhuan";
    private static final String TAB_FIND = "find";
    private static final String TAB_MINE = "mine";
    private static final String TAB_COMMON = "common";
    private static final String TAB_BRAND = "brand";

    private static final String TAG = "MainActivity";

    private TabHost mTabHost;

    /**
     * Handles clicks on the login bar mRlLogin, which is attached in onCreate. Whether that bar
     * shows is decided by updateLoginBtn.
     */
    View.OnClickListener mLoginClickListener = new HomeLoginTipClickListener(this);
    private RelativeLayout mRlLogin;
    private LinearLayout mLlTabImg;
    private WebView mWebView;
    private WebView mWebViewCar;
    private WebView mJDCartWebView;
    private WebChromeClient mOrderWebChromeClient;
    private WebChromeClient mCarWebChromeClient;
    private WebChromeClient mJDCartWebChromeClient;
    private ViewStub mWebViewRoot;
    private ViewStub mVsCar;
    private ViewStub mVsJDCar;
    private ImageView mImgTabBg;
    private ImageView mStoreCircleTip;
    private TabWebViewClient mOrderWebViewClient;
    private TabWebViewClient mCarWebViewClient;
    private TabWebViewClient mJDCartWebViewClient;
    private HomePermissionManager mHomePermissionManager;
    private ShadowLine mShadow;

    Session mSession;

    private String mToken;
    private AdData adData;
    /**
     * Request codes for the login screens opened by PageJumpUtil. onActivityResult matches 1, 2
     * and 6 by these names and matches 4 and 5 by equal literal values.
     */
    private final int MESSAGELOGIN = 1;
    private final int MYORDERLOGIN = 2;
    private final int FULLGREENLOGIN = 4;
    private final int POPLOGIN = 5;
    private final int PUSHLOGIN = 6;

    /**
     * REGISTER_GUIDE extra of the last intent handled by skipByIntent, or -1 when the extra is
     * absent. cleanMark sets it back to -1.
     */
    private int fromRg;
    /**
     * Positions of special tabs in mTabHost. They keep these starting values until initView finds
     * a tab of the matching tag type or builds the local row, which uses mall 2, cart 1 and my 4.
     * jumpTabFromUri and the mall-tab aliases switch to them by index.
     */
    private int curMyTab = 3;
    private int curAllMallTab = 2;
    private int curTbfhTab = 1;
    private int BrandInsect;
    private int NpnInsect;
    private int BackInsect;
    private int AllMallType = 3;

    /**
     * -1 means no such tab. curNativeTaskTab is also -1 when the type-7 tab is web based.
     * setCurrentTab ignores negative indexes, so a native_task jump then leaves the selection
     * unchanged.
     */
    private int curCategoryTab = -1;
    private int curNativeTaskTab = -1;

    /**
     * Badge state of the tab just clicked: 0 for none, 1 for a dot, 2 for a number. It is set by
     * the click helpers and checkMyTabTipStatus, sent with the next tab-click statistic, and reset
     * to 0 once that statistic is uploaded.
     */
    int redTipsType = 0;

    private String messageUrl;

    private AdData fullScreenAdData;
    private String pushUrl;
    private String fullgreenad;
    private String wxMessageQeq;

    private static MainActivity instance;
    private Context mContext;
    Activity mActivity;
    /**
     * Time of the back press that last showed the exit toast, in milliseconds. 0 means no back
     * press has happened yet.
     */
    private long mLastBackTime = 0L;
    private TextView tvHomeCircleNum;
    private TextView tvNineCircleNum;
    private TextView tvMyCircleNum;
    ImageView ivHomeCircleTip;
    private ImageView ivNineCircleTip;
    private ImageView ivMyCircleTip;
    private ImageView ivMyTabIcon;
    String bubbleImgUrl;
    ImageView mImgBubble;
    private MyTabBubble mMyBubbleController;

    /**
     * Set when a popup ad became ready while a tab other than position 0 was showing. Only the
     * type-0 branch of tabOnClickEvent reads it; it shows the dialog there and clears the flag.
     */
    boolean isNeedClickShow = false;
    /**
     * Becomes false at the end of the first onResume, so the pop-ad check in onResume is skipped
     * on the resume that follows onCreate.
     */
    private boolean isFirstOnCreate = true;

    private View homeTabView;
    private View localHomeTabView;
    private View ninePointNineTabView;
    private View localCartTabView;
    private View mallTabView;
    private View localMallTabView;
    private View findTabView;
    private View localTaskTabView;
    private View myTabView;
    private View commonTabView;
    private View localMyTabView;
    private View secondMallTabView;
    private View brandTabView;
    private View spareTabView;
    private View cartTabView;
    private boolean isNativeNpn = false;
    private boolean isNeedSilentClipBoardText = true;

    /**
     * Set true in onCreate and by the 1201 handler message. It is cleared for a wake-up type 1
     * full-screen ad and replaced by the result of ThirdPartAppUtil.tryOpenApp in
     * handleFullScreenAd.
     */
    private boolean isOpenApp = false;

    /**
     * Tab-strip images. Server tabs are keyed by tag type, while the local default row is keyed by
     * position 0 to 4. TabBarController.selectTab swaps images in whichever map it is given. Two
     * server tabs with the same tag type leave only the later image under that key.
     */
    private SparseArray<View> spareseArray = new SparseArray<>();
    private SparseArray<View> spareseArrayLocal = new SparseArray<>();

    /**
     * Intents of the tabs in the order addTab was called. The slot is null for tabs added through
     * the one-argument addTab. getTabClassName reads it by position.
     */
    private ArrayList<Intent> tabIntentList = new ArrayList<>();

    /**
     * Names of the last type-6 and type-7 server tabs passed through getTabIntent. Being static,
     * they keep their values after this activity is gone.
     */
    public static String nativeSCTabName;
    public static String nativeTaskTabName;

    /**
     * Adds a tab and records a null intent slot for it.
     */
    private void addTab(TabHost.TabSpec tabSpec) {
        addTab(tabSpec, null);
    }

    /**
     * Appends the intent to tabIntentList in the same call that adds the tab, so the tab's
     * position also indexes its intent.
     */
    private void addTab(TabHost.TabSpec tabSpec, Intent intent) {
        mTabHost.addTab(tabSpec);
        tabIntentList.add(intent);
    }

    /**
     * Returns the class name of the activity behind the tab at tabIndex. It returns an empty
     * string when the index falls outside tabIntentList or the recorded intent is null. Intents
     * recorded here are built with an explicit class, so getComponent is set.
     */
    private String getTabClassName(int tabIndex) {
        String className = "";
        if (tabIndex >=0 && tabIndex < tabIntentList.size()) {
            Intent intent = tabIntentList.get(tabIndex);
            if (intent != null) {
                className = intent.getComponent().getClassName();
            }
        }
        return className;
    }

    /**
     * Index of the selected tab, written by setSelectTab, setCurrentTab and the
     * refresh_cur_tab_flag event. The popup checks compare it with 0 to decide whether a dialog
     * may show at once.
     */
    int curTab = 0;
    private int curShoppingCartTab = 1;
    /**
     * Last non-empty push_ga_from_type extra. An intent without that extra keeps the earlier
     * value. It is passed to PushManage.setFromIsPush each time a push jump is handled.
     */
    private String pushFromParam = "";
    /**
     * Set by setPushJumpActivity. jumpTabFromUri consumes it, replacing the recorded jump activity
     * name with the target tab's activity, and then clears it.
     */
    private boolean isFromPush = false;

    /**
     * Parses a push_msg payload. When the payload is not JSON, messageType stays null and
     * dealPushJump does nothing. A JSON payload without messageType gives an empty string from
     * optString, which also does nothing.
     */
    private void JumpTo(String push) {
        String contentt = null;
        String actionId = null;

        JSONObject paramJson = null;
        if (JsonUtil.isJson(push)) {
            try {
                paramJson = new JSONObject(push);
                contentt = paramJson.optString("messageType");
                actionId = paramJson.optString("actionId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dealPushJump(contentt, actionId, paramJson);

    }

    /**
     * 推送跳转
     * @param mesType
     * @param actionId
     * @param paramJson
     */
    private void dealPushJump(String mesType, String actionId, JSONObject paramJson) {
        // messageType must be numeric, because Integer.parseInt throws NumberFormatException
        // otherwise; that exception reaches skipByIntent's catch. Codes 1, 2, 5, 6 and 7 act.
        // Other numbers only record the push source below. paramJson is non-null whenever
        // messageType is non-empty, since both come from the same parse.
        if (TextFormatUtils.isNotEmpty(mesType)) {
            switch (Integer.parseInt(mesType)) {
                case 1:
                    switchPushOpenWeb(paramJson);
                    break;
                case 2:
                    setPushJumpActivity(pushUrl = paramJson.optString("urlString"));
                    PushJumpController.getInstance().goToJumpUrl(pushUrl);
                    break;
                case 5:
                    // The order list needs login. A logged-out user gets the login screen with
                    // MYORDERLOGIN, and onActivityResult opens the list after a successful login.
                    switchPushToOrder();
                    break;
                case 6:
                    QiYuUtil.getInstance().openServiceChat(mActivity, null, "通知栏");
                    break;
                case 7:
                    PushManage.setJumpActivityName(ZenJiFenActivity.class.getSimpleName(), false);
                    zhuanjifen();
                    break;
                default:
                    break;
            }
            // Runs for every non-empty messageType, unknown codes included.
            PushManage.setFromIsPush(pushFromParam);
        }
    }



    /**
     * Records the page a push opened and flags the jump. jumpTabFromUri may later overwrite the
     * name when the same intent also selects a tab.
     */
    private void setPushJumpActivity(String jumpActivity) {
        PushManage.setJumpActivityName(jumpActivity);
        isFromPush = true;
    }

    /**
     * The case code is read from msg.arg1 and a tip type from msg.arg2, not from msg.what. For
     * 1201 with tip type 2, the dialog shows at once on position 0; on any other tab it waits for
     * the next type-0 tab click through isNeedClickShow. The same handler runs the delayed
     * full-screen ad action posted by skipByIntent.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.arg1;
            int tigType = msg.arg2;
            switch (what) {
                case 1101:
                    break;
                case 1201:
                    LogUtil.d("Main:isOpenApp1:"+isOpenApp);
                    if (tigType == 2) {
                        isOpenApp = true;
                        if (curTab == 0) {
                            DialogManager.getInstance().showDialog();
                            LogUtil.d("Main:isOpenApp:"+isOpenApp);
                        } else {
                            isNeedClickShow = true;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 我的tab小圆点
     */
    final int checkMyTabTipStatus() {
        // A visible number badge wins over the dot. For example, with both visible the result is
        // 2; with only the dot it is 1. The value is also stored in redTipsType for the next click
        // statistic.
        if (tvMyCircleNum != null && tvMyCircleNum.getVisibility() == View.VISIBLE) {
            redTipsType = 2;
        } else if (ivMyCircleTip != null && ivMyCircleTip.getVisibility() == View.VISIBLE) {
            redTipsType = 1;
        } else {
            redTipsType = 0;
        }
        return redTipsType;
    }

    /**
     * 超高返tab小圆点
     */
    private void clearHomeTabTips() {
        // Zeroes the home-news count under the user id when there is one, and always under the
        // "947" key, so the count is cleared for both the logged-in and the logged-out reading.
        if (TextFormatUtils.isNotEmpty(Session.getInstance().getUserId())) {
            Session.getInstance().setChaoGaoFanNews(Session.getInstance().getUserId(), 0);
        }
        Session.getInstance().setChaoGaoFanNews("947", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the pop-ad check, so an ad reload and the web hook refresh after a return
        // from background come first.
        onBackgroundToForeground();
        // Skipped on the first resume because onCreate has just started.
        if (!isFirstOnCreate) {
            DialogHelper.getInstance().checkPopAd(mActivity);
        }
        // While no one is logged in, the my-tab dot is forced hidden on every resume.
        if (!Session.getInstance().isLogin() && ivMyCircleTip != null) {
            ivMyCircleTip.setVisibility(View.GONE);
        }
        mToken = Session.getInstance().getToken();
        isFirstOnCreate = false;
        UserManager.getInstance().loadMessageTips();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Registers the high-importance "subscribe" channel. onCreate calls this only on API 26
        // and up, where NotificationChannel exists. Any error is printed and ignored.
        try {
            // 通知渠道的id
            String id = "subscribe";
            // 用户可以看到的通知渠道的名字
            CharSequence name = "订阅消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one tab of the local default row. The inflated main_tab_item becomes the TabHost
     * indicator and holds the badge views. A separate ImageView with a bundled icon goes into the
     * mLlTabImg strip and into spareseArrayLocal under the same index.
     */
    private View createTabView(Context context, int index) {
        View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
        v.setBackgroundResource(R.color.transparent);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 splits the strip width equally between images, and bottom gravity lines up
        // icons of different heights along the bottom edge.
        ivParams.gravity = Gravity.BOTTOM;
        ivParams.weight = 1;
        imageView.setLayoutParams(ivParams);
        mLlTabImg.addView(imageView);
        // Only index 0 starts with a pressed icon because the home tab is the one selected at
        // first. Index 4's image is kept as ivMyTabIcon, the anchor for the message bubble.
        if (index == 0) {
            imageView.setImageResource(R.drawable.ico_home_tabbar_pressed);
            spareseArrayLocal.put(0, imageView);
        } else if (index == 1) {
            imageView.setImageResource(R.drawable.tabbar_cart_normal);
            spareseArrayLocal.put(1, imageView);
        } else if (index == 2) {
            imageView.setImageResource(R.drawable.ico_scfh_tabbar_normal);
            spareseArrayLocal.put(2, imageView);
        } else if (index == 3) {
            imageView.setImageResource(R.drawable.ico_task_tabbar_normal);
            spareseArrayLocal.put(3, imageView);
        } else if (index == 4) {
            imageView.setImageResource(R.drawable.ico_my_tabbar_normal);
            spareseArrayLocal.put(4, imageView);
            ivMyTabIcon = imageView;
        }
        return v;
    }

    /**
     * 生成自定义tab图标
     * @param context
     * @param tab
     * @return
     */
    private View createDynamicTabView(Context context, TabDetailedInfo tab, int defIndex) {
        // Builds a server tab. The inflated item is the indicator, while the icon goes into
        // mLlTabImg and into spareseArray under the tab's tag type. defIndex is the tab's
        // position: position 0 loads the selected image imgUrl2, and any other position loads the
        // normal image imgUrl1. Each tag type has a bundled drawable as placeholder. Tag type 5 is
        // also remembered as ivMyTabIcon. Tag types not listed get no image.
        View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
        v.setBackgroundResource(R.color.transparent);
        ImageView imageView = new ImageView(this);
        // Height comes from the server value scaled to this screen's width.
        tabScreenMatch(imageView, tab.getHeight());
        spareseArray.put(tab.getTagType(), imageView);
        mLlTabImg.addView(imageView);
        if (defIndex == 0) {
            if (tab.getTagType() == 1) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_home_tabbar_pressed);
            } else if (tab.getTagType() == 2) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_tbfh_tabbar_pressed);
            } else if (tab.getTagType() == 8) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.tabbar_cart_press);
            } else if (tab.getTagType() == 3) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_scfh_tabbar_pressed);
            } else if (tab.getTagType() == 4) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.tabbar_fx_selected);
            } else if (tab.getTagType() == 5) {
                ivMyTabIcon = imageView;

                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_my_tabbar_pressed);
            } else if (tab.getTagType() == 6) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_scfh_tabbar_pressed);
            } else if (tab.getTagType() == 7) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_task_tabbar_pressed);
            } else if (tab.getTagType() == 9) {
                GlideUtil.displayImage(tab.getImgUrl2(), imageView,
                        R.drawable.ico_cart_tabbar_pressed);
            }
        } else {
            if (tab.getTagType() == 1) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.ico_home_tabbar_normal);
            } else if (tab.getTagType() == 2) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.ico_tbfh_tabbar_normal);
            } else if (tab.getTagType() == 8) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.tabbar_cart_normal);
            } else if (tab.getTagType() == 3) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.ico_scfh_tabbar_normal);
            } else if (tab.getTagType() == 4) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.tabbar_fx_normal);
            } else if (tab.getTagType() == 5) {
                ivMyTabIcon = imageView;
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.ico_my_tabbar_normal);
            } else if (tab.getTagType() == 6) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.ico_scfh_tabbar_normal);
            } else if (tab.getTagType() == 7) {
                //任务tab未选中图片由代码处理
                TabBarController.getInstance().setTaskTabImage(tab,imageView);
            } else if (tab.getTagType() == 9) {
                GlideUtil.displayImage(tab.getImgUrl1(), imageView,
                        R.drawable.ico_cart_tabbar_normal);
            }
        }

        return v;
    }

    /**
     * 适配图片大小
     *
     * @param iv
     * @param height
     */
    private void tabScreenMatch(ImageView iv, final int height) {
        // Converts the server height into a height for this device through DensityUtil with the
        // session's device width. Width stays wrap_content, and weight 1 shares the row with the
        // other icons.
        int tempHeight = DensityUtil.getScaledHeight(mActivity, mSession.getDevWidth(), height);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, tempHeight);
        ivParams.gravity = Gravity.BOTTOM;
        ivParams.weight = 1;
        iv.setLayoutParams(ivParams);
    }

    final void initLocalTabImg(int defIndex) {
        // Here defIndex is a position, because spareseArrayLocal is keyed by position; initTabImg
        // instead takes a tag type and uses spareseArray.
        TabBarController.getInstance().selectTab(true, defIndex, this, tabList, spareseArrayLocal);
    }

    private void initComFrom() {
        // When started with come_from "my-home", selects the my tab and marks tag type 5 as
        // selected. setCurMyTab does nothing while mTabHost is null, that is, before initView has
        // run.
        try {
            if (getIntent() == null) {
                return;
            }
            comFrom = getIntent().getStringExtra("come_from");
            if (TextFormatUtils.isNotEmpty(comFrom) && "my-home".equals(comFrom)) {
                setCurMyTab();
                initTabImg(5, mActivity, tabList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkAccountStatus() {
        // Runs only for a logged-in session. It runs from initData and after every tab click.
        if (!mSession.isLogin()) {
            return;
        }
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getAccountStatus(), null, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    if (TextFormatUtils.isNotEmpty(content)) {
                        JSONObject json = new JSONObject(content);
                        // A data field of 100 logs the user out through IUserSetting.loginOutMain.
                        // Other values, empty bodies, unparsable bodies and failures change
                        // nothing.
                        if (json.optInt("data") == 100) {
                            ProtocolInterpreter.getDefault().create(IUserSetting.class).loginOutMain(mActivity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * 打开京东购物车网页
     */
    private void openJDCartUrl() {
        // Loads the JD cart link into a hidden WebView. Three gates apply: the JD cart switch in
        // Session, a non-null context, and the shared-preference flag
        // testSwitchKeyRemove_kadun_webview, which is off unless stored as true.
        try {
            //京东挂件切换
            if (mSession.isOpenJDCartSwitch() && mContext != null) {
                if (!FhSharePreEx.Companion.getInstance().getSp().getBoolean("testSwitchKeyRemove_kadun_webview", false)) {
                    return;
                }
                // The stub is inflated and the WebView wired only once. Afterwards mVsJDCar is
                // non-null, so later calls, such as the return from background or the
                // fetch_jd_shopping_cart event, only reload the link.
                if (mVsJDCar == null) {
                    mVsJDCar = (ViewStub) findViewById(R.id.vs_web_hook_jd_car);
                    mVsJDCar.inflate();
                    mJDCartWebView = (WebView) findViewById(R.id.web_hook_jd_car);
                    ArrayList<WebAdJsInfo> jssList = WebViewUtil.getJavaScript(mContext);
                    mJDCartWebView.setDownloadListener(new WebViewDownLoadListener(mContext));
                    WebViewUtil.configWebViewSetting(mContext, mJDCartWebView);
                    // Exposes JsInterface to page scripts under the name AndroidApi.
                    JsInterface phoneInterface = new JsInterface((Activity) mContext);
                    mJDCartWebView
                            .addJavascriptInterface(phoneInterface, "AndroidApi");
                    mJDCartWebViewClient = new TabWebViewClient((Activity) mContext,
                            jssList, null);
                    mJDCartWebView.setWebViewClient(mJDCartWebViewClient);
                    mJDCartWebChromeClient = new WebChromeClient();
                    mJDCartWebView.setWebChromeClient(mJDCartWebChromeClient);
                }
                String cartUrl = mSession.getOpenJDCartLink();
                LoadUrlManager.getInstance(mContext.getApplicationContext()).loadUrl(mJDCartWebView, null, cartUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开淘宝订单网页
     */
    private void openTbOrderUrl() {
        // Loads the Taobao order page into the hidden mWebView built by initWebHook. It returns
        // quietly when Taobao user info was not authorized, when the order switch is off, or when
        // the WebView and its clients are not built yet.
        try {
            //用户是否已授权
            if (!mSession.getLoadRequestTaeUserInfo()) {
                return;
            }
            //淘宝订单切换
            if (!mSession.isOpenTBOrderSwitch()) {
                return;
            }
            // An empty configured link falls back to the default Taobao order URL from
            // QuasaliaApiUrls.
            if (mContext != null && mWebView != null && mOrderWebViewClient != null && mOrderWebChromeClient != null ) {
                String orderUrl = mSession.getOpenTBOrderLink();
                if (!TextFormatUtils.isNotEmpty(orderUrl)) {
                    orderUrl = QuasaliaApiUrls.getInstance2().getTaobaoOrderUrl();
                }
                LoadUrlManager.getInstance(mContext.getApplicationContext()).loadUrl(mWebView, null, orderUrl);
                // When the Alibc SDK reports a login, the same page is also opened through
                // TaobaoUtil into the same WebView.
                if (TaobaoUtil.getInstance().isAlibcLogin()) {
                    TaobaoUtil.getInstance().openH5Page(orderUrl, null, mWebView, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity stored by onCreate; null before the first onCreate.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Call before tabOnClickEvent. When the store dot is showing, this hides it, sets redTipsType
     * to 1, zeroes the stored counts for the user and for the "947" key, and notifies store
     * listeners. Otherwise redTipsType becomes 0. tabOnClickEvent then uploads that value, the
     * order onAllMallTabClick keeps.
     */
    final void onStoreFhClickLogin() {
        try {
            if (mStoreCircleTip != null && mStoreCircleTip.getVisibility() == View.VISIBLE) {
                mStoreCircleTip.setVisibility(View.GONE);
                redTipsType = 1;
                if (TextFormatUtils.isNotEmpty(Session.getInstance().getUserId())) {
                    Session.getInstance().setShowStoreGeneralRedTip(Session.getInstance().getUserId(), 0);
                }
                Session.getInstance().setShowStoreGeneralRedTip("947", 0);
                StoreRefreshListenerManager.getInstance().notifyListeners();
            } else {
                redTipsType = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other click helpers, this neither hides the dot nor sets redTipsType. It zeroes
     * the brand-sale count only when that count is positive, under the user id or under the "947"
     * key when there is no id, and then notifies brand listeners.
     */
    final void onTaskTabClickLogic() {
        try {
            if(ivBrandCircleTip != null && ivBrandCircleTip.getVisibility() == View.VISIBLE) {
                if (TextFormatUtils.isNotEmpty(Session.getInstance().getUserId())) {
                    if (Session.getInstance().getBrandSaleNews(Session.getInstance().getUserId()) > 0) {
                        Session.getInstance().setBrandSaleNews(Session.getInstance().getUserId(), 0);
                    }
                } else {
                    if (Session.getInstance().getBrandSaleNews("947") > 0){
                        Session.getInstance().setBrandSaleNews("947", 0);
                    }
                }
                BrandRefrushListenerManager.getInstance().notifyListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as onStoreFhClickLogin, for the type-2 tab's dot. isNativeTbfhTab decides which
     * listener manager is told: the native one or the NpnRefrush one.
     */
    final void onTbFhClickLogin(boolean isNativeTbfhTab) {
        try {
            if (ivNineCircleTip != null && ivNineCircleTip.getVisibility() == View.VISIBLE) {
                redTipsType = 1;
                ivNineCircleTip.setVisibility(View.GONE);
                if (TextFormatUtils.isNotEmpty(Session.getInstance().getUserId())) {
                    Session.getInstance().setNinePointNineNews(Session.getInstance().getUserId(), 0);
                }
                Session.getInstance().setNinePointNineNews("947", 0);
                if (isNativeTbfhTab) {
                    NativeTbFhRefrushListenerManager.getInstance().notifyListeners();
                } else {
                    NpnRefrushListenerManager.getInstance().notifyListeners();
                }
            } else {
                redTipsType = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * come_from extra of the last intent read by initComFrom or skipByIntent. onNewIntent opens
     * the my tab when it is "my-home".
     */
    private String comFrom;

    /**
     * Server tab list behind the current bar; null or empty while the local row is used. initView
     * skips null entries, so list positions equal tab positions only when every entry is non-null.
     */
    private ArrayList<TabDetailedInfo> tabList;

    public ImageView getIvHomeCircleTip() {
        return ivHomeCircleTip;
    }

    public ImageView getStoreCircleTip() {
        return mStoreCircleTip;
    }

    public ImageView getIvNineCircleTip() {
        return ivNineCircleTip;
    }

    public ImageView getIvMyCircleTip() {
        return ivMyCircleTip;
    }

    public TextView getIvCircleNum() {
        return tvMyCircleNum;
    }

    /** The super-rebate tab's names: its more-malls link opens the all-malls tab; the home tab's new-goods dot; the my tab's dot. */
    public void selectTab(Context ctx) {
        // Like openMallMore, showMallTab and switchToMallTab, this ends in setCurAllMallTab, which
        // switches to curAllMallTab no matter which Context is given.
        setCurAllMallTab(ctx);
    }

    public View getTabBar() {
        // Returns the home badge view, the same view that getIvHomeCircleTip returns.
        return ivHomeCircleTip;
    }

    public void setTabVisible(boolean visible) {
        // Affects only the my-tab dot. It does nothing before a bar has been built.
        if (ivMyCircleTip != null) {
            ivMyCircleTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getIvCommonCircleTip() {
        return ivCommonCircleTip;
    }

    public ImageView getIvBrandCircleTip() {
        return ivBrandCircleTip;
    }

    public AdData getFullScreenAdData() {
        // Keeps the first non-null ad returned by AdPopupManager. While it returns null, every
        // call asks again.
        if (fullScreenAdData != null) {
            return fullScreenAdData;
        }
        fullScreenAdData = AdPopupManager.getInstance().getFullGreenAd();
        return fullScreenAdData;
    }

    /**
     * Maps a server tag type to the activity its tab hosts. Web-backed tabs get web_link,
     * web_isshowback true and, for types 2, 6 and 7, tab_type. isNative 1 switches types 2, 6 and
     * 7 to native pages. Type 4 yields null, and every non-null intent carries tab_name.
     */
    private Intent getTabIntent(int tagType, String targetUrl, int homePlan, int isNative, String tabName) {
        Intent intent = null;
        if (tagType == 1) {
            intent = new Intent(this,
                    HomeCategoryActivity.class);
        } else if (tagType == 2) {
            // Priority for type 2: a native tab opens the online-shopping home first; otherwise
            // the AB test value 2 opens FanHelperActivity with from set to 1; otherwise the web
            // page opens.
            if (isNative == 1) {
                intent = getTaoBaoFHIntent();
            } else if (AbTestHelper.getTaobaoTabVideoShow() == 2){
                intent = new Intent(this, FanHelperActivity.class);
                intent.putExtra("from", 1);
            } else {
                intent = new Intent(this,
                        TabNinePointNineActivity.class);
                // Logged in, the token is appended to the link through BaseUtil.appendBasicParams;
                // logged out, the same call gets an empty token.
                intent.putExtra("web_link",
                        Session.getInstance().isLogin() ? BaseUtil.appendBasicParams(targetUrl,
                                Session.getInstance().getToken(), "") : BaseUtil.appendBasicParams(targetUrl, "", ""));
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 2);
            }
        } else if (tagType == 8) {
            intent = getShoppingCartIntent();
        } else if (tagType == 4) {
            intent = null;
        } else if (tagType == 5) {
            intent = new Intent(this,
                    MyActivity.class);
        } else if (tagType == 6) {
            if (isNative == 1) {
                intent = getNativeSaveMoneyAssistantIntent();
            } else {
                intent = new Intent(
                        this,
                        TabNinePointNineActivity.class);
                intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(mActivity, targetUrl) : targetUrl);
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 6);
            }
            // Recorded even when the type-6 tab is web based.
            nativeSCTabName = tabName;
        } else if (tagType == 7) {
            if (isNative == 1) {
                intent = new Intent(this,
                        TaskMainActivity.class);
                // Session stores the task tab's nativeness each time a type-7 tab is built, so the
                // last type-7 tab decides. The local row always stores true.
                mSession.setHasNativeTaskTab(true);
            } else {
                intent = new Intent(this, TabNinePointNineActivity.class);
                intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(mActivity, targetUrl) : targetUrl);
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 7);
                mSession.setHasNativeTaskTab(false);
            }
            nativeTaskTabName = tabName;
        } else if (tagType == 9) {
            intent = new Intent(this, CartActivity.class);
        } else {
            // Any other tag type opens TabCommonActivity with the link, including 520, the value
            // initView passes for common tabs.
            intent = new Intent(this,
                    TabCommonActivity.class);
            intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(mActivity, targetUrl) : targetUrl);
            intent.putExtra("web_isshowback", true);
        }
        if (intent != null) {
            intent.putExtra("tab_name", tabName);
        }
        return intent;
    }

    private Intent getShoppingCartIntent() {
        return new Intent(this, ShoppingCartActivity.class);
    }

    private Intent getNativeSaveMoneyAssistantIntent() {
        return new Intent(this, StoreActivity.class);
    }

    /**
     * Opens the online-shopping home for platform 1, with the Taobao mall id from Session turned
     * into a string and jumpType 1.
     */
    private Intent getTaoBaoFHIntent() {
        Intent intent = new Intent(this, OnlineShoppingHomeActivity.class);
        intent.putExtra("platform_type", 1);
        intent.putExtra("id", Session.getInstance().getXYTbMallId()+"");
        intent.putExtra("jumpType",1);
        return intent;
    }

    /**
     * Used for the three hidden hook WebViews. Every URL decision is left to BaseWebViewClient.
     */
    class TabWebViewClient extends BaseWebViewClient {

        public TabWebViewClient(Activity act, ArrayList<WebAdJsInfo> jssList, LoadingView loadingView) {
            super(act, jssList, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 获取app前后台切换
     */
    private void onBackgroundToForeground() {
        LogUtil.d("MainActivityonBackgroundToForeground isBackGroundStart:" + AppUtils.isBackGroundStart);
        // AppUtils.isBackGroundStart gates this block, and the block clears the flag at its end,
        // so each return from background triggers the work once.
        if (AppUtils.isBackGroundStart) {
            // The ad reload is skipped while DialogManager reports dialog type 3 as showing.
            if (!DialogManager.getInstance().isShowing(3)) {
                AdPopupManager.getInstance().reloadAd(this, true);
            }
            LogUtil.d("MainActivityonBackgroundToForeground checkClipboradSearchKeyword");
            //淘宝订单
            openTbOrderUrl();
            //京东购物车
            openJDCartUrl();
            NewConfigUtil.getInstance().startService(this);
            SuperUserUtil.requestSuperUser();
            uploadStartAppInfo();
            AccountInfoUtil.refreshAccountInfo();
            // Cleared only after every step above has run. If one of them throws, the flag stays
            // set and the next onResume repeats the block.
            AppUtils.isBackGroundStart = false;
        }
    }

    private void uploadStartAppInfo() {
        StartAppInfoController.getInstance().upload();
    }

    private void handlerConfig() {
        // Runs first in onCreate. The catch keeps a config failure from stopping the rest of
        // onCreate.
        try {
            NewConfigUtil.getInstance().checkConfig();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理活动跳转
     *
     * @param intent
     */
    private void skipByIntent(Intent intent) {
        // Handles, in this order: notification URL, full-screen ad, push_msg payload, WeChat link.
        // An intent with no extras only updates fromRg and comFrom. One catch covers the whole
        // method, so an exception in one step skips all later steps for that intent.
        try {
            LogUtil.d("MainActivity==>skipByIntent intent:" + intent.toString());
            fromRg = intent.getIntExtra("REGISTER_GUIDE", -1);
            LogUtil.d("MainActivity==>skipByIntent fromRg:" + fromRg);
            comFrom = intent.getStringExtra("come_from");
            if (intent.getExtras() != null) {
                String pushMessage = intent.getStringExtra("push_msg");
                String pushFrom = intent.getStringExtra("push_ga_from_type");
                if (!com.oblatia.sdk.core.StringUtils.isEmpty(pushFrom)) {
                    pushFromParam = pushFrom;
                }
                fullgreenad = intent.getStringExtra("fullgreenad");
                String notiPushUrl = intent.getStringExtra("push_notification_content");
                LogUtil.d("skipByIntent fullgreenad:" + fullgreenad);
                LogUtil.d("skipByIntent notiPushUrl:" + notiPushUrl);
                if (TextFormatUtils.isNotEmpty(notiPushUrl)) {
                    {
                        // http and https links open in the in-app browser, which is recorded as
                        // the jump activity. Links with no isneedlogin text anywhere open directly
                        // through GendanManager.
                        if (notiPushUrl.startsWith("http:") || notiPushUrl.startsWith("https:")) {
                            setPushJumpActivity("quasalia:///web/BrowerActivity");
                            // The isNeedLogin query value decides. For example, ...?isNeedLogin=0
                            // opens directly; "1", any other value, or an empty value goes through
                            // dealPushSwitch, which asks for login first. The match for the text
                            // ignores case.
                            if (notiPushUrl.toLowerCase().contains("isneedlogin")) {
                                String isLoginNeed = GendanManager.getParaNameValue(notiPushUrl, "isNeedLogin");
                                if (TextFormatUtils.isNotEmpty(isLoginNeed)) {
                                    switch (isLoginNeed) {
                                        case "1":
                                            dealPushSwitch(notiPushUrl);
                                            break;
                                        case "0":
                                            GendanManager.getInstance().goToGendangLink(mActivity, notiPushUrl, "");
                                            break;
                                        default:
                                            dealPushSwitch(notiPushUrl);
                                            break;
                                    }
                                } else {
                                    dealPushSwitch(notiPushUrl);
                                }
                            } else {
                                GendanManager.getInstance().goToGendangLink(mActivity, notiPushUrl, "");
                            }
                        } else {
                            // Non-http values, such as in-app scheme links, go to
                            // TurnChain.goToPage and are themselves recorded as the jump activity.
                            setPushJumpActivity(notiPushUrl);
                            TurnChain.goToPage(mActivity, notiPushUrl, null);
                        }
                        // Both the push source and the click report are recorded for every
                        // non-empty notification URL.
                        PushManage.setFromIsPush(pushFromParam);
                        PushClickReporter.reportPushClick();
                    }
                }
                // Full-screen ad click. A target containing /quasalia/mallmore switches to the
                // mall tab and returns from the method. That early return also skips push_msg and
                // the WeChat link for this intent.
                if (TextFormatUtils.isNotEmpty(fullgreenad) && "fullgreenad".equals(fullgreenad)) {
                    fullScreenAdData = getFullScreenAdData();
                    String targetUrl2 = null;
                    if (fullScreenAdData != null) {
                        targetUrl2 = fullScreenAdData.getHrefUrl2();
                    }
                    if (TextFormatUtils.isNotEmpty(targetUrl2)
                            && targetUrl2.contains("/quasalia/mallmore")) {
                        setCurAllMallTab(mActivity);
                        return;
                    }
                    // Wake-up type 1 clears isOpenApp before the delayed ad action runs.
                    if (fullScreenAdData != null
                            && fullScreenAdData.getWakeUpClientType() == 1) {
                        isOpenApp = false;
                    }

                    // The ad action runs 2000 ms later on mHandler, and handleFullScreenAd reads
                    // the ad data again at that time.
                    mHandler.postDelayed(() -> handleFullScreenAd(), 2000);
                }
                // The other launch extras read in the else branch do not change anything here.
                if (TextFormatUtils.isNotEmpty(pushMessage)) {
                    LogUtil.d("pushContent:" + pushMessage);
                    JumpTo(pushMessage);
                    PushClickReporter.reportPushClick();
                } else {
                    String welcome = intent.getStringExtra("welcome");
                    String splash = intent.getStringExtra("splash");
                    String register_guide = intent.getStringExtra("register_guide");
                    if (!intent.getBooleanExtra("restart_app", false) && !TextFormatUtils.isNotEmpty(welcome) && !TextFormatUtils.isNotEmpty(splash)) {
                        TextFormatUtils.isNotEmpty(register_guide);
                    }
                }
                wxMessageQeq = intent.getStringExtra("WX_MESSAGE_QEQ");
                if (TextFormatUtils.isNotEmpty(wxMessageQeq)) {
                    if (wxMessageQeq.startsWith("quasalia:///")) {
                        TurnChain.goToPage(mActivity, wxMessageQeq, null);
                    } else if (wxMessageQeq.startsWith("http://") || wxMessageQeq.startsWith("https://")) {
                        // A link that mentions isneedlogin, in any letter case, is opened as
                        // login-required "1". After login, onActivityResult case 435 reopens
                        // wxMessageQeq.
                        String isNeedLogin = "0";
                        if (wxMessageQeq.toLowerCase().contains("isneedlogin")) {
                            isNeedLogin = "1";
                        }
                        GendanManager.getInstance().openGendangLink(mActivity, isNeedLogin, wxMessageQeq, "微信小程序跳转", 435);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理全屏广告
     */
    private void handleFullScreenAd() {
        // Opens the ad's redirect URI. App-scheme URIs go to ProtocolUriManager.
        fullScreenAdData = getFullScreenAdData();
        if (fullScreenAdData != null) {
            String wakeupUrl = fullScreenAdData.getRedirectUri();
            // Anything else is tried as a third-party app, and whether it opened is stored in
            // isOpenApp.
            if (ProtocolUriManager.getInstance().checkAppScheme(wakeupUrl)) {
                ProtocolUriManager.getInstance().parserUri(wakeupUrl);
            } else {
                //尝试唤起三方
                isOpenApp = ThirdPartAppUtil.getInstance().tryOpenApp(mActivity, fullScreenAdData);
            }
        }
    }



    private void switchPushToOrder() {
        // Same login-then-continue flow as in onActivityResult: a logged-out user gets login with
        // MYORDERLOGIN, and the order list opens after login.
        if (Session.newInstance(this).isLogin()) {
            String myOrderUrl = QuasaliaApiUrls
                    .getInstance2().getMyOrder(mActivity);
            PageJumpUtil.openMyOrder(mActivity, myOrderUrl, "我的订单");
        } else {
            PageJumpUtil.openPhoneForResult(this, true, MYORDERLOGIN, null,
                    null, null);
        }
    }

    /**
     * 推送跳转
     * @param paramJson
     */
    private void switchPushOpenWeb(JSONObject paramJson) {
        // pushUrl is kept in a field so that the PUSHLOGIN case in onActivityResult can open it
        // again. An empty urlString does nothing.
        try {
            String title = paramJson.optString("title");
            pushUrl = paramJson.optString("urlString");
            if (TextFormatUtils.isNotEmpty(pushUrl)) {
                LogUtil.d("url:" + pushUrl);
                if (pushUrl.startsWith("quasalia://")) {
                    setPushJumpActivity(pushUrl);
                    TurnChain.goToPage(mActivity, pushUrl, null);
                } else {
                    String isNeedLoginTemp = "0";
                    if (pushUrl.toLowerCase().contains("isneedlogin")) {
                        isNeedLoginTemp = "1";
                    }
                    setPushJumpActivity("quasalia:///web/BrowerActivity");
                    GendanManager.getInstance().openGendangLink(mActivity, isNeedLoginTemp, pushUrl,
                            "消息推送", 6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Logged out, login opens with request code 456 and the link. onActivityResult case 456 then
     * opens the link it finds in the result's cgfData extra.
     */
    private void dealPushSwitch(String link) {
        if (!mSession.isLogin()) {
            PageJumpUtil.openDataForResult(mActivity, true, 456, null, null, link, 9);
        } else {
            GendanManager.getInstance(mActivity).goToGendangLink(mActivity, link, "");
        }
    }


    private void zhuanjifen() {
        // Logged in, the sign-in points URL is built from the session's token and user id.
        // Otherwise login opens with request code 305 and a come-from label.
        if (mSession.isLogin()) {
            String url = QuasaliaApiUrls
                    .getInstance2().getZhuanJiFen(Session
                            .newInstance(MainActivity.this).getToken(), Session
                            .newInstance(MainActivity.this).getUserId());
            PageJumpUtil.openZenJiFen(MainActivity.this, url, "");
        } else {
            PageJumpUtil.openPhoneForResult(MainActivity.this, true,
                    305, "umeng_come_from", "推送-签到赚积分", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseOnActivityResultHandle sees every result first.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            BaseOnActivityResultHandle.onActivityResult(this, requestCode, resultCode, data);

            // The cases below run only for resultCode 0 with a result Intent whose if_login extra
            // is true. Anything else returns here.
            if (resultCode != 0 || data == null
                    || !data.getBooleanExtra("if_login", false)) {
                return;
            }
            switch (requestCode) {
                case MESSAGELOGIN://消息推送消息
                    openMessageUrl(messageUrl);
                    break;
                case MYORDERLOGIN://我的订单
                    String myOrderUrl = QuasaliaApiUrls
                            .getInstance2().getMyOrder(mActivity);

                    PageJumpUtil.openMyOrder(mActivity, myOrderUrl, "我的订单");
                    break;
                // Full-screen ad after login: tries to open the third-party app for the ad from
                // getFullScreenAdData.
                case 4://全屏广告
                    AdData fullAdData = getFullScreenAdData();
                    if (fullAdData != null) {
                        ThirdPartAppUtil.getInstance().tryOpenApp(mActivity, fullAdData);
                    }
                    break;
                // Popup ad after login: the AdData comes back in cgfData and is passed to
                // mPopAdClickUtil.onClickEvent with two zero arguments. A missing AdData ends the
                // method.
                case 5://弹窗广告大图
                    adData = (AdData) data.getSerializableExtra("cgfData");
                    if (adData == null) {
                        return;
                    }
                    mPopAdClickUtil.onClickEvent(adData, 0, 0);
                    break;
                // Reopens the pushUrl stored by switchPushOpenWeb, now as login-required.
                case PUSHLOGIN:
                    GendanManager.getInstance(mActivity).openGendangLink(mActivity,
                            "1", pushUrl, "消息推送", 6);
                    break;
                // Image bubble after login: the bubble URL comes back in cgfData, the pairing set
                // up by onClickImgBubble with request code 318.
                case 318:
                    //点击图片气泡
                    String url = (String) data.getSerializableExtra("cgfData");
                    if (TextFormatUtils.isNotEmpty(url)) {
                        new GendanManager(mActivity).openBubbleGendanLink(mActivity, url, StatEventUtil.IMGBUBBLE_CLICK);
                    }
                    break;
                // Notification link after login, the pairing set up by dealPushSwitch with request
                // code 456.
                case 456:
                    String tempUrl = (String) data.getSerializableExtra("cgfData");
                    if (TextFormatUtils.isNotEmpty(tempUrl)) {
                        GendanManager.getInstance(mActivity).goToGendangLink(mActivity, tempUrl, "");
                    }
                    break;
                // WeChat link after login; skipByIntent stored wxMessageQeq before asking for
                // login.
                case 435:
                    GendanManager.getInstance().openGendangLink(mActivity, "1", wxMessageQeq, "微信小程序跳转", 435);
                    break;
                // Tab chooser result. tab_index is a tag type and tab_position a position. For
                // example, tab_index 5 with tab_position 3 selects position 3 and marks the type-5
                // image. Without tab_index or without a server list, local position 4, the my tab,
                // is selected.
                case 313:
                    int tab_index = data.getIntExtra("tab_index", -1);
                    int tab_position = data.getIntExtra("tab_position", -1);

                    if (tab_index != -1 && TextFormatUtils.isNotEmptyList(tabList)) {
                        setCurTab(tab_position);
                        initTabImg(
                                tab_index,
                                getApplicationContext(),
                                tabList);
                    } else {
                        initLocalTabImg(4);
                        setCurMyTab();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理url推送
     */
    private void parseUriFromMessage() {
        try {
            // Handles a URI carried as the intent data, but only when its text contains the app's
            // scheme. Errors go to CrashReporter instead of the log.
            Uri data = getIntent().getData();
            String scheme = AppSettingUtil.getInstance().getScheme();
            if (data != null && data.toString().contains(scheme)) {
                LogUtils.logWithTag(TAG, "parseUriFromMessage: uri = " + data);
                String host = data.getHost();
                // For this host, a link is taken from the data with
                // StringUtils.getFirstCharSequence and "=". App-scheme links open through
                // TurnChain. Any other link becomes messageUrl, with the API protocol prefixed
                // when it does not already start with http.
                if ("m.shop.example".equals(host)) {
                    String uri = StringUtils.getFirstCharSequence(data.toString(), "=");
                    if (!TextFormatUtils.isNotEmpty(uri)) {
                        return;
                    }
                    if (ProtocolUriManager.getInstance().checkAppScheme(uri)) {
                        TurnChain.goToPage(this, uri, null);
                    } else {
                        messageUrl = uri.startsWith("http") ? uri :
                                QuasaliaApiUrls.getInstance2().getHttpProtocal() + uri;
                    }
                    // messageUrl is assigned only in the non-app-scheme branch above; while it is
                    // null, nothing more happens.
                    if (messageUrl == null) return;

                    if (Session.newInstance(this).isLogin()) {
                        openMessageUrl(messageUrl);
                    } else {
                        // Only links containing IsNeedLogin= require login first. After login, the
                        // MESSAGELOGIN case reopens messageUrl.
                        if (messageUrl.contains("IsNeedLogin=")) {
                            PageJumpUtil.openPhoneForResult(this, true, MESSAGELOGIN,
                                    null, null, null);
                        } else {
                            openMessageUrl(messageUrl);
                        }
                    }
                } else {
                    // Other hosts are rewritten by plain text replacement: every occurrence of the
                    // app scheme becomes oblatia, and the result is handed to ProtocolUriManager.
                    String url = data.toString().replace(scheme, "oblatia");
                    LogUtils.logWithTag(TAG, "parseUriFromMessage: url = " + url);
                    ProtocolUriManager.getInstance().parserUri(url);
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(mActivity, e);
        }
    }

    public void cleanMark() {
        // Clears the registration-guide mark and the full-screen ad marker left by the last
        // intent.
        fromRg = -1;
        fullgreenad = "";
    }

    public void cleanRegisterActivity() {
        try {
            if ("new_register_guide".equals(comFrom)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMessageUrl(String url) {
        String myHomePath = "";
        int index = -1;
        index = url.indexOf("?");
        if (index > 0) {
            myHomePath = url.substring(0, index);
        }

        // Links containing home/tbsearch, zt02 or taobao are rewritten with getGendanUrlWithUserId
        // and an empty first argument. For tbsearch links, the path also changes:
        // .../home/tbsearch?q=a opens as .../home/tbsearchi270?q=a in mall detail.
        if (url.contains("home/tbsearch")
                || url.contains("zt02") || url.contains("taobao")) {
            url = GendanManager.getInstance(getApplicationContext())
                    .getGendanUrlWithUserId("", url);
            if (url.contains("home/tbsearch")) {
                PageJumpUtil.openMallDetail(this, url.replace("/home/tbsearch?", "/home/tbsearchi270?"), "", "");
                return;
            }
        } else if (url.contains("shop.example/home/index")) {
            // Links to shop.example/home/index open nothing.
            return;
        } else if (url.contains("usertype")) {
            GendanManager.getInstance().goToGendangLink(mActivity,
                    url, "");
            return;
        } else {
            // Links matching none of the cases above are rewritten with "45" as the first
            // argument. The rewritten link, like the zt02 and taobao ones, opens as a common
            // product page.
            url = GendanManager.getInstance(getApplicationContext())
                    .getGendanUrlWithUserId("45", url);
        }
        PageJumpUtil.openCommonProductWithTip(mActivity, null, null, "", url, "");
    }

    /**
     * 初始化小红点
     */
    private void initRedCircle() {
        // A positive Session count shows its badge; zero or less hides it. With a user id, counts
        // are read under that id, otherwise under the "947" key. Null checks skip badges this bar
        // does not have.
        if (TextFormatUtils.isNotEmpty(mSession.getUserId())) {
            if (mSession.getChaoGaoFanNews(mSession.getUserId()) > 0) {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.GONE);
                }
            }

            if (mSession.getNinePointNineNews(mSession.getUserId()) > 0) {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.GONE);
                }
            }

            if (mSession.getShowStoreGeneralRedTip(mSession.getUserId()) > 0) {
                if (null != mStoreCircleTip) {
                    mStoreCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != mStoreCircleTip) {
                    mStoreCircleTip.setVisibility(View.GONE);
                }
            }

            //优品tab 红点
            if (mSession.getEcoSaleNews(mSession.getUserId()) > 0) {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.GONE);
                }
            }
            //任务 tab 红点
            if (mSession.getBrandSaleNews(mSession.getUserId()) > 0) {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.VISIBLE);
                    // A visible task dot also redraws the task tab's normal image. The logged-out
                    // branch below skips that redraw and leaves the store badge as it is.
                    refreshTaskTabNormalImg();
                }
            } else {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getTabCommonNews(mSession.getUserId()) > 0){
                if (ivCommonCircleTip != null){
                    ivCommonCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivCommonCircleTip != null){
                    ivCommonCircleTip.setVisibility(View.GONE);
                }
            }
        } else {
            if (mSession.getChaoGaoFanNews("947") > 0) {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getNinePointNineNews("947") > 0) {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getEcoSaleNews("947") > 0) {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getBrandSaleNews("947") > 0) {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getTabCommonNews("947") > 0){
                if (ivCommonCircleTip != null){
                    ivCommonCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivCommonCircleTip != null){
                    ivCommonCircleTip.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 更新优品tab
     */
    private void resetEcoRedCircle() {
        // Zeroes the eco-sale count under the user id, or under "947" when there is none, then
        // redraws every badge from Session.
        if (TextFormatUtils.isNotEmpty(mSession.getUserId())) {
            mSession.setEcoSaleNews(mSession.getUserId(), 0);
        } else {
            mSession.setEcoSaleNews("947", 0);
        }
        initRedCircle();
    }

    /**
     * 处理tab点击
     *
     * @param type
     * @param tabType
     * @param tab
     * @param ctx
     * @param tabList
     */
    final void tabOnClickEvent(int type, int tabType, int tab, Context ctx, ArrayList<TabDetailedInfo> tabList) {
        // type picks the statistics branch; tabType is the tag type whose selected image is shown;
        // tab is the TabHost position. Every branch selects the tab and swaps images. After the
        // branches, the method hides the bubble for position 2, uploads the click with
        // redTipsType, checks account status and refreshes the Taobao new-user guide.
        if (type == 0) {
            // In branches 0, 2, 3 and 5 selection happens first, so curTab checks after it see the
            // clicked tab. In branches 1, 4 and 6 the events run first and still see the tab being
            // left.
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
            //检测是否需要弹窗展示广告
            DialogHelper.getInstance().checkPopAd(mActivity);
            //如果有广告，切换页面的时候，显示
            if (isNeedClickShow) {
                // A popup held back while away from position 0 shows on this click.
                isNeedClickShow = false;
                DialogManager.getInstance().showDialog();
            }
            if (curTab == 1) {
                CrashReporter.onEvent(mActivity, "npn-home");
            } else if (curTab == 2) {
                CrashReporter.onEvent(mActivity, "qzf-home");
            } else if (curTab == 3) {
                CrashReporter.onEvent(mActivity, "find-home");
            } else if (curTab == 4) {
                CrashReporter.onEvent(mActivity, "my-home");
            } else if (curTab == 5) {
                CrashReporter.onEvent(mActivity, "qzf-home");
            } else if (curTab == 6) {
                CrashReporter.onEvent(mActivity, "brand-home");
            }
            checkExpStatus();
            CrashReporter.onEvent(mActivity, "home");
        } else if (type == 1) {
            // curTab still holds the tab being left here, because setCurTab runs after these
            // events.
            if (curTab == 0) {
                CrashReporter.onEvent(mActivity, "home-npn");
            } else if (curTab == 2) {
                CrashReporter.onEvent(mActivity, "qzf-npn");
            } else if (curTab == 3) {
                CrashReporter.onEvent(mActivity, "find-npn");
            } else if (curTab == 4) {
                CrashReporter.onEvent(mActivity, "my-home");
            } else if (curTab == 5) {
                CrashReporter.onEvent(mActivity, "qzf-npn");
            } else if (curTab == 6) {
                CrashReporter.onEvent(mActivity, "brand-npn");
            }
            checkExpStatus();
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            CrashReporter.onEvent(mActivity, "nine_point_nine");
        } else if (type == 2) {
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
            if (curTab == 0) {
                CrashReporter.onEvent(mActivity, "home-qzf");
            } else if (curTab == 1) {
                CrashReporter.onEvent(mActivity, "npn-qzf");
            } else if (curTab == 3) {
                CrashReporter.onEvent(mActivity, "find-qzf");
            } else if (curTab == 4) {
                CrashReporter.onEvent(mActivity, "my-qzf");
            } else if (curTab == 5) {
            } else if (curTab == 6) {
                CrashReporter.onEvent(mActivity, "brand-qzf");
            }
            checkExpStatus();
            CrashReporter.onEvent(mActivity, "qzf");
        } else if (type == 3) {
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
            if (curTab == 0) {
                CrashReporter.onEvent(mActivity, "home-find");
            } else if (curTab == 1) {
                CrashReporter.onEvent(mActivity, "npn-find");
            } else if (curTab == 2) {
                CrashReporter.onEvent(mActivity, "qzf-find");
            } else if (curTab == 4) {
                CrashReporter.onEvent(mActivity, "my-find");
            } else if (curTab == 5) {
                CrashReporter.onEvent(mActivity, "qzf-find");
            } else if (curTab == 6) {
                CrashReporter.onEvent(mActivity, "brand-find");
            }
            checkExpStatus();
            CrashReporter.onEvent(mActivity, "find");
            // Clicking the find tab always hides its dot.
            if (ivFindCircleTip != null) {
                ivFindCircleTip.setVisibility(View.GONE);
            }
        } else if (type == 4) {
            if (curTab == 0) {
                CrashReporter.onEvent(mActivity, "home-my");
            } else if (curTab == 1) {
                CrashReporter.onEvent(mActivity, "npn-my");
            } else if (curTab == 2) {
                CrashReporter.onEvent(mActivity, "qzf-my");
            } else if (curTab == 3) {
                CrashReporter.onEvent(mActivity, "find-my");
            } else if (curTab == 5) {
                CrashReporter.onEvent(mActivity, "qzf-my");
            } else if (curTab == 6) {
                CrashReporter.onEvent(mActivity, "brand-my");
            }
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
            CrashReporter.onEvent(mActivity, "my");
        } else if (type == 5) {
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
            if (curTab == 0) {
                CrashReporter.onEvent(mActivity, "home-qzf");
            } else if (curTab == 1) {
                CrashReporter.onEvent(mActivity, "npn-qzf");
            } else if (curTab == 3) {
                CrashReporter.onEvent(mActivity, "find-qzf");
            } else if (curTab == 4) {
                CrashReporter.onEvent(mActivity, "my-qzf");
            } else if (curTab == 5) {
            } else if (curTab == 6) {
                CrashReporter.onEvent(mActivity, "brand-qzf");
            }
            checkExpStatus();
            CrashReporter.onEvent(mActivity, "qzf");
            // Asks the mall pages, through a map event, to request privilege data and to open the
            // list tab named by the intent's tab_index extra. getTabIndexExtra empties that extra,
            // so it applies only once.
            try {
                Map<String, Object> eventMap = new HashMap<>(2);
                eventMap.put("event_bus_key_request_privilege_mall", Boolean.TRUE);
                //切换到对应的商城列表tab
                eventMap.put("event_bus_key_goto_main_mall_list_tab", getTabIndexExtra(getIntent()));
                EventBus.getDefault().post(eventMap);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (type == 6) {
            if (curTab == 0) {
                CrashReporter.onEvent(mActivity, "home-brand");
            } else if (curTab == 1) {
                CrashReporter.onEvent(mActivity, "npn-brand");
            } else if (curTab == 2) {
                CrashReporter.onEvent(mActivity, "qzf-brand");
            } else if (curTab == 3) {
                CrashReporter.onEvent(mActivity, "find-brand");
            } else if (curTab == 4) {
                CrashReporter.onEvent(mActivity, "my-brand");
            } else if (curTab == 5) {
                CrashReporter.onEvent(mActivity, "qzf-brand");
            }
            checkExpStatus();
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
            CrashReporter.onEvent(mActivity, "brand");
        } else if (type == 8) {//切换购物车
            // The shopping-cart branch only switches tabs and images; it logs no events and keeps
            // the unid string.
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
        } else {
            checkExpStatus();
            setCurTab(tab);
            initTabImg(tabType, ctx, tabList);
            mSession.setUnidString("");
        }

        // Clicking position 2 saves the current bubble image URL in Session and hides the bubble.
        // tabInfoOnSuccessHandle later shows a bubble only when its URL differs from the saved
        // one.
        if (TextFormatUtils.isNotEmpty(bubbleImgUrl) && mImgBubble != null && tab == 2) {
            mSession.setBubbleImgUrl(bubbleImgUrl);
            mImgBubble.setVisibility(View.GONE);
        }

        // With no list or an out-of-range position, no click statistic is uploaded, and
        // redTipsType keeps its value until the next upload.
        if (tabList != null) {
            int size = tabList.size();
            if (size > 0 && tab < size) {
                TabDetailedInfo temp = tabList.get(tab);
                if (temp != null && EmptyCheckUtil.isNotEmpty(temp.getTabName())) {
                    uploadTabClickEvent(temp.getTabName());
                }
            }
        }
        checkAccountStatus();
        TbNewUserGuideController.Companion.getInstance().refreshGuide();
    }

    /**
     * 获取要跳转到的tab
     *
     * @return
     */
    private String getTabIndexExtra(Intent intent) {
        try {
            // Returns tab_index and overwrites it with an empty string on the same Intent, so a
            // second read gets "". A missing extra returns null.
            String tabIndex = intent.getStringExtra("tab_index");
            intent.putExtra("tab_index", "");
            return tabIndex;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void initTabImg(int tabType, Context ctx, ArrayList<TabDetailedInfo> tabList) {
        // tabType is a tag type; the images are looked up in spareseArray, which is keyed by tag
        // type.
        TabBarController.getInstance().selectTab(false, tabType, this, tabList, spareseArray);
    }

    /**
     * 上传点击事件
     */
    final void uploadTabClickEvent(String tabName) {
        // Sends the tab name with redTipsType as the handle parameter, then resets redTipsType to
        // 0 so each badge state is reported once.
        HashMap<String, Object> statParams = new HashMap<>();
        statParams.put(UploadStatisticsUtil.PARAM_HANDLE, redTipsType);
        StatsTracker.trackWithExtras(StatsTracker.clickAction, "tabbar_item", tabName, statParams);
        redTipsType = 0;
    }

    private void registerWifiReceiver() {
        // Watches connectivity, screen on and off, user-present and the lower-case boot_completed
        // action. The receiver is built with the application context but registered on this
        // activity.
        try {
            //注册wifi 广播
            QuavolixWifiReceiver quavolixWifiReceiver = new QuavolixWifiReceiver(
                    getApplicationContext());

            IntentFilter wifiFilter = new IntentFilter();
            wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            wifiFilter.addAction("android.intent.action.boot_completed");
            wifiFilter.addAction(Intent.ACTION_SCREEN_ON);
            wifiFilter.addAction(Intent.ACTION_SCREEN_OFF);
            wifiFilter.addAction(Intent.ACTION_USER_PRESENT);
            // Integer.MAX_VALUE asks for the highest priority in the filter.
            wifiFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(quavolixWifiReceiver, wifiFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFhAdListener() {
        // Registers the hot-splash ad lifecycle on the application, not on this activity.
        FhAdHotSplashLifecycle.Companion.getInstanceLazy().register(AppContextHolder.getApplication());
    }

    /**
     * Runs when the permission request reports, whether or not it was granted, because
     * onPermissionResult ignores the result. Only here is the launch intent routed, so push and
     * link jumps at launch wait for the permission flow.
     */
    private void initAfterPermissionAccept() {
        //悬浮球控制
        initFloatViewLifecycle();

        // This registration is undone in onDestroy with the same listener.
        QiYuUtil.getInstance().toggleUnreadCountListener(mActivity, true, this);
        DialogHelper.getInstance().showProtocolDialog(mActivity);//协议弹窗
        // The protocol dialog is requested before the intent is routed.
        skipByIntent(getIntent());
        parseUriFromMessage();
        QiYuUtil.getInstance().checkServiceTip(this);
        initWebHook();
        //上传淘宝授权信息
        FhTbBindRelationController.getInstance().uploadTbInfo();
    }

    /**
     * The Taobao order and cart hooks are built only after Taobao user info was authorized, the
     * order hook only with its switch on. The JD cart hook is tried either way.
     */
    private void initWebHook() {
        try {
            if (mSession.getLoadRequestTaeUserInfo()) {
                //淘宝订单切换
                if (mSession.isOpenTBOrderSwitch()) {
                    mWebViewRoot = (ViewStub) findViewById(R.id.web_hook);
                    if (mWebViewRoot != null) {
                        mWebViewRoot.inflate();
                    }
                    mWebView = (WebView) findViewById(R.id.web_hook_root_v1);
                    ArrayList<WebAdJsInfo> jssList = WebViewUtil.getJavaScript(mContext);
                    mWebView.setDownloadListener(new WebViewDownLoadListener(mContext));
                    // configWebViewSetting returns the WebView to use, and that return value
                    // replaces the field.
                    mWebView = WebViewUtil.configWebViewSetting(mContext, mWebView);
                    JsInterface phoneInterface = new JsInterface((Activity) mContext);
                    mWebView
                            .addJavascriptInterface(phoneInterface, "AndroidApi");
                    mOrderWebViewClient = new TabWebViewClient((Activity) mContext,
                            jssList, null);
                    mWebView.setWebViewClient(mOrderWebViewClient);
                    mOrderWebChromeClient = new WebChromeClient();
                    mWebView.setWebChromeClient(mOrderWebChromeClient);
                    openTbOrderUrl();
                }
                //淘宝购物车切换
                initViewStubHook();
            }
            //京东购物车切换
            openJDCartUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewStubHook() {
        try {
            // The cart hook needs a logged-in user and the Taobao cart switch. A page loads only
            // when Alibc reports a login, using the configured link or, when it is empty, the
            // default cart URL.
            if (!mSession.isLogin()) {
                return;
            }
            if (mSession.isOpenTBCartSwitch()) {
                if (mVsCar != null) {
                    mVsCar.inflate();
                    mWebViewCar = (WebView) findViewById(R.id.web_hook_car);
                    mWebViewCar = WebViewUtil.configWebViewSetting(mContext,
                            mWebViewCar);
                    mWebViewCar.setDownloadListener(new WebViewDownLoadListener(mContext));
                    JsInterface phoneInterface = new JsInterface((Activity) mContext);
                    mWebViewCar.addJavascriptInterface(phoneInterface, "AndroidApi");
                    mCarWebViewClient = new TabWebViewClient(
                            (Activity) mContext, null, null);
                    mWebViewCar.setWebViewClient(mCarWebViewClient);
                    mCarWebChromeClient = new WebChromeClient();
                    mWebViewCar.setWebChromeClient(mCarWebChromeClient);
                    if (TaobaoUtil.getInstance().isAlibcLogin()) {
                        String openTBCartLink = mSession.getOpenTBCartLink();
                        if (!EmptyCheckUtil.isNotEmpty(openTBCartLink)) {
                            openTBCartLink = QuasaliaApiUrls.getInstance2().getTaobaoCarUrl();
                        }
                        TaobaoUtil.getInstance().openH5Page(openTBCartLink, null, mWebViewCar, 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config check runs before any view or session work.
        handlerConfig();
        QuasaliaApplication.isAcceptPolicy = true;
        mContext = this;
        mActivity = this;
        // The static instance and context fields are set before anything below can call back into
        // them.
        instance = this;
        LogUtil.d("MainActivity==>QuasaliaApplication MainActivity onCreate time:" + (System.currentTimeMillis() - QuasaliaApplication.appAttachTime));
        // Later methods read the session through this field.
        mSession = Session.getInstance();

        mPopAdClickUtil = new PopAdClickUtil(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        KeplerUtil.getInstance().initBackTagId();

        // Paired with the unregister in onDestroy.
        EventBusHelper2.register(this);
        setContentView(R.layout.activity_main);
        // Views that initView uses are looked up before getTabInfos, whose callbacks build the
        // bar.
        mLlTabImg = (LinearLayout) findViewById(R.id.ll_tab_img);
        mShadow = (ShadowLine) findViewById(R.id.tab_shadow);
        mImgTabBg = (ImageView) findViewById(R.id.img_tab_bg);
        mImgBubble = (ImageView) findViewById(R.id.img_bubble);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        mRlLogin.setOnClickListener(mLoginClickListener);
        mVsCar = (ViewStub) findViewById(R.id.vs_web_hook_car);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.fl_main_tab_frame_layout);
        mMyBubbleController = new MyTabBubble(this, layout);
        //获取tab列表信息
        getTabInfos();
        // initData needs mSession and the views set above.
        initData();
        CrashReporter.onEvent(mActivity, "home");
        LogUtil.d("MainActivity==>onCreate fromRg:" + fromRg);
        // Set here and reported by the 1201 handler message and handleFullScreenAd.
        isOpenApp = true;
        MainActivityController.getInstance().showFloatIfEnabled(this);
        uploadStartAppInfo();
        SuperUserUtil.requestSuperUser();
        //注册推送上报
        initPush();
        if (Session.getInstance().isLogin()) {
            AccountInfoUtil.refreshAccountInfo();
        }
        myVirtualLogin();
        TaskCenterController.getInstance().requestTaskSimpleInfo();
        AppInitManager.getInstance().initFresco();
        AppInitManager.getInstance().initOaid();
        mHomePermissionManager = new HomePermissionManager();
        // The result callback leads to initAfterPermissionAccept, where the launch intent is
        // routed.
        mHomePermissionManager.requestPermissions(mActivity, result -> onPermissionResult(result));
        //开机同步
        PushStateManager.getInstance().syncOpenPushState(1);
        initFhAdListener();
        //注册wifi动态广播
        registerWifiReceiver();
    }

    /**
     * The grant result is only logged; the follow-up work runs either way.
     */
    private void onPermissionResult(boolean result) {
        LogUtil.d("MainActivity==>checkPermission isGranted:" + result);
        initAfterPermissionAccept();
    }

    @Override
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateNavigateUpTaskStack(builder);
    }

    private void preLoadingSetting(ArrayList<TabDetailedInfo> tabList) {
        try {
            // Selects each tab flagged isPreLoad 1, in list order, so the TabHost builds its page
            // early, then schedules a return to position 0. For example, flags on positions 2 and
            // 4 select 2, then 4, then position 0 one millisecond later. The return is scheduled
            // even when the list is null or the loop throws.
            if (tabList != null && tabList.size() > 0) {
                int size = tabList.size();
                for (int i = 0; i < size; i++) {
                    TabDetailedInfo tab = tabList.get(i);
                    if (tab != null) {
                        if (tab.getIsPreLoad() == 1) {
                            setPreLoadTab(i);
                        }
                    }
                }
            }
            setTabHomeDelayed();
        } catch (Exception e) {
            e.printStackTrace();
            setTabHomeDelayed();
        }
    }


    /**
     * Positions at or beyond the tab count are ignored.
     */
    private void setPreLoadTab(int tab) {
        try {
            if (mTabHost != null && mTabHost.getTabWidget() != null) {
                if (tab >= mTabHost.getTabWidget().getTabCount()) {
                    return;
                }
                setSelectTab(tab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 延迟切回首页tab
    private Runnable delaySetHomeTab = () -> setCurHomeTab();

    /**
     * Cancels any pending return first, so at most one is queued. jumpTabFromUri cancels it too,
     * so an intent's tab choice is not overridden by it.
     */
    private void setTabHomeDelayed() {
        if (mTabHost != null) {
            cancleDelaySetHomeTab();
            mTabHost.postDelayed(delaySetHomeTab, 1L);
        }
    }


    private void getTabInfos() {
        // onTabSelected rebuilds the bar from the cached JSON. onTabDataLoaded handles fresh data
        // and then refreshes MainTabTypeController. Each path may rebuild the whole bar, since
        // initView clears it first.
        HomeTabRepository.getInstance().loadHomeTabs(new MainTabDataCallBack() {
            @Override
            public void onTabSelected(int index, boolean isLocalSelected) {
                getTabListFromCache();
            }

            @Override
            public void onTabDataLoaded(HomeTabEntityResult result, String json) {
                tabInfoOnSuccessHandle(result,json);
                MainTabTypeController.Companion.getInstance().refresh();
            }
        });
    }

    private void tabInfoOnSuccessHandle(HomeTabEntityResult tabEntityResult, String json) {
        if (tabEntityResult != null) {
            // A null result falls back to the cache. A result with an empty tab list also falls
            // back, but its tab bar settings below are still applied.
            tabList = tabEntityResult.getTabInfo();
            TabBarSetting ts = tabEntityResult.getTabBarSetting();
            HomeTabEntityResultHomePlan plan = tabEntityResult.getGoodsNewsABPlan();
            String planJson = null;
            int homePlan = 0;
            if (plan != null) {
                // The AB plan is turned into JSON and handed to NewConfigUtil, whose return value
                // decides the bubble below. It stays 0 when the result carries no plan.
                planJson = new Gson().toJson(plan);
                homePlan = NewConfigUtil.getInstance().updateHomePlan(planJson, mSession);
            }
            if (TextFormatUtils.isNotEmptyList(tabList)) {
                // Only a non-empty list is cached, and what is stored is the raw response JSON.
                HomeTabRepository.getInstance().saveTabInfo(json);
                initView(tabList, homePlan);
                preLoadingSetting(tabList);
            } else {
                getTabListFromCache();
            }
            // Shadow color and alpha are stored in Session first and then applied by initTabSkin.
            if (ts != null) {
                final String bgImageUrl = ts.getBackGroundImg();
                String borderColor = ts.getTopBorderColor();
                String shadowAlpha = ts.getTopBorderAlpha();
                mSession.setShadowColor(borderColor);
                mSession.setShadowAlpha(shadowAlpha);
                initTabSkin();
                if (TextFormatUtils.isNotEmpty(bgImageUrl)) {
                    // The image is saved to the file TabBgImg. The save callback posts
                    // initTabSkinBG to the UI thread because it changes a view.
                    BaseUtil.saveUrlToFile(bgImageUrl, "TabBgImg", mActivity, new BaseUtil.SaveCallBack() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initTabSkinBG();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Without a background URL, or without tab bar settings at all, the saved
                    // TabBgImg file is deleted.
                    new File(getFilesDir(), "TabBgImg").delete();
                }
                bubbleImgUrl = ts.getBubbleImgUrl();
                String bubbleUrl = ts.getBubbleTargetUrl();
                int bubbleLogin = ts.getBubbleLogin();
                // Plans 0 and 1 hide the bubble and drop its URL, so tab clicks record nothing.
                // Other plans load and show the bubble only when its URL differs from the one
                // saved on the last position-2 click.
                if (homePlan == 0 || homePlan == 1) {
                    mImgBubble.setVisibility(View.GONE);
                    bubbleImgUrl = null;
                } else {
                    if (bubbleImgUrl != null) {
                        // The impression event, layout and click listener are set only together
                        // with a new image.
                        if (!bubbleImgUrl.equals(mSession.getBubbleImgUrl()) && mImgBubble != null) {
                            GlideUtil.loadImage(bubbleImgUrl, mImgBubble, R.drawable.tabbar_bubble_default);
                            CrashReporter.onEvent(mActivity, StatEventUtil.IMGBUBBLE_PUGUANG);
                            ViewUtil2.layoutBubble(mActivity, mImgBubble, ts);
                            mImgBubble.setOnClickListener(new BubbleImgClickListener(this, bubbleLogin, bubbleUrl));
                        }
                    }
                }
            } else {
                new File(getFilesDir(), "TabBgImg").delete();
            }
        } else {
            getTabListFromCache();
        }
    }

    /**
     * 初始化tab底栏
     */
    private void initTabSkin() {
        // Applies the server shadow color and alpha stored in Session. Both must be non-empty;
        // otherwise the resource shadow color at alpha 0.04 is used.
        if (mShadow == null) {
            return;
        }
        String color = mSession.getShadowColor();
        String alphastring = mSession.getShadowAlpha();

        // For example, "#FF0000" with "0.1" draws a red shadow at alpha 0.1. A color that will not
        // parse becomes 0 and an alpha that will not parse becomes 0, each error printed on its
        // own.
        if (TextFormatUtils.isNotEmpty(color) && TextFormatUtils.isNotEmpty(alphastring)) {
            int parseInt = 0;
            float alpha = 0;
            try {
                parseInt = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                alpha = Float.valueOf(alphastring);
            } catch (Exception e) {
                e.printStackTrace();

            }
            mShadow.setShadowColor(parseInt, alpha);
        } else {
            mShadow.setShadowColor(getResources().getColor(R.color.shadow_color), 0.04f);
        }
    }

    /**
     * 初始化底栏背景图
     */
    private void initTabSkinBG() {
        // Uses the locally stored bitmap that BitmapUtil.loadLocalAdBitmap returns for type 7.
        // Nothing changes when none exists.
        Bitmap bitmap = BitmapUtil.loadLocalAdBitmap(this, 7);
        if (bitmap != null && mImgTabBg != null) {
            mImgTabBg.setImageBitmap(bitmap);
        }
    }

    public static int[] getARGB(int colorValue) {
        int[] rgba = new int[2];
        int alpha = (colorValue & 0xff000000) >> 16;
        int red = (colorValue & 0x00ff0000) >> 16;
        rgba[0] = alpha;
        rgba[1] = red;
        return rgba;
    }

    private void getTabListFromCache() {
        // Rebuilds the bar from the cached tab JSON with the session's home plan. No cache,
        // unparsable JSON or an empty list each lead to the local default row.
        int plan = Session.getInstance().getHomePlan();
        String json = HomeTabRepository.getInstance().getCachedTabInfo();
        if (TextFormatUtils.isNotEmpty(json)) {
            HomeTabEntity cacheHomeTabEntity = JsonUtil.fromJson(json, HomeTabEntity.class);
            if (cacheHomeTabEntity != null) {
                if (cacheHomeTabEntity.getResult() != null) {
                    tabList = cacheHomeTabEntity.getResult().getTabInfo();
                }
                if (TextFormatUtils.isNotEmptyList(tabList)) {
                    initView(tabList, plan);
                    preLoadingSetting(tabList);
                } else {
                    initView(null, plan);
                    preLoadingSetting(null);
                }
            } else {
                initView(null, plan);
                preLoadingSetting(null);
            }
        } else {
            initView(null, plan);
            preLoadingSetting(null);
        }
    }


    private void initView(ArrayList<TabDetailedInfo> tabList, int plan) {
        // Rebuilds the whole bar. Server entries are added by tag type, recording badge views,
        // special positions and click listeners. An empty list gives the five-tab local row.
        // Afterwards the task guide is shown, home tips are zeroed, badges are set, user info is
        // loaded and the skin is applied.
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is needed before adding tabs to a TabHost found with findViewById.
        mTabHost.setup();
        mTabHost.clearAllTabs();
        mLlTabImg.removeAllViews();
        Intent intent;
        if (TextFormatUtils.isNotEmptyList(tabList)) {
            for (int i = 0; i < tabList.size(); i++) {
                TabDetailedInfo tab = tabList.get(i);
                if (tab != null) {
                    String targetUrl = tab.getTargetUrl();
                    // A target URL containing /home/catetory marks that position as
                    // curCategoryTab.
                    if (TextFormatUtils.isNotEmpty(targetUrl) && targetUrl.contains("/home/catetory")) {
                        curCategoryTab = i;
                    }
                    if (tab.getTagType() == 1) {
                        homeTabView = createDynamicTabView(getApplicationContext(),
                                tab, i);
                        ivHomeCircleTip = (ImageView) homeTabView
                                .findViewById(R.id.ivCircleTip);
                        tvHomeCircleNum = (TextView) homeTabView
                                .findViewById(R.id.ivTvCircleNum);

                        // Each listener keeps the tab entry, its position and the list, and later
                        // passes them to tabOnClickEvent.
                        intent = getTabIntent(1, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(
                                homeTabView).setContent(intent), intent);
                        homeTabView.setOnClickListener(new TabClickListener(this, tab, i, tabList));
                    } else if (tab.getTagType() == 2) {
                        ninePointNineTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        ivNineCircleTip = (ImageView) ninePointNineTabView
                                .findViewById(R.id.ivCircleTip);
                        tvNineCircleNum = (TextView) ninePointNineTabView
                                .findViewById(R.id.ivTvCircleNum);
                        intent = getTabIntent(2, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost
                                .newTabSpec(TAB_NINEPOINTNINE)
                                .setIndicator(ninePointNineTabView)
                                .setContent(intent), intent);
                        // Recorded per type-2 tab, so the last one built decides.
                        if (tab.getIsNative() == 1) {
                            isNativeNpn = true;
                        } else {
                            isNativeNpn = false;
                        }
                        NpnInsect = i;
                        curTbfhTab = i;
                        ninePointNineTabView.setOnClickListener(new LoginClickListener(this, tab, i, tabList));
                    } else if (tab.getTagType() == 8) {
                        ninePointNineTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        intent = getTabIntent(8, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost
                                .newTabSpec(TAB_SHOPPING_CART_880)
                                .setIndicator(ninePointNineTabView)
                                .setContent(intent), intent);
                        curShoppingCartTab = i;
                        ninePointNineTabView.setOnClickListener(new TabOneClickListener(this, tab, i, tabList));
                    } else if (tab.getTagType() == 3) {
                        mallTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        mStoreCircleTip = (ImageView) mallTabView
                                .findViewById(R.id.ivCircleTip);

                        intent = getTabIntent(3, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost
                                .newTabSpec(TAB_QUASALIA)
                                .setIndicator(mallTabView)
                                .setContent(intent), intent);
                        // Types 3 and 6 both set curAllMallTab and mStoreCircleTip, so the last
                        // mall tab built wins. AllMallType records which kind that was.
                        AllMallType = 3;
                        curAllMallTab = i;
                        mallTabView.setOnClickListener(new TabTwoLoginClickListener(this, tab, i, tabList));
                    } else if (tab.getTagType() == 4) {
                        findTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        ivFindCircleTip = (ImageView) findTabView
                                .findViewById(R.id.ivCircleTip);
                        // The find, cart and common tabs are added through the one-argument
                        // addTab, so their tabIntentList slot is null and getTabClassName returns
                        // "" for them.
                        addTab(mTabHost
                                .newTabSpec(TAB_FIND)
                                .setIndicator(findTabView)
                                .setContent(getTabIntent(4, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName())));
                        findTabView.setOnClickListener(new TabThreeClickListener(this, tab, i, tabList));
                    } else if (tab.getTagType() == 5) {
                        myTabView = createDynamicTabView(getApplicationContext(),
                                tab, i);
                        ivMyCircleTip = (ImageView) myTabView
                                .findViewById(R.id.ivCircleTip);
                        tvMyCircleNum = (TextView) myTabView
                                .findViewById(R.id.ivTvCircleNum);
                        intent = getTabIntent(5, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(TAB_MINE).setIndicator(myTabView)
                                .setContent(intent);
                        curMyTab = i;
                        addTab(tabSpec, intent);
                        myTabView.setOnClickListener(new MyTabClickListener(this, tab, i, tabList));

                    } else if (tab.getTagType() == 6) {
                        secondMallTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        mStoreCircleTip = (ImageView) secondMallTabView
                                .findViewById(R.id.ivCircleTip);
                        intent = getTabIntent(6, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost
                                .newTabSpec(TAB_QUASALIA)
                                .setIndicator(secondMallTabView)
                                .setContent(intent), intent);
                        BackInsect = i;
                        curAllMallTab = i;

                        // Type 6 uses a lambda listener that runs the store-dot check before
                        // tabOnClickEvent.
                        AllMallType = 6;
                        final int index = i;
                        final TabDetailedInfo dt = tab;
                        secondMallTabView.setOnClickListener(v -> onAllMallTabClick(dt, index, tabList, v));
                    } else if (tab.getTagType() == 7) {
                        brandTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        ivBrandCircleTip = (ImageView) brandTabView.findViewById(R.id.ivCircleTip);
                        tvBrandCircleNum = (TextView) brandTabView.findViewById(R.id.ivTvCircleNum);
                        // The task badge view is handed to TabBarController, which also receives
                        // the red-dot state in showNativeTaskRedCircle.
                        TabBarController.getInstance().setRedDot(ivBrandCircleTip);
                        intent = getTabIntent(7, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost
                                .newTabSpec(TAB_BRAND)
                                .setIndicator(brandTabView)
                                .setContent(intent), intent);
                        BrandInsect = i;
                        // -1 for a web task tab, so native_task jumps and the task image refresh
                        // do not act on it.
                        curNativeTaskTab = tab.getIsNative() == 1 ? i : -1;

                        brandTabView.setOnClickListener(new TaskTabClickListener(this, tab, i, tabList));
                    } else if (tab.getTagType() == 9) {
                        cartTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);

                        intent = getTabIntent(9, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName());
                        addTab(mTabHost
                                .newTabSpec(TAB_CART)
                                .setIndicator(cartTabView)
                                .setContent(intent));
                        cartTabView.setOnClickListener(new TabEightClickListener(this, tab, i, tabList));
                    } else {
                        commonTabView = createDynamicTabView(
                                getApplicationContext(), tab, i);
                        ivCommonCircleTip = (ImageView) commonTabView.findViewById(R.id.ivCircleTip);
                        addTab(mTabHost
                                .newTabSpec(TAB_COMMON)
                                .setIndicator(commonTabView)
                                .setContent(getTabIntent(520, tab.getTargetUrl(), plan, tab.getIsNative(), tab.getTabName())));
                        commonTabView.setOnClickListener(new CommonCircleClickListener(this, tab, i, tabList));
                    }
                }
            }

        } else {//无tab数据时使用本地默认tab
            // Local default row, positions 0 to 4: home, shopping cart, store, task, my. The
            // special positions are set to match.
            localHomeTabView = createTabView(getApplicationContext(), 0);
            ivHomeCircleTip = (ImageView) localHomeTabView
                    .findViewById(R.id.ivCircleTip);
            tvHomeCircleNum = (TextView) localHomeTabView
                    .findViewById(R.id.ivTvCircleNum);
            intent = new Intent(this,
                    HomeCategoryActivity.class);
            addTab(mTabHost
                    .newTabSpec(TAB_HOME)
                    .setIndicator(localHomeTabView)
                    .setContent(intent), intent);

            localCartTabView = createTabView(getApplicationContext(), 1);
            // The cart tab reuses the type-2 badge fields, so onTbFhClickLogin and the
            // nine-point-nine counts drive its badge.
            curShoppingCartTab = 1;
            ivNineCircleTip = (ImageView) localCartTabView
                    .findViewById(R.id.ivCircleTip);
            tvNineCircleNum = (TextView) localCartTabView
                    .findViewById(R.id.ivTvCircleNum);
            intent = getShoppingCartIntent();
            addTab(mTabHost
                    .newTabSpec(TAB_SHOPPING_CART_880)
                    .setIndicator(localCartTabView)
                    .setContent(intent), intent);

            localMallTabView = createTabView(getApplicationContext(), 2);
            curAllMallTab = 2;
            mStoreCircleTip = (ImageView) localMallTabView
                    .findViewById(R.id.ivCircleTip);
            intent = getNativeSaveMoneyAssistantIntent();
            addTab(mTabHost
                    .newTabSpec(TAB_QUASALIA)
                    .setIndicator(localMallTabView)
                    .setContent(intent), intent);

            localTaskTabView = createTabView(getApplicationContext(), 3);
            // The task tab reuses the brand badge fields, so brand counts and task red-dot events
            // drive its badge.
            ivBrandCircleTip = (ImageView) localTaskTabView
                    .findViewById(R.id.ivCircleTip);
            tvBrandCircleNum = (TextView) localTaskTabView
                    .findViewById(R.id.ivTvCircleNum);
            curNativeTaskTab = 3;
            // The local task tab is always native.
            mSession.setHasNativeTaskTab(true);
            intent = new Intent(this,
                    TaskMainActivity.class);

            intent.putExtra("tab_name", getResources().getString(R.string.native_task_title));
            addTab(mTabHost.newTabSpec(TAB_BRAND)
                    .setIndicator(localTaskTabView)
                    .setContent(intent), intent);

            localMyTabView = createTabView(getApplicationContext(), 4);
            ivMyCircleTip = (ImageView) localMyTabView
                    .findViewById(R.id.ivCircleTip);
            tvMyCircleNum = (TextView) localMyTabView
                    .findViewById(R.id.ivTvCircleNum);
            intent = new Intent(this,
                    MyActivity.class);
            addTab(mTabHost
                    .newTabSpec(TAB_MINE)
                    .setIndicator(localMyTabView)
                    .setContent(intent), intent);
            curMyTab = 4;

            // The local row uses its own listener classes, which do not receive a tab list.
            if (localHomeTabView != null) {
                localHomeTabView.setOnClickListener(new HomeTabClickListener(this));
            }
            localCartTabView.setOnClickListener(new TaobaoTabClickListener(this));
            if (localMallTabView != null) {
                localMallTabView.setOnClickListener(new RebateTabClickListener(this));
            }
            if (localTaskTabView != null) {
                localTaskTabView.setOnClickListener(new LocalTaskTabClickListener(this));
            }
            if (localMyTabView != null) {
                localMyTabView.setOnClickListener(new LocalMyTabClickListener(this));
            }
        }
        // The guide gets the task tab position and the number of images the strip now holds.
        initTabCarGuideView(tabList);
        // Home tips are zeroed before initRedCircle reads them.
        clearHomeTabTips();
        initRedCircle();
        UserManager.getInstance().loadUserInfo(mActivity);
        initTabSkin();
        initTabSkinBG();
    }

    private void initTabCarGuideView(ArrayList<TabDetailedInfo> tabList) {
        TaskTabGuideController.Companion.getInstance().show(mActivity, curNativeTaskTab, mLlTabImg.getChildCount(), tabList);
    }

    /**
     * The store-dot check runs first so that redTipsType is set before tabOnClickEvent uploads it.
     * Type 5 then also posts the mall-list event.
     */
    private void onAllMallTabClick(TabDetailedInfo tab, int tabIndex,
                                   ArrayList<TabDetailedInfo> tabList, View v) {
        onStoreFhClickLogin();
        tabOnClickEvent(5, tab.getTagType(),
                tabIndex, getApplicationContext(), tabList);
    }

    public int getCurTab() {
        return curTab;
    }

    public int getCurMyTab() {
        return curMyTab;
    }


    public void setCurMyTab() {
        // Changes the selection only; the callers in this class follow it with an image update.
        if (mTabHost != null) {
            setSelectTab(curMyTab);
        }
    }

    public void setCurTab(int tab) {
        // Unlike setCurrentTab, this leaves the tab images unchanged.
        if (mTabHost != null) {
            setSelectTab(tab);
        }
    }

    public void setCurAllMallTab(Context ctx) {
        // Goes through setCurrentTab, so the images follow the selection.
        setCurrentTab(curAllMallTab);
    }

    public void setCurHomeTab() {
        // Position 0 is the first non-null server entry or the local home tab.
        setCurrentTab(0);
    }

    public void setIvTvCircleNum(int num) {
        // A count replaces the plain dot.
        if (ivMyCircleTip != null && ivMyCircleTip.getVisibility() == View.VISIBLE) {
            ivMyCircleTip.setVisibility(View.GONE);
        }
        // For example, 7 shows "7" on the single-width background, 42 shows "42" on the
        // double-width one, and 150 shows "99+" on the third one. Negative numbers change nothing,
        // apart from hiding the dot above.
        if (tvMyCircleNum != null && num >= 0) {
            if (num < 10) {
                tvMyCircleNum
                        .setBackgroundResource(R.drawable.background_red_round_single);
                tvMyCircleNum.setVisibility(View.VISIBLE);
                tvMyCircleNum.setText(num + "");
            } else if (num >= 10 && num < 100) {
                tvMyCircleNum
                        .setBackgroundResource(R.drawable.background_red_round_double);
                tvMyCircleNum.setVisibility(View.VISIBLE);
                tvMyCircleNum.setText(num + "");
            } else if (num >= 100) {
                tvMyCircleNum
                        .setBackgroundResource(R.drawable.background_red_round_third);
                tvMyCircleNum.setVisibility(View.VISIBLE);
                tvMyCircleNum.setText("99+");
            }
        }
    }

    public void updateLoginBtn(boolean isShow) {
        // The login bar and the top shadow are never shown together. While logged in, isShow is
        // ignored and the bar stays hidden.
        if (!mSession.isLogin() && isShow) {
            mRlLogin.setVisibility(View.VISIBLE);
            mShadow.setVisibility(View.GONE);
            // The first time the bar shows, the exposure statistic is sent and the session
            // remembers it, so later displays send nothing.
            if (!mSession.getHasShownMainLoginBar()) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "home_tips", "home_tips_uv");
                mSession.setHasShownMainLoginBar(true);
            }
        } else {
            mRlLogin.setVisibility(View.GONE);
            mShadow.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentTab(int tab) {
        try {
            // Negative indexes are ignored.
            if (mTabHost != null && tab >= 0) {
                setSelectTab(tab);
                curTab = tab;
                // Images follow the tag type at that position when the server list covers it, and
                // the local row's position otherwise. For example, with a five-entry list whose
                // entry 3 has tag type 5, setCurrentTab(3) marks the my image.
                if (TextFormatUtils.isNotEmptyList(tabList) && tabList.size() > tab) {
                    initTabImg(tabList.get(tab).getTagType(),
                            mActivity, tabList);
                } else {
                    initLocalTabImg(tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setSelectTab(int tabIndex) {
        // curTab is written first, so it holds the requested index even when the TabHost call
        // fails.
        try {
            curTab = tabIndex;
            mTabHost.setCurrentTab(tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initData() {
        // Order: share SDK platforms, intercept list download, come_from check, account status,
        // registration cleanup.
        ShareSdkUtils.getInstance().initPlatform();
        getWebIntercept();
        initComFrom();
        checkAccountStatus();
        cleanRegisterActivity();
    }


    final void checkExpStatus() {
        // Only for a logged-in user whose data SecurityUtil.isEmptyExp reports as empty; then
        // getDestorySecurity runs with the user id and name.
        if (mSession.isLogin()) {
            if (SecurityUtil.isEmptyExp()) {
                SecurityUtil.getDestorySecurity(mActivity,
                        mSession.getUserId(),
                        mSession.getUsername());
            }
        }
    }

    private void getWebIntercept() {
        // Only when online. The response body text replaces the stored intercept links; an empty
        // body or a failure keeps the old ones. new String uses the platform default charset,
        // UTF-8 on Android.
        if (NetUtil.isNetworkConnected(mActivity)) {
            HttpClientUtil.getInstance().get(mActivity, QuasaliaApiUrls.getInstance2().getInterceptUrl(), new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Byte body turned into text as-is; no parsing happens here.
                    if (TextFormatUtils.isNotEmptyBytes(responseBody)) {
                        String interceptLinks = new String(responseBody);
                        Session.newInstance(mActivity).setWebInterceptLinks(interceptLinks);
                    }
                }
            });
        }
    }

    public boolean isMyTab() {
        // True only when curTab lies inside the server list and that entry has tag type 5. With
        // the local row there is no list, so it returns false even on the my tab.
        if (tabList != null) {
            int size = tabList.size();
            if (size > curTab
                    && tabList.get(curTab).getTagType() == 5) {
                return true;
            }
        }
        return false;
    }

    public void handleNetworkChange() {
        // Online with isSaveNative, it re-registers push and requests popups. Online without it,
        // the push state is synced unless it was already reported. Offline, only the final check
        // runs and does nothing.
        if (NetUtil.isNetworkConnected(mActivity) && mSession.isSaveNative()) {
            initPush();
            DialogHelper.getInstance().requestPopups(mActivity, false, null);
        } else if (NetUtil.isNetworkConnected(mActivity)) {
            // Already reported: the method returns here, which also skips the task fetch at the
            // end.
            if (Session.getInstance().getReportOpenPushResult()) {
                return;
            }
            PushStateManager.getInstance().syncOpenPushState(1);
        }
        if (NetUtil.isNetworkConnected(mActivity)) {
            TaskCenterController.getInstance().fetchTaskIfNeeded();
        }
    }

    private void initFloatViewLifecycle() {
        //悬浮球绑定当前activity
        FloatViewUtil.getInstance().init(mActivity);
    }


    private void initPush() {
        // Re-registers the current user for push and uploads the client id. Errors are printed so
        // the callers, onCreate and handleNetworkChange, carry on.
        try {
            //对userId 重新注册
            PushStateManager.getInstance().registerCurrentUser();
            //上传cid
            PushStateManager.getInstance().uploadCidCollect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        LogUtil.d("MainActivity==>onEventMainThread");
        // Keys are checked in this order and only the first present key is handled, so a map
        // carrying two keys triggers one action.
        if (event == null) {
            return;
        }
        // The value must be a TaskRewardInfo.DataBean; another type fails the cast.
        if (event.containsKey("event_bus_key_native_task_red_point")) {
            TaskRewardInfo.DataBean bean = (TaskRewardInfo.DataBean) event.get("event_bus_key_native_task_red_point");
            showNativeTaskRedCircle(bean);
        } else if (event.containsKey("event_bus_store_page")) {
            showStoreRedCircle();
        } else if (event.containsKey("eco_refresh")) {
            resetEcoRedCircle();
        } else if (event.containsKey("setStatusBarTranslucent")) {
            // A null value counts as false in setStatusBarTranslucent.
            setStatusBarTranslucent((Boolean) event.get("setStatusBarTranslucent"));
        } else if (event.containsKey("event_bus_key_refresh_cur_tab_flag")) {
            // Only the recorded index changes; the TabHost selection stays as it is.
            curTab = (Integer) event.get("event_bus_key_refresh_cur_tab_flag");
        } else if (event.containsKey("event_bus_key_fetch_jd_shopping_cart")) {//京东二级入口
            openJDCartUrl();
        } else if (event.containsKey("event_bus_key_my_tab_message_tip")) {//我的tab消息提醒
            initMyTabTip(event.get("event_bus_key_my_tab_message_tip"));
        } else if (event.containsKey("fh_event_bus_key_refresh_main_red_circle")) {
            initRedCircle();
        } else if (event.containsKey("fh_event_bus_key_refresh_main_ad_success")) {
            //检测是否需要弹窗展示广告
            if (DialogHelper.getInstance().canShowAd(mActivity)) {
                // Shows now on position 0, otherwise waits for a type-0 tab click through
                // isNeedClickShow.
                if (curTab == 0) {
                    DialogManager.getInstance().showDialog();
                } else {
                    isNeedClickShow = true;
                }
            }
        } else if (event.containsKey("fh_event_bus_key_notify_network_change")) {
            handleNetworkChange();
        } else if (event.containsKey("event_bus_key_refresh_task_tab_img")) {
            refreshTaskTabNormalImg();
        }
    }

    /**
     * 刷新任务tab未选中图片
     */
    private void refreshTaskTabNormalImg() {
        try {
            // Redraws the task tab's normal image, the tag-type-7 image view, only while that tab
            // is not selected.
            if (spareseArray != null && curNativeTaskTab != curTab && EmptyCheckUtil.isNotEmptyList(tabList)) {
                View view = spareseArray.get(7);
                if (view == null) {
                    return;
                }
                TabDetailedInfo tab = null;
                // When curNativeTaskTab lies beyond the list, TabBarController receives a null
                // entry.
                if (curNativeTaskTab < tabList.size()) {
                    tab = tabList.get(curNativeTaskTab);
                }
                TabBarController.getInstance().setTaskTabImage(tab, (ImageView) view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化我的tab的提醒 这个方法，不管有没有登陆都会回调
     *
     * @param msg
     */
    private void initMyTabTip(Object msg) {
        try {
            // Any message input is accepted; an object that is not a MessageInfoEntity leaves the
            // message and red-packet counts at 0.
            int sessionMessageCount = 0;
            int sunwardsMessageCount = 0;
            int redPocketMessageCount = 0;
            boolean isShowSunwardsCount = false;
            boolean isHaveMessageCount = false;
            // The customer-service unread count is read only while logged in.
            if (mSession.isLogin()) {
                sessionMessageCount = QiYuUtil.getInstance().getUnreadCount();
            }
            if (msg instanceof MessageInfoEntity) {
                MessageInfoEntity messageInfo = (MessageInfoEntity) msg;
                sunwardsMessageCount = messageInfo.getCount();
                isShowSunwardsCount = messageInfo.isShowCountText();
                isHaveMessageCount = messageInfo.isHasUnreadMessage();
                //红包消息
                if (messageInfo.getUserNewRedEnvelopCount() != null && messageInfo.getUserNewRedEnvelopCount().getData() != null) {
                    redPocketMessageCount = messageInfo.getUserNewRedEnvelopCount().getData().getTotalCount();
                }
            }
            // For example, 2 service messages, 3 counted messages with the show flag off and 0 red
            // packets show a bubble of 5: the service count alone qualifies, and the total still
            // includes the 3.
            int totalCount = sessionMessageCount + sunwardsMessageCount + redPocketMessageCount;
            // The bubble needs a positive service count, a positive counted-message total with the
            // show flag on, or a positive red-packet count. The bubble and the dot are never both
            // visible.
            if (sessionMessageCount > 0 || (isShowSunwardsCount && sunwardsMessageCount > 0) || redPocketMessageCount > 0) {
                mMyBubbleController.showBubble(totalCount, ivMyTabIcon);
                ivMyCircleTip.setVisibility(View.GONE);
            } else if (isHaveMessageCount) {
                mMyBubbleController.setVisible(8);
                ivMyCircleTip.setVisibility(View.VISIBLE);
            } else {
                ivMyCircleTip.setVisibility(View.GONE);
                mMyBubbleController.setVisible(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示storetab 的小圆点
     */
    private void showStoreRedCircle() {
        // Only shows the store dot; hiding is left to onStoreFhClickLogin and initRedCircle.
        if (mStoreCircleTip == null) {
            return;
        }
        if (mStoreCircleTip.getVisibility() != View.VISIBLE) {
            mStoreCircleTip.setVisibility(View.VISIBLE);
        }
    }

    private void showNativeTaskRedCircle(final TaskRewardInfo.DataBean data) {
        // The dot follows isHaveToReceiveReward.
        if (ivBrandCircleTip != null && data != null) {
            boolean newTaskOrReward = data.isHaveToReceiveReward();
            String eventModule = data.getToReceiveRewardEventModule();
            // TabBarController gets the same state that the dot shows.
            TabBarController.getInstance().setRedDotEnabled(newTaskOrReward);
            ivBrandCircleTip.setVisibility(newTaskOrReward ? View.VISIBLE : View.GONE);
            if (ivBrandCircleTip.getVisibility() == View.VISIBLE) {
                refreshTaskTabNormalImg();
                HashMap<String, Object> map = new HashMap<>();
                map.put(UploadStatisticsUtil.PARAM_ACTION, StatsTracker.exposureAction);
                map.put(UploadStatisticsUtil.PARAM_POSITION, "tab_reddot");
                map.put(UploadStatisticsUtil.PARAM_LABEL, "tab_reddot");
                if (EmptyCheckUtil.isNotEmpty(eventModule)) {
                    map.put(UploadStatisticsUtil.PARAM_TYPE, eventModule);
                }
                UploadStatisticsUtil.getInstance().uploadStatisticsData(map);
            }
        } else if (ivBrandCircleTip != null && !Session.getInstance().isLogin()) {
            ivBrandCircleTip.setVisibility(View.GONE);
        }
    }

    /**
     * 处理按键的分发
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A second press within 2000 ms of the press that showed the
        // toast sends the task to the background. For example, presses at 10000 and 11500 send it
        // back; presses at 10000 and 12500 show the toast again and reset the time.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if (mLastBackTime != 0 && (currentTime - mLastBackTime) < 2000) {
                // Passing !isTaskRoot() makes moveTaskToBack act whether or not this activity is
                // the task root: a root passes false, which works for a root, and a non-root
                // passes true.
                moveTaskToBack(!isTaskRoot());
            } else {
                ToastUtil.getInstance(MainActivity.this).showShort("" + AppSettingUtil.getInstance()
                        .getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = currentTime;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // OAID init repeats on each new intent.
        super.onNewIntent(intent);
        AppInitManager.getInstance().initOaid();
        // Replaced before routing, so getIntent() inside parseUriFromMessage and jumpTabFromUri
        // reads this intent.
        setIntent(intent);
        skipByIntent(intent);
        parseUriFromMessage();
        // A come_from of "my-home" selects the my tab, but jumpTabFromUri runs afterwards and
        // makes the final tab choice.
        if (TextFormatUtils.isNotEmpty(comFrom) && "my-home".equals(comFrom)) {
            if (TextFormatUtils.isNotEmptyList(tabList)) {
                setCurMyTab();
                initTabImg(5, mActivity, tabList);
            } else {
                setCurMyTab();
                initLocalTabImg(4);
            }
        }
        // Runs after the link routing above, so the tab switch happens after any page was opened.
        jumpTabFromUri(intent);
        QiYuUtil.getInstance().checkServiceTip(this);
    }

    private void jumpTabFromUri(Intent intent) {
        // For a push-opened intent, the recorded jump activity becomes the activity of the target
        // tab.
        String stringExtra = getJumpExtra(intent);
        if (com.oblatia.sdk.core.StringUtils.isNotEmpty(stringExtra)) {
            String name = getTargetTabActivityName(stringExtra);
            // Only a non-empty goto_main_home value reaches this check.
            if (isFromPush) {//增加推送打开来源
                PushManage.setJumpActivityName(name,false);
                PushManage.setFromIsPush(pushFromParam);
                isFromPush = false;
            }
        }
        LogUtil.d("MainActivity==>onNewIntent stringExtra:" + stringExtra);
        // A pending preload return to home is cancelled so it cannot override the tab chosen here.
        cancleDelaySetHomeTab();

        if ("native_home".equals(stringExtra)) {
            setCurHomeTab();
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_tab", stringExtra);

        } else if ("native_mall".equals(stringExtra)) {
            setCurAllMallTab(this);
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_tab", stringExtra);
            String tabIndway = getTabIndexExtra(intent);
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_mall_list_tab", tabIndway);

        } else if ("native_task".equals(stringExtra)) {
            // Ignored when curNativeTaskTab is -1; the brand count is still reset and the event
            // posted.
            setCurrentTab(curNativeTaskTab);
            onTaskTabClickLogic();
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_tab", stringExtra);

        } else if ("quasalia:///native/my".equals(stringExtra)) {
            setCurrentTab(curMyTab);
            // Read from getIntent(), which onNewIntent has already replaced with this intent.
            boolean isCheck = getIntent().getBooleanExtra("goMyTabThenCheckLogin", false);
            if (isCheck) {
                ProtocolUriManager.getInstance().parserUri("quasalia:///check/login");
            }
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_tab", stringExtra);

        } else if ("quasalia:///native/tbfh".equals(stringExtra)) {
            setCurrentTab(curTbfhTab);
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_tab", stringExtra);

        } else if ("quasalia:///fh/shop/cart".equals(stringExtra)) {
            setCurrentTab(curShoppingCartTab);
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_goto_main_tab", stringExtra);

        } else {
            // Any other value, including a missing extra, selects the home tab.
            setCurHomeTab();
        }
    }

    private void cancleDelaySetHomeTab() {
        // Nothing to cancel before mTabHost exists.
        if (mTabHost != null) {
            mTabHost.removeCallbacks(delaySetHomeTab);
        }
    }

    private String getJumpExtra(Intent intent) {
        // Returns null when the extra is missing, and "" only if reading it throws.
        try {
            return intent.getStringExtra("goto_main_home");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getTargetTabActivityName(String stringExtra) {
        // Five values are mapped. Any other value, such as the shopping-cart link, falls back to
        // the home activity's class name.
        String key = "";
        try {
            if ("native_home".equals(stringExtra)) {
                key = HomeCategoryActivity.class.getName();
            } else if ("native_mall".equals(stringExtra)) {
                key = StoreActivity.class.getName();
            } else if ("native_task".equals(stringExtra)) {
                key = TaskMainActivity.class.getName();
            } else if ("quasalia:///native/my".equals(stringExtra)) {
                key = MyActivity.class.getName();
            } else if ("quasalia:///native/tbfh".equals(stringExtra)) {
                key = OnlineShoppingHomeActivity.class.getName();
            } else {
                key = HomeCategoryActivity.class.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }


    @Override
    protected void onDestroy() {
        // Undoes the EventBus and unread-listener registrations from onCreate and
        // initAfterPermissionAccept and recycles this activity's popups.
        super.onDestroy();
        EventBusHelper2.unregister(this);
        QiYuUtil.getInstance().toggleUnreadCountListener(mActivity, false, this);
        PopUpsManagerUtil.getInstance().recycle(PopUpsManagerUtil.getInstance().getKey(this));
        adData = null;
    }

    ImageView ivBrandCircleTip;
    ImageView ivCommonCircleTip;
    private ImageView ivEcoCircleTip;
    private ImageView ivFindCircleTip;

    private TextView tvBrandCircleNum;

    private PopAdClickUtil mPopAdClickUtil;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void myVirtualLogin() {
        // With a logged-in session whose UserController login is missing, it authorizes again.
        // With no session login, it starts a refreshing authorization unless one is already
        // running.
        try {
            if (Session.getInstance().isLogin()) {
                if (!UserController.getInstance().isLoggedIn(AppContextHolder.getContext())) {
                    AuthentionController.getInstance().authorize(AppContextHolder.getContext(), null);
                }
                return;
            }
            if (AuthentionController.getInstance().isAuthorizing(mActivity)) {
                return;
            }
            AuthentionController.getInstance().authorizeWithRefresh(mActivity, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(ABTestBase obj) {
        LogUtils.log("MainActivity==>退到后台，打开七鱼通知栏");
        Unicorn.toggleNotification(false);
        FloatViewUtil.getInstance().onAppBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ABTestInfo obj) {
        // Every posted ABTestInfo reaches this handler and syncs push state with argument 0, where
        // launch uses 1.
        LogUtils.log("MainActivity==>后台到前台");
        //APP权限授权变化 同步给后台
        PushStateManager.getInstance().syncOpenPushState(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FhBaseEvent event) {
        // Only events whose what equals 4352 act, and only once mActivity is set.
        if (event == null) {
            return;
        }
        try {
            if (event.what == 4352) {
                if (mActivity == null) {
                    return;
                }
                LogUtil.d("PrivacyUpdate==>onEventMainThread");
                DialogHelper.getInstance().showPrivacyUpdateDialog(mActivity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String event) {
        // Null and empty strings are ignored. "eco_refresh" is the only string acted on, with the
        // same effect as the map key of that name.
        if (!TextFormatUtils.isNotEmpty(event)) {
            return;
        }

        if (event.equals("eco_refresh")) {
            resetEcoRedCircle();
        }
    }

    //收到了广告数据，检测是否展示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdHolder holder) {
        // canShowPopAd decides with the holder's AdData. Display happens at once only on position
        // 0 and otherwise waits for a type-0 tab click.
        if (holder == null) {
            return;
        }

        //检测是否需要弹窗展示广告
        if (DialogHelper.getInstance().canShowPopAd(mActivity, holder.getAdData())) {
            if (curTab == 0) {
                DialogManager.getInstance().showDialog();
            } else {
                isNeedClickShow = true;
            }
        }
    }

    public void onClickImgBubble(int bubbleLogin, String bubbleUrl, boolean bubbleInit) {
        // bubbleLogin 1 means login is needed. bubbleInit true opens the link at once; false opens
        // login with request code 318, and onActivityResult opens the link after login. Other
        // bubbleLogin values open at once. An empty URL opens nothing.
        if (bubbleLogin == 1) {
            if (bubbleInit) {
                if (TextFormatUtils.isNotEmpty(bubbleUrl)) {
                    GendanManager.getInstance().openBubbleGendanLink(mActivity, bubbleUrl, StatEventUtil.IMGBUBBLE_CLICK);
                }
            } else {
                PageJumpUtil.openDataForResult(mActivity, true, 318, null, null, bubbleUrl, 9);
            }
        } else {
            if (TextFormatUtils.isNotEmpty(bubbleUrl)) {
                GendanManager.getInstance().openBubbleGendanLink(mActivity, bubbleUrl, StatEventUtil.IMGBUBBLE_CLICK);
            }
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void onUnreadCountChange(int count) {

    }

    /** A tab page asks for the status bar to be see-through over its content, or not. */
    private void setStatusBarTranslucent(Boolean translucent) {
        // A null value counts as false.
        com.talvotix.utils.statusbar.StatusBarUtil.setStatusBarTranslucent(this, translucent != null && translucent);
    }

    /** The badge of the tab whose list tells of new goods. */
    public ImageView getFloatView() {
        // The same view as getIvNineCircleTip. It is null until a type-2 tab or the local row is
        // built.
        return ivNineCircleTip;
    }

    public void openMallMore(Context ctx) {
        // Same effect as selectTab, showMallTab and switchToMallTab.
        setCurAllMallTab(ctx);
    }

    /** The daily sign-in prompt, made on first use; a page shows it once a new day has begun. */
    private android.app.AlertDialog signDialog;

    public android.app.AlertDialog getSignDialog() {
        // Built on first use and then reused, so every alias below returns this same dialog.
        if (signDialog == null) {
            // The sign URL is built from the user id and channel when the button is pressed, not
            // when the dialog is built.
            signDialog = new android.app.AlertDialog.Builder(this)
                    .setMessage("今天还没有签到，签到领积分")
                    .setPositiveButton("去签到", (dialog, which) -> com.quasalia.utils.AccountBindHelper.openSignPage(this,
                            com.quasalia.config.ApiConfig.getInstance().getSignUrl(mSession.getUserId(), mSession.getChannel()), ""))
                    .setNegativeButton("取消", null)
                    .create();
        }
        return signDialog;
    }

    /** Whether the server is under maintenance (status 1); its notice page then opens, and the pages keep their data. */
    public boolean checkMaintenance(String status, String url) {
        // Only the exact string "1" counts. null or any other value returns false with no side
        // effects.
        if (!"1".equals(status)) {
            return false;
        }
        // With a null or empty URL, the method still returns true but opens nothing.
        if (url != null && url.length() > 0) {
            com.quasalia.utils.RouteUtil.openBrowser(this, url, "");
        }
        return true;
    }

    public void showSignDialog(boolean show) {
        // A show request while finishing falls through to the dismiss branch.
        if (show && !isFinishing()) {
            getSignDialog().show();
        } else if (signDialog != null) {
            // A false request before the dialog was ever built does nothing.
            signDialog.dismiss();
        }
    }

    /** The home tab's badge that tells of new goods. */
    public ImageView getProductUpdateIcon() {
        // The same view as getIvHomeCircleTip and getUpdateCountView.
        return ivHomeCircleTip;
    }

    public void showMallTab(Context ctx) {
        // Same effect as selectTab and openMallMore.
        setCurAllMallTab(ctx);
    }

    public android.app.AlertDialog getSignInDialog() {
        // Returns the shared dialog from getSignDialog.
        return getSignDialog();
    }

    public void showSignInDialog(boolean show) {
        // Same as showSignDialog.
        showSignDialog(show);
    }

    /** The home lists' names for the sign-in prompt. */
    public android.app.AlertDialog getSingleDialog() {
        // Returns the shared dialog from getSignDialog.
        return getSignDialog();
    }

    public void getSignHistory(boolean show) {
        // Shows or hides the sign-in dialog; it fetches no history.
        showSignDialog(show);
    }

    public void switchToMallTab(Context ctx) {
        // Same effect as the other mall-tab aliases.
        setCurAllMallTab(ctx);
    }

    public ImageView getUpdateCountView() {
        // The home badge view again.
        return ivHomeCircleTip;
    }

    public android.app.AlertDialog getSnackBar() {
        // Returns the shared sign-in AlertDialog.
        return getSignDialog();
    }

    public void showSnackBar(boolean show) {
        // Shows or hides the sign-in dialog through showSignDialog.
        showSignDialog(show);
    }
}
