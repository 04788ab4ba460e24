/*
 * Drives the account ("my") tab: it shows the user header, the two money figures, fixed and
 * server-driven menu entries, message and red-packet badges, a notification-permission tip, ad
 * banners and an order preview. initViews binds the views with ButterKnife, registers with
 * EventBus, builds MyPresenter and the helpers, and then renders from the UserInfo cached in
 * Session. Fresh UserInfo comes back later through updateMyView (after onResume calls
 * loadUserInfo) or through an EventBus map. Either way it lands in the shared userInfo field and
 * is redrawn by updateMyData. Clicks pass a shared 1000 ms fast-click guard and, for most entries,
 * a login gate before they open a page or route a URI. onDestroy unregisters from EventBus and
 * unbinds the views.
 */
package com.quasalia.ui.my.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.my.orderpreview.MyOrderPreviewUtil;
import com.quasalia.ui.my.controller.ZmJsfGuideController;
import com.quasalia.ui.my.presenter.MyPresenter;
import com.quasalia.ui.my.view.IMyView;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.NotificationUtils;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UserManager;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.mytab.MyTabBannerHelper;
import com.syrora.view.BadgeView;
import com.quasalia.view.ObservableScrollView;
import com.quasalia.view.RollTextView;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.HomeBanner;
import com.braribex.view.IAdBannerView;
import com.braribex.view.scrollview.CoolViewPager;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.cobub.DeviceInfo;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.syrora.red_packet.model.UserNewRedEnvelopCountModel;
import com.syrora.zmjsf.ZmJsfController;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.calrovel.QiYuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseLazyFragment implements IMyView, IAdBannerView, IBannerClickListener {

    @BindView(R.id.message)
    View vMessage;
    @BindView(R.id.myOrder)
    View vMyOrder;
    @BindView(R.id.myRedPacket)
    View vMyRedPacket;
    @BindView(R.id.setting)
    View vSetting;
    @BindView(R.id.contactService)
    View vContactService;
    @BindView(R.id.standbyOne)
    View vStandbyOne;
    @BindView(R.id.standbyTwo)
    View vStandbyTwo;
    @BindView(R.id.standbyFour)
    View vStandbyFour;
    @BindView(R.id.standbyFive)
    View vStandbyFive;
    @BindView(R.id.scroll_my_info)
    ObservableScrollView mScrollView;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_super)
    ImageView mIvSuper;
    @BindView(R.id.linStandbyOne)
    LinearLayout linStandbyOne;
    @BindView(R.id.linStandbyTwo)
    LinearLayout linStandbyTwo;
    @BindView(R.id.linStandbyFour)
    LinearLayout linStandbyFour;
    @BindView(R.id.linStandbyFive)
    LinearLayout linStandbyFive;
    @BindView(R.id.include_goto_setting_notifty_tip)
    LinearLayout llGotoSettingNotiTip;
    @BindView(R.id.my_noti_tip)
    LinearLayout linNotiTip;
    @BindView(R.id.iv_jsf)
    ImageView ivJsf;
    @BindView(R.id.tv_await_return_money)
    RollTextView mAwaitReturnMoney;
    @BindView(R.id.tv_return_money)
    RollTextView mReturnMoney;
    @BindView(R.id.tv_fan_total_money)
    TextView mTvFanAllMoney;
    @BindView(R.id.rlMyHeadOrderTopPart)
    RelativeLayout mRlMyHeadOrderTopPart;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.tvSavedMountCount)
    TextView tvSavedMountCount;
    @BindView(R.id.line_my_order_banner)
    LinearLayout mOrderBannerContainer;
    @BindView(R.id.line_my_setting_banner)
    LinearLayout mSettingBannerContainer;
    @BindView(R.id.vpOrderDetail)
    CoolViewPager mVpOrderDetail;
    /**
     * Passed together with mVpOrderDetail to orderPreviewUtil.bindViews in prepareData; this class
     * itself only ever hides it.
     */
    @BindView(R.id.llOrderDetail)
    LinearLayout llOrderDetail; // 我的订单预览的父容器
    /**
     * Created on the first tap of the "open notifications" button and reused after that.
     */
    private PermissionPageUtil mPermissionPageUtil;
    private MyPresenter mPresenter;
    private Session mSession;
    /**
     * Set by the nickname dialog's show listener and cleared by its dismiss listener, so repeated
     * nickname checks never stack a second dialog on top of one already shown.
     */
    private boolean bShowing = false;
    private Unbinder unbinder;
    /**
     * Both arrays get four slots in initCommonItemView, indexed by the tag 0–3 that
     * setCommonItemData derives from a common tab's type.
     */
    private ImageView[] mComLeftIcons;
    private TextView[] mComItemTitles;
    /**
     * Copied from userInfo by updateItemData and set to null when userInfo is null; click handlers
     * read these cached lists, not userInfo directly.
     */
    private List<MyTab> myTabs;
    private List<MyCommonTab> myCommonTabs;
    /**
     * Comes from three places: the Session copy in prepareData, the presenter result in
     * updateMyView, and the "event_bus_key_refresh_my" EventBus event.
     */
    private UserInfo userInfo;
    /**
     * Set in setSuperUserInfo and read on an iv_super tap; an empty value makes that tap do
     * nothing.
     */
    private String mSuperUrl;
    /**
     * While true, the next setAccoutMoney call rolls both money figures even if they are unchanged
     * and then clears the flag; it starts true and the "event_bus_key_refresh_cur_tab_flag" event
     * sets it back to true.
     */
    private boolean mIsComeFromMy = true;
    private MyTabBannerHelper mMyAdBannerUtil;
    /**
     * Both indicators sit inside the message entry view and are looked up in initFixItemView;
     * showMsgCountInfo shows at most one of them.
     */
    private BadgeView mMessageRedTipWithNum;
    private ImageView mMessageRedTips;
    private MyOrderPreviewUtil orderPreviewUtil;
    /**
     * Refreshed from UserManager at the start of every updateMyData call, before
     * updateOrderDetailView reads it.
     */
    private boolean isShowOrderDetailStatus;// tab是否显示了我的订单预览模块标志位, true : 显示了
    /**
     * initViews already calls loadMessageTip, so the first "click my tab" event only clears this
     * flag and later clicks reload the tip.
     */
    private boolean mIsFirstClickTab = true; // 首次点击tab

    /**
     * Takes no arguments; the fragment loads all its state itself in initViews.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Left empty; all view setup happens in initViews.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    @OnClick({R.id.myOrder, R.id.btn_open_tip, R.id.standbyOne, R.id.standbyTwo,
            R.id.standbyFour, R.id.standbyFive, R.id.message, R.id.myRedPacket,
            R.id.setting, R.id.ll_user_info, R.id.iv_close_noti_tip, R.id.contactService,
            R.id.iv_jsf, R.id.iv_super, R.id.line_await_return_money, R.id.line_return_money,
            R.id.iv_head})
    public void onClickView(View view) {
        // One tag is shared by every view in the list, so a tap on any entry within 1000 ms of a
        // tap on another is dropped too.
        if (isFastClick("onClick")) {
            return;
        }
        switch (view.getId()) {
            case R.id.myOrder:// 我的订单
                // Entries wrapped in toLogin run only for a logged-in session; otherwise the user
                // is routed to login and the action is not replayed afterwards.
                toLogin(() -> openMyOrder());
                break;
            case R.id.standbyOne:
                // These type numbers must match the ones setCommonItemData uses to fill the four
                // standby slots; a type with no matching tab does nothing.
                onClickMyCommonTab(8);
                break;
            case R.id.standbyTwo:
                onClickMyCommonTab(9);
                break;
            case R.id.standbyFour:
                onClickMyCommonTab(11);
                break;
            case R.id.standbyFive:
                onClickMyCommonTab(12);
                break;
            case R.id.message:// 消息
                toLogin(() -> openMessageList());
                break;
            case R.id.myRedPacket: // 我的红包
                toLogin(() -> openRedPacket());
                break;
            case R.id.setting://设置
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_set");
                CrashReporter.onEvent(mActivity, "my_sz");
                PageJumpUtil.openSetting(mActivity);
                break;
            case R.id.contactService:// 联系客服
                clickToContantService();
                break;
            case R.id.ll_user_info: // 头像、用户昵称
            case R.id.iv_head:
            case R.id.tv_user_name:
                toLogin(() -> openUserProfile());
                break;
            case R.id.iv_jsf: // 芝麻极速付
                // The activation URL from ZmJsfController is routed through ProtocolUriManager,
                // and the click is then reported with the same "2" params used for the exposure in
                // setZmJsf.
                ProtocolUriManager.getInstance().parserUri(ZmJsfController.Companion.getInstance().getActivateUrl());
                // ga按钮点击上报
                HomeGaController.Companion.getInstance().clickInterQuickReturnPage(ZmJsfGuideController.Companion.buildGaParams("2"));
                break;
            case R.id.iv_super: //  超级会员
                // mSuperUrl is emptied whenever setSuperUserInfo finds no super status or no super
                // info, and then this tap is ignored.
                if (EmptyCheckUtil.isNotEmptyString(mSuperUrl)) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_supertop");
                    // The stored URL goes through StringUtils.replaceTokenReg with key "token" and
                    // the current session token before the browser opens, so the token is read at
                    // tap time, not when the URL was stored.
                    String url = StringUtils.replaceTokenReg(mSuperUrl, "token", mSession.getToken());
                    PageJumpUtil.openBrowserWithComeFrom(mActivity, url, "", "");
                }
                break;
            case R.id.line_await_return_money: // 我的订单（即将返回金额）
                toLogin(() -> openAwaitReturnMoney());
                break;
            case R.id.line_return_money: // 账户（可以提现金额）
                toLogin(() -> openWithdraw());
                break;
            case R.id.btn_open_tip:// 点击去设置，开启通知
                CrashReporter.onEvent(mActivity, StatEventUtil.KAIQITUISONG);
                if (mPermissionPageUtil == null) {
                    // Created lazily because it needs mActivity, and it is only needed if the user
                    // actually taps the button.
                    mPermissionPageUtil = new PermissionPageUtil(mActivity);
                }
                mPermissionPageUtil.jumpNotificationSetting();
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "open_notice_my");
                break;
            case R.id.iv_close_noti_tip:// 点击关闭，关闭弹框
                linNotiTip.setVisibility(View.GONE);
                // Persisting 1 keeps the tip hidden across visits, because checkNotiSwitch shows
                // it only while getMyNotiTip() is 0.
                mSession.setMyNotiTip(1);
                CrashReporter.onEvent(mActivity, StatEventUtil.GUANBIKAIQITUISONG);
                break;
            default:
                break;
        }
    }

    // 我的订单预览listener
    private void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (orderPreviewUtil != null){
            orderPreviewUtil.reportExposure();
        }
    }

    private void openUserProfile(){
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_icon");
        PageJumpUtil.openUserInfo(mActivity);
    }

    private void openMessageList() {
        switchToMessageList();
    }

    private void openWithdraw() {
        StatsTracker.trackWithTypeAndMix(StatsTracker.clickAction, "", "my", "my_account_withdraw", 0);
        // The new cash-out page is opened as a native route whose params are an empty map,
        // serialized to JSON and then Base64 encoded; the old path builds a signed account URL in
        // switchAccountActivity.
        if (Session.getInstance().isCashOutNewPage()) {
            Map<String, String> params = new HashMap<>();
            QuavolixDilutions.getInstance().openPath("quasalia:///native/account/assets?params=" + StringUtils.getBase64(JSON.toJSONString(params)));
        } else {
            switchAccountActivity();
        }
    }

    private void openAwaitReturnMoney(){
        StatsTracker.trackWithTypeAndMix(StatsTracker.clickAction, "", "my", "my_account_wait", 0);
        onClickAwaitOrderLine();
    }

    private void openRedPacket(){
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_packet");
        StatEventUtil.onEvent(mActivity, "my_redpackget", "我的红包");
        // Clears tip kind 3 in UserManager before leaving. The target is the first type-4 tab with
        // a non-empty URL, or an empty string when there is none.
        UserManager.getInstance().clearTip(mActivity, 3);
        String httpUrl = getRedPacketUrl();
        ProtocolUriManager.getInstance().parserUri(httpUrl);
    }

    private void openMyOrder(){
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_order");
        StatEventUtil.onEvent(mActivity, "my_dd", "我的订单");
        CrashReporter.onEvent(mActivity, "my_dd");
        // Clears tip kinds 2 and 1 before opening the list; switchMyOrderActivity then chooses the
        // native or H5 list.
        UserManager.getInstance().clearTip(mActivity, 2);
        UserManager.getInstance().clearTip(mActivity, 1);
        String url = QuasaliaApiUrls.getInstance().getMyOrder(mActivity);
        switchMyOrderActivity(url, "全部");
    }

    /**
     * 未登录时跳转登录，已登录时执行操作
     */
    private void toLogin(Runnable runnable) {
        try {
            if (Session.getInstance().isLogin()) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                ProtocolUriManager.getInstance().parserUri("quasalia:///check/login");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击常用入口
     */
    private void onClickMyCommonTab(int type) {
        try {
            if (EmptyCheckUtil.isNotEmptyCollection(myCommonTabs)) {
                MyCommonTab commonTab = null;
                for (int i = 0; i < myCommonTabs.size(); i++) {
                    MyCommonTab tab = myCommonTabs.get(i);
                    if (tab != null && tab.getType() == type) {
                        if (tab.getSkipStatus() == 0) {// 不可点击
                            ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.my_item_no_click_tip));
                            return;
                        }
                        commonTab = tab;
                        break;
                    }
                }
                if (commonTab != null) {
                    String lable = commonTab.getName();
                    if (!TextFormatUtils.isValidText(lable)) {
                        lable = getCommonTabUploadeEventLable(commonTab.getType());
                    }
                    if (EmptyCheckUtil.isNotEmptyString(lable)) {
                        StatsTracker.trackWithMix(StatsTracker.clickAction, "", "my", lable);
                    }
                    // The event id is MY_MENU plus "_" plus the type, so a type 9 tab reports
                    // under MY_MENU + "_9" with its raw name as the value.
                    StatEventUtil.onEvent(mActivity, StatEventUtil.MY_MENU + "_" + String.valueOf(commonTab.getType()), commonTab.getName());
                    String targetUrl = commonTab.getTargetUrl();
                    if (TextFormatUtils.isValidText(targetUrl)) {
                        if (targetUrl.startsWith("http")) {
                            if (targetUrl.toLowerCase().contains("usertype")) {
                                GendanManager.getInstance().goToGendangLink(mActivity, targetUrl, "");
                                return;
                            }
                            String unidUrl = StringUtils.checkUnid(mActivity, targetUrl);
                            String basicUrl = StringUtils.getBasicUrl(mActivity, unidUrl);
                            PageJumpUtil.openBrowser(mActivity, basicUrl, "");
                            return;
                        }
                        ProtocolUriManager.getInstance().parserUri(targetUrl);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommonBannerClickEvent(View v, Object bean, int local) {
        // Delegates to MyTabBannerHelper, which exists only when mActivity was non-null in
        // prepareData.
        mMyAdBannerUtil.onAdClick(mActivity, v, bean, local);
    }

    /**
     * Delivered on the main thread because every branch touches views. The keys are tested in this
     * order and only the first one present is handled, so a map that carries several keys triggers
     * just one action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> hashmap) {
        if (hashmap != null) {
            // 刷新【我的】数据
            if (hashmap.containsKey("event_bus_key_refresh_my")) {
                // Replaces the cached user and redraws everything, then re-checks the nickname
                // flag the refreshed data may have set.
                userInfo = (UserInfo) hashmap.get("event_bus_key_refresh_my");
                updateMyData(); // 更新用户数据
                checkNickNameChange();
            } else if(hashmap.containsKey("event_bus_key_refresh_cur_tab_flag")) {
                mIsComeFromMy = true;
            } else if (hashmap.containsKey("event_bus_key_delete_order")) {
                // Only a true value reloads the preview; false leaves it as it is.
                boolean shouldRefreshMyPreview = (boolean) hashmap.get("event_bus_key_delete_order");
                if (shouldRefreshMyPreview) {
                    updateOrderDetailView();
                }
            } else if (hashmap.containsKey("event_bus_key_click_my_tab")) {// 点击【我的】Tab
                if (!mIsFirstClickTab){
                    if (mPresenter != null){
                        mPresenter.loadMessageTip();
                    }
                }
                mIsFirstClickTab = false;
            } else if (hashmap.containsKey("event_bus_key_my_message_tip")){ // tips消息
                Object record = hashmap.get("event_bus_key_my_message_tip");
                // Anything that is not a MessageInfoEntity becomes null, which showMsgCountInfo
                // handles by hiding both message indicators and the red-packet tip.
                MessageInfoEntity item = (record != null && record instanceof MessageInfoEntity) ? (MessageInfoEntity) record : null;
                showMsgCountInfo(item);
            }
        }
    }

    private void updateMyData(){
        try {
            // Must be read before updateOrderDetailView at the end of this method, which branches
            // on it.
            isShowOrderDetailStatus = UserManager.getInstance().isShowOrderPreview();

            updateUserData();
            updateItemData();
            updateOrderDetailView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     /**
      * This method only ever hides llOrderDetail. When the flag is true it just asks
      * orderPreviewUtil to load the latest orders, and when hidden it also tells the util its
      * container is gone. With no user the container is hidden without notifying the util.
      */
     private void updateOrderDetailView(){
        if (userInfo == null){
            llOrderDetail.setVisibility(View.GONE);
            return;
        }
        if (isShowOrderDetailStatus){
            if (orderPreviewUtil != null){
                orderPreviewUtil.loadLastOrders();
            }
        }else {
            llOrderDetail.setVisibility(View.GONE);
            if (orderPreviewUtil != null){
                orderPreviewUtil.onContainerHidden();
            }
        }
     }

    /**
     * @Description: 更新用户数据
     */
    private void updateUserData() {
        try {
            // The order matters. setUserName resets the name width to WRAP_CONTENT, and
            // setSuperUserInfo and setZmJsf decide whether mIvSuper and ivJsf are visible; all
            // three must run before resetHeaderLayout, which measures the name and reads those
            // visibilities.
            setUserHeadImg();
            setUserName();
            setSuperUserInfo();
            setZmJsf();
            // setAccountMoney sets the cumulative total text, while setAccoutMoney below sets the
            // two rolling figures and may consume mIsComeFromMy.
            setAccountMoney();
            setSavedMountCount();
            mRlMyHeadOrderTopPart.setVisibility(View.VISIBLE);
            setAccoutMoney(mIsComeFromMy);
            resetHeaderLayout();

            updateZmJsfGuide(); // 芝麻guidepop
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 芝麻jsf快捷入口的引导pop
     */
    private void updateZmJsfGuide() {
        if (userInfo == null) {
            return;
        }

        ZmJsfGuideController controller = ZmJsfGuideController.Companion.getInstance();
        controller.showGuide(ivJsf);
    }


    /**
     * @Description: 设置用户头像
     */
    private void setUserHeadImg() {
        try {
            String avatarUrl = "";
            if (userInfo != null) {
                avatarUrl = userInfo.getAvatar();
            }
            if (mIvHead != null && EmptyCheckUtil.isNotEmptyString(avatarUrl)) {//头像地址不为空时才异步获取网络头像并显示
                BaseGlideUtil.loadImageWithDefaultListener(QuasaliaApplication.getInstance().getApp(), avatarUrl, mIvHead, R.drawable.image_user_default);
            } else if (mIvHead != null) {
                mIvHead.setImageResource(R.drawable.image_user_default);//头像没有采用默认头像
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户昵称
     *
     * @Description 1、userNick为空，userName不为空，显示userName;
     * 2、userNick、userName都为空，隐藏；
     * 3、userNick不为空,显示userNick;
     */
    private void setUserName() {
        try {
            if (tvUserName == null){
                return;
            }
            tvUserName.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            if (!mSession.isLogin()) {
                tvUserName.setTextColor(Color.parseColor("#666666"));
                tvUserName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText("点击登录查看返还金额");
                return;
            }
            if (userInfo != null) {

                tvUserName.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_333));
                tvUserName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                if (TextFormatUtils.isValidText(userInfo.getUserNick())) {// 昵称不为空
                    tvUserName.setText(userInfo.getUserNick());
                    tvUserName.setVisibility(View.VISIBLE);
                } else if (TextFormatUtils.isValidText(userInfo.getUserName())) {// 昵称为空，用户名不为空
                    tvUserName.setText(userInfo.getUserName());
                    tvUserName.setVisibility(View.VISIBLE);
                } else {// 昵称、用户名都为空
                    tvUserName.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1、接口下发，显示超级会员信息
     * 2、接口不下发，不显示超级会员信息
     */
    private void setSuperUserInfo() {
        try {
            if (userInfo == null) {
                mIvSuper.setVisibility(View.GONE);
                mSuperUrl = "";
                return;
            }
            if (userInfo.getSuperStatus() == 1) {
                UserInfo.SuperUserInfo superUserInfo = userInfo.getSuperInfo();
                if (superUserInfo != null) {
                    String imgUrl = superUserInfo.getImg();
                    if (EmptyCheckUtil.isNotEmptyString(imgUrl)) {
                        if (mIvSuper.getVisibility() != View.VISIBLE){
                            mIvSuper.setVisibility(View.VISIBLE);
                        }
                        GlideUtil.loadPlainImage(imgUrl, mIvSuper);
                    } else {
                        mIvSuper.setVisibility(View.GONE);
                        mSuperUrl = "";
                    }
                    mSuperUrl = superUserInfo.getUrl();
                } else {
                    mIvSuper.setVisibility(View.GONE);
                    mSuperUrl = "";
                }
            } else {
                mIvSuper.setVisibility(View.GONE);
                mSuperUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only when logged in and ZmJsfController permits it, with the opened or not-opened
     * drawable by isOpen(). The exposure is reported every time this runs, which means on every
     * user-data refresh while visible.
     */
    private void setZmJsf(){
        if (Session.getInstance().isLogin() && ZmJsfController.Companion.getInstance().isPermitted()) { // 是否可以展示入口
            ViewUtil.showHideView(ivJsf,true);
            int draw = ZmJsfController.Companion.getInstance().isOpen() ? R.drawable.img_jsf_opened_my : R.drawable.img_jsf_notopen_my;
            ivJsf.setImageResource(draw);

            // ga
            HomeGaViewConfig.Companion.getInstance().exposureInterQuickReturnPage(ivJsf, AppUtils.getCurActivity(), ZmJsfGuideController.Companion.buildGaParams("2"));
        }else {
            ViewUtil.showHideView(ivJsf,false);
        }
    }

    /**
     * 根据头部其他控件计算用户名的最大宽度
     */
    private void resetHeaderLayout() {
        int ivHeadHeight = DensityUtil.dp2px(78f);
        int maxWidth = Session.getInstance().getDevWidth();
        int emptyLen = 0;
        if (mIvSuper.getVisibility() == View.VISIBLE) {
            emptyLen += DensityUtil.dp2px(75f);
        }
        if (ivJsf.getVisibility() == View.VISIBLE){
            // 最大的宽度的位置  换行也不能超过
            int maxWidthPos = (int)(maxWidth / 2f - DensityUtil.dp2px(105f + 8f) - DensityUtil.dp2px(30.5f) - DensityUtil.dp2px(12f));
            emptyLen += maxWidthPos + DensityUtil.dp2px(65f);
        }
        maxWidth -= ivHeadHeight + emptyLen;

        // UNSPECIFIED specs let the TextView report its natural single-pass width, which is then
        // compared with the cap.
        int widthMeasureSpecTemp = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpecTemp = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        tvUserName.measure(widthMeasureSpecTemp, heightMeasureSpecTemp);
        int measuredWidth = tvUserName.getMeasuredWidth();

        int finalWidth = measuredWidth > maxWidth ? maxWidth : measuredWidth;
        tvUserName.getLayoutParams().width = finalWidth;

    }

    /**
     * 加载Banner
     */
    private void getAdBanners() {
        List<String> mGroupsList = new ArrayList<>();
        mGroupsList.add("MyTabAdsA1");
        mGroupsList.add("MyTabAdsB1");
        mMyAdBannerUtil.loadAdBanners(mActivity, mGroupsList, 4, this);
    }


    /**
     * The count sets the badge shape. For example 5 gives one char, a fixed 15dp width and no side
     * padding; 42 gives two chars, wrap width and 5dp padding; 150 shows "99+" with wrap width and
     * 3dp padding. The cast means the badge's parent must be a RelativeLayout; both callers catch
     * any exception.
     */
    private void showTvMsgTipNum(BadgeView tvMsgTipNum, int tipCount) {
        if (tvMsgTipNum == null) {
            return;
        }

        // 根据被显示内容判断宽度
        int charCount = 0;
        if (tipCount <= 9) {
            charCount = 1;
        } else {
            charCount = 2;
        }

        // 如果超过99，显示为99+
        if (tipCount > 99) {
            charCount = 3;
            tvMsgTipNum.setBadgeCount("99+"); // 设置数字
        } else {
            tvMsgTipNum.setBadgeCount(tipCount); // 设置数字
        }
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) tvMsgTipNum.getLayoutParams();


        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (charCount == 1) {
            width = DensityUtil.dip2px(mActivity, 15);
        }

        int radis = 0;
        if (charCount > 1) {
            if (charCount == 3) {
                radis = DensityUtil.dip2px(mActivity, 3);
            } else {
                radis = DensityUtil.dip2px(mActivity, 5);
            }
        }
        rp.width = width;
        tvMsgTipNum.setPadding(radis, 0, radis, 0);
        tvMsgTipNum.setGravity(Gravity.CENTER);
        tvMsgTipNum.setVisibility(View.VISIBLE);
        tvMsgTipNum.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The security call needs the session user id and name, so it is skipped when logged out.
        if (mSession.isLogin()) {
            SecurityUtil.getSecurity(mActivity, mSession.getUserId(), mSession.getUsername());
        }
        checkNotiSwitch();
        checkNickNameChange();
        // 加载用户信息
        mPresenter.loadUserInfo();
        getAdBanners();
    }

    /**
     * 直接跳转【我的】tab更新一下用户信息
     */
    @Override
    public void updateMyView(UserInfo mUserInfo) {
        if (mUserInfo != null) {
            try {
                userInfo = mUserInfo;
                updateMyData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateSortAd(final HomeBanner mHomeBannerBean, boolean isNetwork) {
        mMyAdBannerUtil.bindMyTabBanners(mOrderBannerContainer, mSettingBannerContainer, mHomeBannerBean);
    }

    @Override
    public void updateSortUpAd(HomeBanner mHomeBannerBean, boolean isNetwork) {
    }

    @Override
    public void showMsgCountInfo(MessageInfoEntity item) {
        try {
            mMessageRedTipWithNum.setVisibility(View.GONE);
            mMessageRedTips.setVisibility(View.GONE);

            boolean login = mSession.isLogin();
            // 七鱼消息数量
            int qiyuMessageCount = 0;
            if (login) {
                qiyuMessageCount = QiYuUtil.getInstance().getUnreadCount();
            }

            boolean hasUnreadMsg = false;
            boolean isShowMessageCount = false;
            int messageCount = 0;
            if (item != null) {
                messageCount = item.getCount();
                isShowMessageCount = item.isShowCountText();
                hasUnreadMsg = item.isHasUnreadMessage();
            }

            // 消息数量
            int totalMessageCount = qiyuMessageCount + messageCount;

            if (qiyuMessageCount > 0 || (isShowMessageCount && messageCount > 0)) { // 七鱼消息>0 或者（（并且可以显示推送消息数量）&& 推送消息数量>0），显示消息数量
                showTvMsgTipNum(mMessageRedTipWithNum, totalMessageCount);
            } else if (hasUnreadMsg) {
                mMessageRedTips.setVisibility(View.VISIBLE);
            }

            // Runs on every message update, including a null item, so the red-packet badge and tip
            // are reset along with the message indicators.
            showRedPacketTips(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 红包入口的提示文案和数量角标
     */
    private void showRedPacketTips(MessageInfoEntity item) {
        try {
            if (vMyRedPacket == null) return;
            BadgeView tvMsgTipNum = (BadgeView) vMyRedPacket.findViewById(R.id.tvMsgTipWithNum);
            TextView mTvMyRedPacketTip = (TextView) vMyRedPacket.findViewById(R.id.mci_tv_tips);
            if (tvMsgTipNum == null || mTvMyRedPacketTip == null) {
                return;
            }
            BadgeView mMyRedPacketTipView = tvMsgTipNum;
            mMyRedPacketTipView.setVisibility(View.GONE);
            mTvMyRedPacketTip.setVisibility(View.GONE);
            if (item != null) {
                if (item.getUserNewRedEnvelopCount() != null && item.getUserNewRedEnvelopCount().getData() != null) {
                    UserNewRedEnvelopCountModel mUserNewRedEnvelopCountModel = item.getUserNewRedEnvelopCount().getData();
                    String totalAmount = mUserNewRedEnvelopCountModel.getTotalAmount();
                    String amountStr = mUserNewRedEnvelopCountModel.getAmountStr();
                    if (com.oblatia.sdk.core.StringUtils.isNotEmpty(totalAmount) && com.oblatia.sdk.core.StringUtils.isNotEmpty(amountStr)) {
                        String showText = totalAmount.replace("${amountStr}", amountStr);
                        mTvMyRedPacketTip.setText(showText);
                        mTvMyRedPacketTip.setVisibility(View.VISIBLE);
                    }
                    int count = mUserNewRedEnvelopCountModel.getTotalCount();
                    if (count > 0) {
                        showTvMsgTipNum(mMyRedPacketTipView, count);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback tracking labels keyed by the same four types as onClickView; any other type yields
     * null, and onClickMyCommonTab then skips that tracking call.
     */
    private String getCommonTabUploadeEventLable(int type) {
        String lable = null;
        switch (type) {
            case 8:
                lable = "my_common_item_1";
                break;
            case 9:
                lable = "my_common_item_2";
                break;
            case 11:
                lable = "my_common_item_3";
                break;
            case 12:
                lable = "my_common_item_4";
                break;
            default:
                break;
        }
        return lable;
    }

    /**
     * Logged in: the cached type-6 fixed tab opens in the browser if it has a valid URL, otherwise
     * switchToQiYu opens the service. Logged out: the user info is re-read from Session into
     * locals that shadow the fields. The default help URL is replaced by the first type-6 tab with
     * a non-empty URL.
     */
    private void clickToContantService() {
        try {
            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_customer_service");
            CrashReporter.onEvent(mActivity, "my_lxkf");
            if (Session.getInstance().isLogin()) {
                MyTab helpAndFeedTab = getFixedItemData(6);
                if (helpAndFeedTab != null && TextFormatUtils.isValidText(helpAndFeedTab.getTargetUrl())) {
                    PageJumpUtil.openBrowserWithSearchPop(mActivity, helpAndFeedTab.getTargetUrl(), "", 1);
                } else {
                    switchToQiYu();
                }
            } else {
                UserInfo userInfo = TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class);
                String url = QuasaliaApiUrls.getInstance().getHelpAndFeedbackDefUrl();
                if (userInfo != null) {
                    List<MyTab> myTabs = userInfo.getMyTabs();
                    for (int i = 0; i < myTabs.size(); i++) {
                        MyTab myTab = myTabs.get(i);
                        if (myTab.getType() == 6 && EmptyCheckUtil.isNotEmptyString(myTab.getTargetUrl())) {
                            url = myTab.getTargetUrl();
                            break;
                        }
                    }
                }
                PageJumpUtil.openBrowserWithSearchPop(mActivity, url, "", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so a later instance does not inherit a pending "roll the money figures"
        // request from this one.
        mIsComeFromMy = false;
        EventBus.getDefault().unregister(this);
        // unbinder is null if initViews never ran, so the check prevents a crash on an early
        // destroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * init相关数据
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        prepareData();
        if (mActivity != null) {
            initStatusBar();
            setAccoutMoney(mIsComeFromMy); // 设置账户金额
            initItemView();
            initGotoSettingNotifyTip();
            checkNickNameChange();
            initScrollView();
            // This first tip load is why the first "click my tab" event is ignored.
            mPresenter.loadMessageTip();
        }
    }

    /**
     * 准备用户数据
     */
    private void prepareData(){
        mSession = Session.getInstance();
        userInfo = TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class);
        mPresenter = new MyPresenter(this);
        if (mActivity != null) {
            mMyAdBannerUtil = new MyTabBannerHelper(mActivity);
            mMyAdBannerUtil.setClickListener(this);
            orderPreviewUtil = new MyOrderPreviewUtil(mActivity);
            orderPreviewUtil.bindViews(mVpOrderDetail,llOrderDetail);
        }
    }

    /**
     * initCommonItemView must fill the icon and title arrays before updateMyData, because
     * setCommonItemData indexes them.
     */
    private void initItemView() {
        initFixItemView();
        initCommonItemView();
        updateMyData();
    }

    /**
     * 隐藏所有常用入口
     */
    private void hideCommonItem() {
        linStandbyOne.setVisibility(View.GONE);
        linStandbyTwo.setVisibility(View.GONE);
        linStandbyFour.setVisibility(View.GONE);
        linStandbyFive.setVisibility(View.GONE);
    }

    private String getRedPacketUrl() {
        // Type 4 is the tab that holds the red-packet target; an empty string comes back when no
        // such tab has a URL.
        return getTargetUrlByType(4);
    }

    /**
     * Reads userInfo's own list each call, not the cached myTabs. It returns the first tab of the
     * given type with a non-empty URL, and "" when there is no user, no match, or an exception
     * such as a null list.
     */
    private String getTargetUrlByType(int type) {
        String targetUrl = "";
        try {
            if (userInfo != null) {
                List<MyTab> orderInfoList = userInfo.getMyTabs();
                for (int i = 0; i < orderInfoList.size(); i++) {
                    MyTab orderInfo = orderInfoList.get(i);
                    if (orderInfo.getType() == type && EmptyCheckUtil.isNotEmptyString(orderInfo.getTargetUrl())) {
                        targetUrl = orderInfo.getTargetUrl();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetUrl;
    }

    /**
     * Searches the cached myTabs from updateItemData and returns the first non-null tab of that
     * type even if its URL is empty; callers check the URL themselves. It returns null when the
     * list is empty or missing.
     */
    private MyTab getFixedItemData(int type) {
        try {
            if (EmptyCheckUtil.isNotEmptyCollection(myTabs)) {
                for (int i = 0; i < myTabs.size(); i++) {
                    MyTab tab = myTabs.get(i);
                    if (tab != null && tab.getType() == type) {
                        return tab;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 刷新常用
     */
    private void updateItemData() {
        try {
            hideCommonItem();
            if (userInfo != null) {
                myCommonTabs = userInfo.getMyCommonTabs();
                if (EmptyCheckUtil.isNotEmptyCollection(myCommonTabs)) {
                    for (int i = 0; i < myCommonTabs.size(); i++) {
                        MyCommonTab commonTab = myCommonTabs.get(i);
                        setCommonItemData(commonTab);
                    }
                }
                myTabs = userInfo.getMyTabs();
            } else {
                myCommonTabs = null;
                myTabs = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a tab type to its slot and array index; other types, or a null tab, change nothing. The
     * tags 0–3 follow the order vStandbyOne, Two, Four, Five used in initCommonItemView. A missing
     * icon leaves an INVISIBLE gap that keeps alignment, while a missing name is removed with
     * GONE.
     */
    private void setCommonItemData(MyCommonTab commonTab) {
        if (commonTab == null) {
            return;
        }
        LinearLayout linearLayout = null;
        int tag = -1;
        switch (commonTab.getType()) {
            case 8:
                linearLayout = linStandbyOne;
                tag = 0;
                break;
            case 9:
                linearLayout = linStandbyTwo;
                tag = 1;
                break;
            case 11:
                linearLayout = linStandbyFour;
                tag = 2;
                break;
            case 12:
                linearLayout = linStandbyFive;
                tag = 3;
                break;
            default:
                break;
        }
        if (linearLayout != null) {
            ImageView icon = mComLeftIcons[tag];
            TextView name = mComItemTitles[tag];
            GlideUtil.loadPlainImage(commonTab.getIcon(), icon);
            icon.setVisibility(TextFormatUtils.isValidText(commonTab.getIcon()) ? View.VISIBLE : View.INVISIBLE);
            name.setText(commonTab.getName());
            name.setVisibility(TextFormatUtils.isValidText(commonTab.getName()) ? View.VISIBLE : View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化固定入口：我的订单、消息、红包、帮助与反馈、设置
     */
    private void initFixItemView() {
        View[] fixItems = new View[]{vMyOrder, vMessage, vMyRedPacket, vContactService, vSetting};
        final int[] fixItemIconRes = new int[]{R.drawable.icon_order_list_my, R.drawable.ico_inform_my, R.drawable.ico_hongbao_my, R.drawable.ico_help_my, R.drawable.ico_install_my};
        final String[] fixItemTitleRes = new String[]{"我的订单", "消息", "红包", "帮助与反馈", "设置"};
        int length = fixItems.length;
        for (int i = 0; i < length; i++) {
            View mBottomItemView = fixItems[i];
            TextView mItemTitle = (TextView) mBottomItemView.findViewById(R.id.tvItemTitle);
            ImageView mLeftIcon = (ImageView) mBottomItemView.findViewById(R.id.ivLeftIcon);
            if (mItemTitle != null) {
                mItemTitle.setText(fixItemTitleRes[i]);
            }
            if (mLeftIcon != null && fixItemIconRes[i] > 0) {
                mLeftIcon.setImageResource(fixItemIconRes[i]);
            }
        }
        // Cached here because showMsgCountInfo toggles them on every message update.
        mMessageRedTipWithNum = (BadgeView) vMessage.findViewById(R.id.tvMsgTipWithNum);
        mMessageRedTips = (ImageView) vMessage.findViewById(R.id.ivMsgTip);
    }

    /**
     * 初始化常用
     */
    private void initCommonItemView() {
        // This order sets the indexes 0–3 that setCommonItemData's tag values point to.
        View[] adItems = new View[]{vStandbyOne, vStandbyTwo, vStandbyFour, vStandbyFive};

        int length = adItems.length;
        mComLeftIcons = new ImageView[length];
        mComItemTitles = new TextView[length];
        for (int i = 0; i < length; i++) {
            View mBottomItemView = adItems[i];
            mComLeftIcons[i] = (ImageView) mBottomItemView.findViewById(R.id.ivLeftIcon);
            mComItemTitles[i] = (TextView) mBottomItemView.findViewById(R.id.tvItemTitle);
        }
    }

    private void initGotoSettingNotifyTip() {
        // mutate() gives this view its own drawable state, so changing the corner radius does not
        // also change other views that share the same background resource. The cast requires the
        // layout background to be a GradientDrawable.
        GradientDrawable bg = (GradientDrawable) llGotoSettingNotiTip.getBackground();
        bg.mutate();
        bg.setCornerRadius(DensityUtil.dip2px(mActivity, 10));
        llGotoSettingNotiTip.setBackground(bg);
        checkNotiSwitch();
    }

    /**
     * 初始滚动布局
     */
    private void initScrollView() {
        mScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            onScrollChanged(scrollView,x,y,oldx,oldy);
        });
    }

    /**
     * The tip shows only while system notifications are off for the app and the user has not
     * closed it (stored value 0), and each showing reports an event. Runs from
     * initGotoSettingNotifyTip and every onResume, so turning notifications on in settings hides
     * it on return. Exceptions are ignored.
     */
    private void checkNotiSwitch() {

        try {
            if (linNotiTip != null && mActivity != null) {
                boolean isPushNotiOpen = NotificationUtils.areNotificationsEnabled(mActivity);

                int isClose = mSession.getMyNotiTip();

                if (!isPushNotiOpen && isClose == 0) {
                    linNotiTip.setVisibility(View.VISIBLE);

                    CrashReporter.onEvent(mActivity, StatEventUtil.WEIKAIQITUISONG);
                } else {
                    linNotiTip.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A stored value of 0 opens the native list filtered by the command label and ignores url; any
     * other value opens url in the H5 order page.
     */
    public void switchMyOrderActivity(String url, String command) {
        int go_h5_page = Session.getInstance().getGoH5OrdersPage();
        if (go_h5_page == 0) {
            PageJumpUtil.openNativeOrderList(mActivity, command);
        } else {
            PageJumpUtil.openMyOrder(mActivity, url, "我的订单");
        }
    }

    private void switchAccountActivity() {
        // The user id is signed by SecurityUtil before going into the URL, and an invalid session
        // device id falls back to the one from DeviceInfo.
        String userId = SecurityUtil.getUserSign(mSession.getUserId());
        String tkn = mSession.getToken();
        String deviceId = mSession.getDeviceId();

        if (!TextFormatUtils.isValidText(deviceId)) {
            deviceId = DeviceInfo.getDeviceId();
        }
        String url = QuasaliaApiUrls.getInstance().getMyMoneyUrl(tkn, userId, deviceId);

        StatEventUtil.onEvent(mActivity, StatEventUtil.MY_MENU, "账户");
        PageJumpUtil.openTiXian(mActivity, url, "");
    }

    private void switchToMessageList() {
        // Without a network the list is not opened and only a toast appears; the tracking event
        // fires only when it does open.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "my_msg");
            PageJumpUtil.openMessageList();
        } else {
            ToastUtil.getInstance(mActivity).showShort(getString(R.string.no_network));
        }

    }

    /**
     * 跳转到七鱼
     */
    private void switchToQiYu() {
        LicenseDialogUtil.showQiYuCameraStorageGrantedLicenseDialog(mActivity, new LicenseDialogUtil.PermissionCallback() {
            @Override
            public void result(boolean granted) {
                QiYuUtil.getInstance().openService(mActivity, null, "我的");
            }
        });
    }

    /**
     * 昵称重复时弹窗提示，可去修改昵称
     */
    private void checkNickNameChange() {
        if (mActivity == null) {
            return;
        }
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                boolean hasChaged = mSession.getHasNickNameChanged(mSession.getMYUserId());
                if (hasChaged) {

                    if (!bShowing) {
                        new MaterialDialog.Builder(mActivity).title("昵称系统升级提示").content("你的昵称已重复，为你推荐：" + mSession.getMYNickName())
                                .negativeText(getString(R.string.modify))
                                .positiveText(getString(R.string.ok))
                                .titleColorRes(R.color.black)
                                .contentColorRes(R.color.black)
                                .negativeColorRes(R.color.nickname_modify_color)
                                .positiveColorRes(R.color.common_main_color)
                                .backgroundColorRes(R.color.white)
                                .cancelable(true)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mSession.setHasNickNameChanged(mSession.getMYUserId(), false);
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PageJumpUtil.openModifyNickName(mActivity);
                                mSession.setHasNickNameChanged(mSession.getMYUserId(), false);
                            }
                        })
                                .dismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        bShowing = false;
                                    }
                                })
                                .showListener(new DialogInterface.OnShowListener() {

                                    @Override
                                    public void onShow(DialogInterface dia) {
                                        bShowing = true;
                                    }

                                })
                                .show();
                    }
                }
            }
        }, 1000);

    }

    /**
     * Hides the cumulative total when there is no user or the saved amount is 0; otherwise shows
     * the text built by getFanAllMoney.
     */
    public void setAccountMoney() {
        try {
            if (mTvFanAllMoney != null) {
                if (userInfo == null || userInfo.getSavedMountCount() == 0) {
                    mTvFanAllMoney.setVisibility(View.GONE);
                } else {
                    mTvFanAllMoney.setText(this.getFanAllMoney());
                    mTvFanAllMoney.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the saved amount with thousands separators into the my_account_total_fan resource.
     * If formatting or the resource lookup throws, the plain prefix plus the raw value is used.
     * With no user it returns "".
     */
    private String getFanAllMoney() {

        try {
            if (userInfo != null) {
                String fanAllMoney = "";
                try {
                    fanAllMoney = TextFormatUtils.formatMoneyWithComma(userInfo.getSavedMountCount());
                    String format = getResources().getString(R.string.my_account_total_fan);
                    return String.format(format, fanAllMoney);
                } catch (Exception e) {
                    return "累计返还 " + userInfo.getSavedMountCount();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void setSavedMountCount() {
        try {
            if (tvSavedMountCount != null) {
                // Below 1 counts as nothing saved. The text is the app-name-formatted resource, a
                // space and the amount from formatMoney; only a missing resource is caught here.
                if (userInfo == null || userInfo.getSavedMountCount() < 1) {
                    tvSavedMountCount.setVisibility(View.GONE);
                } else {
                    String appName = AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.my_use_quasalia_tips)) + " ";
                    tvSavedMountCount.setText(String.format(appName + "%1$s", TextFormatUtils.formatMoney(userInfo.getSavedMountCount())));
                    tvSavedMountCount.setVisibility(View.VISIBLE);
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * onclick我的订单行-即将返回金额
     */
    private void onClickAwaitOrderLine() {
        UserManager.getInstance().clearTip(mActivity, 1);
        String waitOrderUrl = QuasaliaApiUrls.getInstance().getMyOrderByCategory(mActivity, "wf");



        switchMyOrderActivity(waitOrderUrl, "即将返还");
    }

    /**
     * No user or logged out shows "--" in the default style. Logged in, each figure rolls and is
     * stored when fromMy is true or it differs from the value stored in Session. Otherwise it is
     * set statically, so 1234.5 shows "1,234.50". Example: stored "12.5" and new 12.5 with fromMy
     * false → static "12.50"; new 20.0 → stored and rolled. A true fromMy is always consumed,
     * including when there is no user.
     */
    private void setAccoutMoney(boolean fromMy) {
        try {
            if (userInfo == null) {
                setDefaultReturnMoneyText("--");
                if (fromMy) {
                    mIsComeFromMy = false;
                }
                return;
            }
            String alsoReturnMoney = String.valueOf(userInfo.getUncheckMoney());
            String returnMoney = String.valueOf(userInfo.getWithdrawableMoney());
            boolean isFanAllMoneyChanged = !mSession.getLastFanAllMoney().equals(alsoReturnMoney);
            boolean isWithdrawAbleMoneyChanged = !mSession.getLastWithdrawAbleMoney().equals(returnMoney);

            if (Session.getInstance().isLogin()) {
                if (fromMy || isFanAllMoneyChanged) {
                    mSession.setLastFanAllMoney(alsoReturnMoney);
                    mAwaitReturnMoney.setNumberString(alsoReturnMoney);
                } else {
                    mAwaitReturnMoney.setText(TextFormatUtils.formatWithPattern(alsoReturnMoney, "###,##0.00"));
                }
                if (fromMy || isWithdrawAbleMoneyChanged) {
                    mSession.setLastWithdrawAbleMoney(returnMoney);
                    mReturnMoney.setNumberString(returnMoney);
                } else {
                    mReturnMoney.setText(TextFormatUtils.formatWithPattern(returnMoney, "###,##0.00"));
                }
                setReturnMoneyDefaultTextStyle(mAwaitReturnMoney, false);
                setReturnMoneyDefaultTextStyle(mReturnMoney, false);
            } else {
                setDefaultReturnMoneyText("--");
            }
            if (fromMy) {
                mIsComeFromMy = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for signed-out or missing data; null views are skipped one by one.
     */
    private void setDefaultReturnMoneyText(String value) {
        if (mAwaitReturnMoney != null) {
            mAwaitReturnMoney.setText(value);
            setReturnMoneyDefaultTextStyle(mAwaitReturnMoney, true);
        }
        if (mReturnMoney != null) {
            mReturnMoney.setText(value);
            setReturnMoneyDefaultTextStyle(mReturnMoney, true);
        }
    }

    /**
     * 设置返现金额默认样式
     *
     * @param mMoneyTextView
     * @param isDefault
     */
    private void setReturnMoneyDefaultTextStyle(RollTextView mMoneyTextView, boolean isDefault) {
        if (mMoneyTextView != null) {
            try {
                int color = AppContextHolder.getContext().getResources().getColor(R.color.white);
                if (isDefault) {
                    color = AppContextHolder.getContext().getResources().getColor(R.color.white_80_rate);
                }
                if (isDefault) {
                    mMoneyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    mMoneyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                mMoneyTextView.setTextColor(color);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态栏占位
     */
    private void initStatusBar() {
        // Sizes the statusBarFix placeholder with the root background color through the base class
        // helper.
        setStatusBarFix(statusBarFix, R.color.talvotix_root_bg, true);
    }

    // 测试数据
    private void testData() {
        if (userInfo != null) {
            userInfo.setUserNick("昵称长度超出截断");
            userInfo.setUserName("昵称长度超出截断");
            userInfo.setSuperStatus(1);
            UserInfo.SuperUserInfo superUserInfo = userInfo.getSuperInfo();
            superUserInfo.setImg("http://images.example/super/sviptqv3_213_48.png");
            userInfo.setSuperInfo(superUserInfo);
        }
    }

    // 防重复
    private boolean isFastClick(String TAG) {
        return FastClickUtil.isFastClick(mActivity, TAG, 1000L);
    }
}
