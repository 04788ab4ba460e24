/*
 * Builds a debug screen whose buttons fire test API requests, route jumps, login flows and link
 * conversions, and shows what came back. setContentView inflates the layout, binds the views and
 * registers the activity on the event bus. initializeViews prepares the title bar, step indicator,
 * tab margins and tag row, and initializeData attaches one throttled click subscription per
 * button, which only works after the binding in setContentView has run. Most request helpers share
 * the same path: read trimmed input, stop with a toast when it is empty, clear both output panes,
 * then write the status and body through showResponse. DebugEvent messages posted on the bus fill
 * the request pane, and onDestroy undoes the binding and the bus registration.
 */
package com.syrora.ui.debug;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.IFhLoginListener;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.BasicsEntity;
import com.talvotix.http.ResponseListener;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.quasalia.view.setpview.StepsViewIndicator;
import com.syrora.R;
import com.syrora.common.QuasaliaApiManager;
import com.syrora.common.ICommonClick;
import org.aspectj.lang.JoinPoint;
import com.syrora.controller.ProtocolManager;
import com.syrora.controller.TBRelationController;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.entity.MallInfo;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.entity.MallSortListInfo;
import com.syrora.entity.ReminderConvertInfo;
import com.syrora.entity.TagEntity;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.entity.RemindMessageReportEntity;
import com.syrora.ui.search.activity.SearchActivity;
import com.syrora.ui.search.activity.SearchResultActivity;
import com.syrora.utils.FlowTagHelper;
import com.quasalia.utils.KeplerUtil;
import com.syrora.utils.ReminderInfoUpload;
import com.syrora.utils.TaobaoLoginManager;
import com.syrora.utils.convert.ConvertDataLoader;
import com.syrora.utils.convert.ConvertJumpHelper;
import com.syrora.utils.eventbus.EventBusHelper;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.event.EventMessage;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.StringUtils2;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DigestFactory;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebugActivity extends AbsAppCompatActivity {

    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Phone number field shared by all three send buttons; only the type constant passed to
     * sendValidationCode differs between them.
     */
    @BindView(R.id.et_send_validation_code_msg)
    EditText etSendValidationCodeMsg;
    @BindView(R.id.btn_send_validation_code_msg_for_sms)
    Button btnSendValidationCodeMsgForSms;
    @BindView(R.id.btn_send_validation_code_msg_for_payment)
    Button btnSendValidationCodeMsgForPayment;
    @BindView(R.id.btn_check_validation_code)
    Button btnCheckValidationCode;
    @BindView(R.id.btn_check_validation_code_for_payment)
    Button btnCheckValidationCodeForPayment;
    @BindView(R.id.btn_check_validation_code_for_bind_phone)
    Button btnCheckValidationCodeForBindPhone;
    /**
     * Phone input read by checkValidationCode; its code partner is etCheckValidationSmsCode, and
     * both must be non-blank before the request goes out.
     */
    @BindView(R.id.et_check_validation_code)
    EditText etCheckValidationCode;
    @BindView(R.id.et_check_validation_sms_code)
    EditText etCheckValidationSmsCode;
    @BindView(R.id.et_check_bind_phone)
    EditText etCheckBindPhone;
    @BindView(R.id.btn_check_bind_phone)
    Button btnCheckBindPhone;
    @BindView(R.id.et_bind_user_phone)
    EditText etBindUserPhone;
    @BindView(R.id.btn_bind_user_phone)
    Button btnBindUserPhone;
    @BindView(R.id.et_bind_user_phone_sms_code)
    EditText etBindUserPhoneSmsCode;
    @BindView(R.id.btn_get_group_info)
    Button btnGetGroupInfo;
    /**
     * Group id input shared by the record, switch-get and switch-set requests; each of them parses
     * it with Integer.parseInt after an emptiness check only.
     */
    @BindView(R.id.et_group_id)
    EditText etGroupId;
    @BindView(R.id.btn_get_group_record)
    Button btnGetGroupRecord;
    @BindView(R.id.btn_get_message_switch)
    Button btnGetMessageSwitch;
    @BindView(R.id.et_message_switch)
    EditText etMessageSwitch;
    @BindView(R.id.btn_set_message_switch)
    Button btnSetMessageSwitch;
    @BindView(R.id.btn_open_task)
    Button btnOpenTask;
    /**
     * Hidden again by resetInputs and made visible by onEventMainThread whenever a non-null
     * DebugEvent arrives.
     */
    @BindView(R.id.ll_show_http_layout)
    LinearLayout llShowHttpLayout;
    /**
     * Filled only by onEventMainThread with the posted parameters plus session token and user id,
     * and emptied by clearResponseViews.
     */
    @BindView(R.id.tv_request)
    TextView tvRequest;
    /**
     * Written by showResponse for every request outcome; cleared before each new request so
     * earlier output is not shown under a new call.
     */
    @BindView(R.id.tv_response)
    TextView tvResponse;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.btn_commonBrowser)
    Button btnCommonBrowser;
    @BindView(R.id.btn_switch_home_protocol)
    Button btnSwitchHomeProtocol;
    @BindView(R.id.btn_switch_web)
    Button btnSwitchWeb;
    @BindView(R.id.btn_debug_feedback)
    Button btnDebugFeedback;
    @BindView(R.id.btn_debug_userInfo)
    Button btnDebugUserInfo;
    @BindView(R.id.btn_open_task_feedback)
    Button btnOpenTaskFeedBack;
    @BindView(R.id.btn_debug_order_list_all)
    Button btnDebugOrderListAll;
    @BindView(R.id.ll_tab_tb)
    LinearLayout llTabTb;
    @BindView(R.id.ll_tab_jd)
    LinearLayout llTabJd;
    @BindView(R.id.btn_kepler_login)
    Button btnKeplerLogin;
    @BindView(R.id.btn_online_shopping_tb)
    Button btnOnlineShoppingTb;
    @BindView(R.id.btn_online_shopping_jd)
    Button btnOnlineShoppingJd;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.btn_search_result)
    Button btnSearchResult;
    @BindView(R.id.btn_debug_order_list_jjdz)
    Button btnDebugOrderListJjdz;
    @BindView(R.id.btn_debug_order_list_ydz)
    Button btnDebugOrderListYdz;
    @BindView(R.id.btn_debug_order_list_invalide)
    Button btnDebugOrderListInvalide;
    @BindView(R.id.btn_pdd_link)
    Button btnPddLink;
    @BindView(R.id.btn_pdd_deep_link)
    Button btnPddDeepLink;
    @BindView(R.id.btn_meituan_link)
    Button btnMeituanLink;
    @BindView(R.id.btn_meituan_deep_link)
    Button btnMeituanDeepLink;
    @BindView(R.id.btn_get_mall_list)
    Button btnGetMallList;
    @BindView(R.id.btn_get_ks_class_all_mall)
    Button btnGetKsClassAllMall;
    @BindView(R.id.btn_get_mall_info)
    Button btnGetMallInfo;
    @BindView(R.id.btn_get_shopping_ks_mall_detail_info)
    Button btnGetShoppingKsMallDetailInfo;
    @BindView(R.id.btn_get_shopping_product_recommend)
    Button btnGetShoppingProductRecommend;
    @BindView(R.id.btn_jd_link)
    Button btnJdLink;
    @BindView(R.id.btn_jd_deep_link)
    Button btnJdDeepLink;
    @BindView(R.id.btn_send_validation_code_msg_for_bind_phone)
    Button btnSendValidationCodeMsgForBindPhone;
    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.btn_h5_about_blank)
    Button btnH5AboutBlank;
    @BindView(R.id.btn_remindMessageReportSingle)
    Button btnRemindMessageReportSingle;
    @BindView(R.id.btn_remindMessageReportMultiple)
    Button btnRemindMessageReportMultiple;
    @BindView(R.id.btn_h5_request_header)
    Button btnH5RequestHeader;
    @BindView(R.id.btn_auth_tb_login)
    Button btnAuthTbLogin;
    @BindView(R.id.btn_auth_tb_logout)
    Button btnAuthTbLogout;
    /**
     * Status label updated only by the success callbacks of tbAuthLogin and tbAuthLogout; a failed
     * login or logout leaves the previous text.
     */
    @BindView(R.id.tv_tb_auth_status)
    TextView tvTbAuthStatus;
    @BindView(R.id.btn_quick_login_sdk_init)
    Button btnQuickLoginSdkInit;
    @BindView(R.id.btn_one_quick_login)
    Button btnOneQuickLogin;
    @BindView(R.id.btn_one_quick_login_bind)
    Button btnOneQuickLoginBind;
    @BindView(R.id.btn_guess_like)
    Button btnGuessLike;
    @BindView(R.id.btn_open_new_young_enjoy)
    Button btnOpenNewYoungEnjoy;
    @BindView(R.id.btn_open_common_web)
    Button btnOpenCommonWeb;
    @BindView(R.id.btn_open_search_bottom_dialog)
    Button btnOpenSearchBottomDialog;
    @BindView(R.id.btn_open_search_single_goods_dialog)
    Button btnOpenSearchSingleGoodsDialog;
    @BindView(R.id.btn_open_search_no_result_dialog)
    Button btnOpenSearchNoResultDialog;
    @BindView(R.id.btn_kepler_open_url)
    Button btnKeplerOpenUrl;


    @BindView(R.id.pagerTabStrip)
    StepsViewIndicator mStepIndicator;

    /**
     * Returned by ButterKnife.bind and released in onDestroy; null if setContentView never ran,
     * which is why onDestroy checks it.
     */
    private Unbinder unbinder;

    /**
     * Looked up with findViewById in initTagFlowLayout rather than bound by annotation, so it is
     * only set once initializeViews has run.
     */
    TagFlowLayout tagFlowLayout;

    @Override
    protected void setContentView() {
        // The layout must be inflated before ButterKnife.bind, because binding resolves each
        // annotated id against the views already in the content view.
        setContentView(R.layout.fh_main_activity_debug);
        unbinder = ButterKnife.bind(this);
        // Registration lets onEventMainThread receive DebugEvent posts; it is paired with the
        // unregister call in onDestroy.
        EventBusHelper.registerEventBus(this);
    }

    /**
     * 这里初始化监听事件 取代findById(xxx).setOnClickListener() 防止重复点击
     */
    @Override
    protected void initializeData() {
        // All button wiring happens here; the subscriptions need the bound views from
        // setContentView to exist.
        initListener();
    }

    /**
     * 初始化相关控件 像ListView 或者其他需要setAdapter 或者subview 的类似操作
     */
    @Override
    protected void initializeViews() {
        //各项初始化
        initTitleBar();
        // Each init step works on different views, so their order here has no effect on one
        // another.
        initStepIndicator();
        initTabLayoutMargin();
        initTagFlowLayout();
    }

    /**
     * 请在此方法中做数据上的初始化 对数据清洗 取值等
     */
    @Override
    protected void prepareData() {
        // The rest of this method runs only when a valid channel string is returned; everything it
        // computes goes to the debug log.
        String channel = ChannelUtil.getChannel(mContext);
        if (EmptyCheckUtil.isValid(channel)) {
            LogUtil.debug("DebugActivity==>prepareData");
            LogUtil.debug("DebugActivity==>prepareData channel:" + channel);
            String versionName = PackageUtil.getVersionName(mContext);
            // Pads a short version to three parts, e.g. "5.2" (length 3) becomes "5.2.0"; a name
            // of four or more characters is left as it is.
            if (versionName.length() <= 3) {
                versionName = versionName + ".0";
            }
            // Splits on literal dots and joins the pieces, so "5.2.0" becomes "520".
            String[] splits = versionName.split("\\.");
            StringBuilder sb = new StringBuilder();
            for (String value : splits) {
                sb.append(value);
            }
            // Masking needs at least seven characters because both forms cut at index 7; a shorter
            // channel is not logged in masked form.
            if (channel.length() >= 7) {
                StringBuilder channel1 = new StringBuilder(channel);
                // Replaces the characters at indexes 4 to 6 with four x's, e.g. "abcdefghij"
                // becomes "abcdxxxxhij"; channel2 below builds the same text with substring.
                channel1.replace(4, 7, "xxxx");
                LogUtil.debug("DebugActivity==>channel:" + channel1.toString());
                String channel2 = channel.substring(0, 4) + "xxxx" + channel.substring(7);
                LogUtil.debug("DebugActivity==>channel2:" + channel2);
            }
        }
    }

    private void initTagFlowLayout() {
        tagFlowLayout = findViewById(R.id.tag_flowLayout);
        // Sets the extra spacing the flow layout puts between tag lines, and the next call drops
        // that spacing after the last line.
        tagFlowLayout.setExtraLineSpace(0, 4.0f);
        tagFlowLayout.setRemoveLastLineExtraSpace(true);
        FlowTagHelper flowTagHelper = new FlowTagHelper(mActivity);
        List<TagEntity> tagEntities = new ArrayList<>();
        // Each tag carries a key, a display value and the layout resource that FlowTagHelper
        // inflates for it; the four are added in the order they should appear.
        TagEntity tagEntity1 = new TagEntity();
        tagEntity1.key = "coupon_amount_str";
        tagEntity1.value = "700";
        tagEntity1.viewId = R.layout.fh_main_tag_coupon_qy;
        TagEntity tagEntity2 = new TagEntity();
        tagEntity2.key = "tlj_amount_str";
        tagEntity2.value = "8";
        tagEntity2.viewId = R.layout.fh_main_tag_tlj_qy;
        TagEntity tagEntity3 = new TagEntity();
        tagEntity3.key = "discount_str";
        tagEntity3.value = "6.5折";
        tagEntity3.viewId = R.layout.fh_main_tag_discount_qy;
        TagEntity tagEntity4 = new TagEntity();
        tagEntity4.key = "rebate_amount_str";
        tagEntity4.value = "200";
        tagEntity4.viewId = R.layout.fh_main_tag_rebate_qy;
        tagEntities.add(tagEntity1);
        tagEntities.add(tagEntity2);
        tagEntities.add(tagEntity3);
        tagEntities.add(tagEntity4);
        // Hands the whole list to the helper, which fills tagFlowLayout with one view per entry.
        flowTagHelper.setTagEntities(tagFlowLayout, tagEntities);
    }

    /**
     * 注册监听事件 取代findById(xxx).setOnClickListener() 防止重复点击
     */
    private void initListener() {
        // throttleFirst passes the first click and drops further clicks for the next 500 ms, so a
        // quick double tap sends one request instead of two; every subscription in this method
        // uses the same window.
        RxView.clicks(fl_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClick);
        RxView.clicks(tvClear).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onClearClick);
        // RxView.clicks emits a Void item per click, which is why every handler method takes an
        // unused Void parameter.
        RxView.clicks(btnSendValidationCodeMsgForSms).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onValidationCodeClick);
        RxView.clicks(btnSendValidationCodeMsgForPayment).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSendPaymentCodeClick);
        RxView.clicks(btnSendValidationCodeMsgForBindPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBindPhoneSmsClick);
        RxView.clicks(btnCheckValidationCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onCheckValidationCodeClick);
        RxView.clicks(btnCheckValidationCodeForPayment).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onCheckPaymentCodeClick);
        RxView.clicks(btnCheckValidationCodeForBindPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onCheckBindPhoneCodeClick);
        RxView.clicks(btnCheckBindPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onCheckBindPhoneClick);
        RxView.clicks(btnBindUserPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBindUserPhoneClick);
        RxView.clicks(btnGetGroupInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetGroupInfoClick);
        RxView.clicks(btnGetGroupRecord).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetGroupRecordClick);
        RxView.clicks(btnGetMessageSwitch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetMessageSwitchClick);
        RxView.clicks(btnSetMessageSwitch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSetMessageSwitchClick);
        RxView.clicks(btnSwitchHomeProtocol).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSwitchHomeProtocolClick);
        RxView.clicks(btnSwitchWeb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSwitchWebClick);
        RxView.clicks(btnAuthTbLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onTbAuthLoginClick);
        RxView.clicks(btnAuthTbLogout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onTbAuthLogoutClick);
        RxView.clicks(btnH5RequestHeader).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onH5RequestHeaderClick);
        RxView.clicks(btnH5AboutBlank).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onH5AboutBlankClick);
        RxView.clicks(btnRemindMessageReportSingle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onReminderSingleClick);
        RxView.clicks(btnRemindMessageReportMultiple).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onReminderMultipleClick);
        RxView.clicks(btnDebugFeedback).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onFeedbackClick);
        RxView.clicks(btnDebugUserInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onUserInfoClick);
        RxView.clicks(btnDebugOrderListAll).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onOrderAllClick);
        RxView.clicks(btnDebugOrderListJjdz).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onOrderJjdzClick);
        RxView.clicks(btnDebugOrderListYdz).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onOrderYdzClick);
        RxView.clicks(btnDebugOrderListInvalide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onOrderInvalidClick);
        RxView.clicks(btnKeplerLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onKeplerLoginClick);
        RxView.clicks(btnKeplerOpenUrl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onKeplerOpenUrlClick);
        RxView.clicks(btnOnlineShoppingTb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onOnlineShoppingTbClick);
        RxView.clicks(btnOnlineShoppingJd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onOnlineShoppingJdClick);
        RxView.clicks(btnSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSearchClick);
        RxView.clicks(btnSearchResult).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSearchResultClick);
        RxView.clicks(btnMeituanLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onMeituanLinkClick);
        RxView.clicks(btnMeituanDeepLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onMeituanDeepLinkClick);
        RxView.clicks(btnGetMallList).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetMallListClick);
        RxView.clicks(btnGetKsClassAllMall).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetKsClassAllMallClick);
        RxView.clicks(btnGetMallInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetMallInfoClick);
        RxView.clicks(btnGetShoppingKsMallDetailInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGetShoppingMallDetailClick);
        RxView.clicks(btnPddLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onPddLinkClick);
        RxView.clicks(btnPddDeepLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onPddDeepLinkClick);
        RxView.clicks(btnJdDeepLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onJdDeepLinkClick);
        RxView.clicks(btnJdLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onJdLinkClick);
        RxView.clicks(btnGuessLike).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onGuessLikeClick);
        RxView.clicks(btnGetShoppingProductRecommend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onShoppingRecommendClick);
        // Opens a fixed route whose params value is passed exactly as written here; the route
        // string is not built from any input on the screen.
        RxView.clicks(btnOpenTask).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            QuavolixDilutions.getInstance().openPath(
                    "oblatia:///check/login?params=eyJsb2dpbl9rZXkiOiJsb2dpbi9maXJzdCIsInJlZGlyZWN0X3VybCI6Im1laXlvdTovLy90cmFkZS9oNT9wYXJhbXM9ZXlKMWNtd2lPaUpvZEhSd2N6b3ZMMnhvTG1aaGJtaDFZVzR1WTI5dEwyRmpkR2wyYVhSNUwwaHZiR2xrWVhsQ1lXTnJQM1J2Y0dKaGNtRmliR1U5TWlKOSJ9");
        });
        RxView.clicks(btnOpenCommonWeb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            QuavolixDilutions.getInstance().openPath(
                    "oblatia:///trade/h5?params=eyJ1cmwiOiJodHRwOi8vbS5mYW5odWFuLmNvbS9UZXN0L1lNVGVzdEluZGV4In0=");
        });
        RxView.clicks(btnOpenTaskFeedBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            QuavolixDilutions.getInstance().openPath("oblatia:///native/new/task/feedback");
        });
        // Creates an implementation of IFhBaseActivityJump through ProtocolInterpreter on each
        // click and calls the SDK init on it; the two login buttons below reach the same
        // interface.
        RxView.clicks(btnQuickLoginSdkInit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).oneQuickLoginSdkInit();
        });
        RxView.clicks(btnOneQuickLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            onOneQuickLoginClick(v);
        });
        RxView.clicks(btnOneQuickLoginBind).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            onOneQuickLoginBindClick(v);
        });
        RxView.clicks(btnOpenNewYoungEnjoy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            QuavolixDilutions.getInstance().openPath("oblatia:///native/user/newUserWelfare");
        });
        RxView.clicks(btnOpenSearchBottomDialog).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
        });
        RxView.clicks(btnOpenSearchSingleGoodsDialog).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
        });
        RxView.clicks(btnOpenSearchNoResultDialog).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
        });
        RxView.clicks(btnCommonBrowser).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            Map<String, Object> params = new HashMap<>();
        });
    }

    private void onSendPaymentCodeClick(Void v) {
        // The three send buttons share sendValidationCode and differ only in the SmsCodeType
        // constant they pass.
        sendValidationCode(SmsCodeType.BIND_PAYMENT_CODE_TYPE);
    }

    private void onValidationCodeClick(Void v) {
        sendValidationCode(SmsCodeType.VALIDATION_CODE_TYPE);
    }

    /** The woven click body that the click aspect's closure runs: the title bar's back click. */
    static void _onClick_aroundBody0(DebugActivity activity, JoinPoint joinPoint) {
        // onBackClick does not read its argument, so passing null is enough to trigger finish.
        activity.onBackClick(null);
    }

    private void onBackClick(Void v) {
        finish();
    }

    private void onClearClick(Void v) {
        resetInputs();
    }

    private void onBindUserPhoneClick(Void v) {
        bindUserPhone();
    }

    private void onCheckBindPhoneClick(Void v) {
        checkBindPhone();
    }

    private void onCheckBindPhoneCodeClick(Void v) {
        // The three check buttons share checkValidationCode and the same two input fields; only
        // the type constant differs.
        checkValidationCode(SmsCodeType.BIND_PHONE_CODE_TYPE);
    }

    private void onCheckPaymentCodeClick(Void v) {
        checkValidationCode(SmsCodeType.BIND_PAYMENT_CODE_TYPE);
    }

    private void onCheckValidationCodeClick(Void v) {
        checkValidationCode(SmsCodeType.VALIDATION_CODE_TYPE);
    }

    private void onBindPhoneSmsClick(Void v) {
        sendValidationCode(SmsCodeType.BIND_PHONE_CODE_TYPE);
    }

    private void onReminderSingleClick(Void v) {
        // true builds one reminder record, false builds a batch of 33; see reportReminders.
        reportReminders(true);
    }

    private void onReminderMultipleClick(Void v) {
        reportReminders(false);
    }

    private void onH5RequestHeaderClick(Void v) {
        openH5RequestHeader();
    }

    private void onH5AboutBlankClick(Void v) {
        openCommonUrl();
    }

    private void onTbAuthLogoutClick(Void v) {
        //淘宝解绑
        tbAuthLogout();
    }

    private void onTbAuthLoginClick(Void v) {
        //淘宝授权
        tbAuthLogin();
    }

    private void onSwitchWebClick(Void v) {
        // Builds a one-entry map, serialises it with fastjson and base64-encodes the JSON into the
        // params query value; openCommonUrl, openOrderList, openGuessLike and openMallPrivilege
        // use the same encoding.
        Map<String, Object> paramsWeb = new HashMap<>(1);
        paramsWeb.put("link", QuasaliaApiManager.getInstance31().getCashIndexUrl());
        // ProtocolManager.jump routes the xiyou URL inside the app using mActivity as the starting
        // context.
        ProtocolManager.jump(mActivity, "xiyou:///open/url?params=" + StringUtils.getBase64(JSON.toJSONString(paramsWeb)));
    }

    private void onSwitchHomeProtocolClick(Void v) {
        ProtocolManager.jump(mActivity, "xiyou:///calendar/home");
    }

    private void onSetMessageSwitchClick(Void v) {
        setMessageSwitch();
    }

    private void onGetMessageSwitchClick(Void v) {
        requestMessageSwitchGet();
    }

    private void onGetGroupRecordClick(Void v) {
        getMessageRecords();
    }

    private void onGetGroupInfoClick(Void v) {
        getMessageGroupInfo();
    }

    private void onGetMallListClick(Void v) {
        //获取商城列表
        requestMallGroupList();
    }

    private void onGetKsClassAllMallClick(Void v) {
        //获取分类下所有商城
        requestMallSortList();
    }

    private void onGetMallInfoClick(Void v) {
        //获取商城信息
        requestMallInfo();
    }

    private void onGetShoppingMallDetailClick(Void v) {
        //获取商城信息
        requestShoppingMallDetail();
    }

    private void onMeituanDeepLinkClick(Void v) {
        openMeituanCoupon(true);
    }

    private void onMeituanLinkClick(Void v) {
        openMeituanCoupon(false);
    }

    private void onSearchResultClick(Void v) {
        // Starts SearchResultActivity with an empty Intent, so it opens without extras.
        Intent intent = new Intent(mActivity, SearchResultActivity.class);
        startActivity(intent);
    }

    private void onSearchClick(Void v) {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        startActivity(intent);
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("position", "test");
    }

    private void onOnlineShoppingTbClick(Void v) {
        // The integer becomes the platform_type value inside the encoded params; the Tb and Jd
        // buttons differ only in this number.
        openMallPrivilege(1);
    }

    private void onOnlineShoppingJdClick(Void v) {
        openMallPrivilege(2);
    }

    private void onKeplerLoginClick(Void v) {
        // login2 runs KeplerUtil's login from this activity; no result comes back to this screen.
        KeplerUtil.getInstance().login2(mActivity);
    }

    private void onKeplerOpenUrlClick(Void v) {
        String link = "https://jingfen.jd.com/item.html?sku=10024539273446&q=EHATFhFrEnkRExZqFXYiUUcwEylASxEwETBHVhMxRS0TS0QqQikRSxwwEiMUEkNfFXYUERFrEXAiUkAwRSVRe2MOAiUWFRBuGHYTRxU4GXQTFBFnRSQWQRY4QCFAEUBoQCYWJRJrGHIRFRFqGEE=&d=&cu=true&utm_source=m.shop.example&utm_medium=tuiguang&utm_campaign=t_43186_400011111111&utm_term=9adc995855914f38a5a66dadde78fd76#/pages/common-coupon/common-coupon";
        String pid = "400011111111";
        // Sends the fixed link together with the pid string to KeplerUtil.openJdUrl unchanged.
        KeplerUtil.getInstance().openJdUrl(mActivity, link, pid);
    }

    private void onOrderJjdzClick(Void v) {
        // Each order button passes a different index (0, 1, 2 or 3) into openOrderList, which only
        // puts it into the encoded params.
        openOrderList(1);
    }

    private void onOrderYdzClick(Void v) {
        openOrderList(2);
    }

    private void onOrderInvalidClick(Void v) {
        openOrderList(3);
    }

    private void onOrderAllClick(Void v) {
        openOrderList(0);
    }

    private void onUserInfoClick(Void v) {
        ProtocolManager.jump(mActivity, "xiyou:///user/info");
    }

    private void onFeedbackClick(Void v) {
        ProtocolManager.jump(mActivity, "xiyou:///feedback");
    }

    private void openCommonUrl() {
        Map<String, Object> params = new HashMap<>(1);
        // Same link-route encoding as onSwitchWebClick, but with the test index URL from
        // QuasaliaApiManager.
        params.put("link", QuasaliaApiManager.getInstance31().getTestIndexUrl());
        ProtocolManager.jump(mActivity, "xiyou:///open/url?params=" + StringUtils.getBase64(JSON.toJSONString(params)));
    }

    private void openOrderList(int type) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("index", type);
        ProtocolManager.jump(mActivity, "xiyou:///order/list?params=" + StringUtils.getBase64(JSON.toJSONString(params)));
    }

    private void onJdDeepLinkClick(Void view) {
        openJdCoupon(true);
    }

    private void onJdLinkClick(Void view) {
        openJdCoupon(false);
    }

    private void openJdCoupon(boolean isDeepLink) {
        // The URL is already percent-encoded and is handed to the loader as it is; fetchByParam is
        // used here, while the other two coupon openers call fetchByShortUrl and fetchByUrl.
        String url = "https%3A%2F%2Fcoupon.m.jd.com%2Fcoupons%2Fshow.action%3FlinkKey%3DAAROH_xIpeffAs_-naABEFoeuww_Gl-qx7G7rctAO1lCFblcJh8SRdmTuZIyRMyzSsZUFA6j0jl-FZX7UZvEe8BvbHvPag&item_url=https%3A%2F%2Fitem.jd.com%2F10026478144593.html&pid=43186_4100326048_3003454040";
        // The loader reports whether conversion took place, a converted URL, a deep-link URL and a
        // source tag; isDeepLink comes from this call and is forwarded so the handler can choose a
        // path.
        ConvertDataLoader.getInstance().fetchByParam(url, (isConvert, convertUrl, deepLinkUrl, from) -> handleJdCouponResult(isDeepLink, isConvert, convertUrl, deepLinkUrl, from));
    }

    private void onPddDeepLinkClick(Void view) {
        openPddCoupon(true);
    }

    private void onPddLinkClick(Void view) {
        openPddCoupon(false);
    }

    private void onGuessLikeClick(Void v) {
        openGuessLike();
    }

    private void openGuessLike() {
        Map<String, Object> paramsWeb = new HashMap<>();
        paramsWeb.put("searchContent", "稳健一次性外科口罩医用医护专用口罩三层防护非独立包装50只");
        // Sends the fixed search text through the guess/like route, base64-encoded like the other
        // params.
        QuavolixDilutions.getInstance().openPath("xiyou:///guess/like?params=" + StringUtils.getBase64(JSON.toJSONString(paramsWeb)));
    }

    private void openPddCoupon(boolean isDeepLink) {
        String url = "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=1007711_128442848&cpsSign=CM_210305_1007711_128442848_39f12257f66fbeeb2c3802b3bdd4a258&duoduo_type=2";
        // Same flow as openJdCoupon but through fetchByShortUrl, with handlePddResult choosing how
        // to open the result.
        ConvertDataLoader.getInstance().fetchByShortUrl(url, (isConvert, convertUrl, deepLinkUrl, from) -> handlePddResult(isDeepLink, isConvert, convertUrl, deepLinkUrl, from));
    }

    private void openMeituanCoupon(boolean isDeeplink) {
        String url = "https://act5.meituan.com/clover/page/adunioncps/share_coupon_new?utmSource=38626&promotionId=21104&activity=OwMkGzn6oK&utmMedium=354747FA0A4DA351358D7F7601B1958B";
        ConvertDataLoader.getInstance().fetchByUrl(url, (isConvert, convertUrl, deepLinkUrl
                , from) -> handleMeituanResult(isDeeplink, isConvert, convertUrl, deepLinkUrl, from));
    }

    private void openMallPrivilege(int platform_type) {
        Map<String, Object> paramsMall = new HashMap<>();
        paramsMall.put("platform_type", platform_type);
        // The mall id is sent as the string "41", while platform_type keeps the int from the
        // caller, so the JSON holds one number and one string.
        paramsMall.put("id", "41");
        QuavolixDilutions.getInstance().openPath("xiyou:///mall/privilege?params=" + StringUtils.getBase64(JSON.toJSONString(paramsMall)));
    }

    /**
     * 打开测试路由，附带当前页面与回调
     */
    private void openTestDebugPath() {
        // Extras travel next to the encoded params and are given to openWithAttributes as objects,
        // so they can carry the live activity and a callback that cannot be serialised.
        HashMap<String, Object> extras = new HashMap<>();
        // The SoftReference is created and read at once, so this test passes only when mActivity
        // is non-null.
        if (new SoftReference<>(mActivity).get() != null) {
            extras.put("activity", mActivity);
        }
        // Anonymous ICommonClick that only logs the URL it receives; requestAppPermissions at the
        // bottom calls onUrlClick on an ICommonClick it is given.
        extras.put("callback", new ICommonClick() {
            @Override
            public void onUrlClick(String url) {
                LogUtil.debug("DebugActivity==>fhRelationTransferUrl:" + url);
            }

            @Override
            public void switchToCommonWeb(BasicsEntity entity) {
            }
        });
        // The three keys set here (platform_type, id, extra_type) are the same ones
        // requestAppPermissions reads back from its params string.
        Map<String, Object> params = new HashMap<>();
        params.put("platform_type", 1);
        params.put("id", "41");
        new HashMap<>();
        params.put("extra_type", "extra_type");
        QuavolixDilutions.getInstance()
                .openWithAttributes("oblatia:///test/debug?params=" + StringUtils.getBase64(JSON.toJSONString(params)), null, extras);
    }

    private void openH5RequestHeader() {
        // Both arguments to replaceRedirectUri are empty strings; the result is opened in
        // mActivity through TaobaoLoginManager.
        String url = TBRelationController.getInstance().replaceRedirectUri("", "");
        TaobaoLoginManager.getInstance().openUrl(mActivity, url);
    }

    private void tbAuthLogin() {
        // Runs the TaobaoUtil login and reports the outcome through FhAlibcLoginCallback; only
        // success updates the status label.
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                LogUtil.debug("DebugActivity==>tbAuthLogin onSuccess code:" + code);
                // Name and id are read from TaobaoUtil after the success callback, so they show
                // what TaobaoUtil holds once login has finished.
                String tbUserName = TaobaoUtil.getInstance().getTbUserName();
                String tbUserId = TaobaoUtil.getInstance().getTbUserId();
                tvTbAuthStatus.setText("已授权淘宝==>userName:" + tbUserName + ",userId:" + tbUserId);
                ToastUtil.getInstance().showShort("淘宝授权成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.debug("DebugActivity==>tbAuthLogin onFailure code:" + code);
                LogUtil.debug("DebugActivity==>tbAuthLogin onFailure msg:" + msg);
                ToastUtil.getInstance().showShort("淘宝授权失败");
            }
        });
    }

    private void tbAuthLogout() {
        TaobaoUtil.getInstance().logout(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                // Resets the label only on success; failure is logged and the label keeps whatever
                // the last login set.
                tvTbAuthStatus.setText("未淘宝授权");
                LogUtil.debug("DebugActivity==>tbAuthLogout onSuccess code:" + code);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.debug("DebugActivity==>tbAuthLogout onFailure code:" + code);
                LogUtil.debug("DebugActivity==>tbAuthLogout onFailure msg:" + msg);
            }
        });
    }

    private void handleJdCouponResult(boolean isDeepLink, boolean isConvert, String convertUrl, String deepLinkUrl, String from) {
        // Takes the KeplerUtil path only when a deep link was asked for and KeplerUtil reports its
        // target app installed; it opens convertUrl with the session user id, not deepLinkUrl.
        if (isDeepLink && KeplerUtil.getInstance().isJdAppInstalled()) {
            KeplerUtil.getInstance().openJdUrl(mActivity, convertUrl, Session.getInstance().getUserId());
        } else {
            // In every other case the converted URL opens inside the app through openInStation.
            ConvertJumpHelper.getInstance().openInStation(mActivity, convertUrl, from);
        }
    }

    private void handlePddResult(boolean isDeepLink, boolean isConvert, String convertUrl, String deepLinkUrl, String from) {
        // Deep-link mode with an invalid deepLinkUrl does nothing, since there is no fallback;
        // with a valid one the fallback to convertUrl happens only if deepLinkJump returns false.
        if (isDeepLink) {
            if (EmptyCheckUtil.isValid(deepLinkUrl)) {
                boolean isSuccess = AppUriUtils.Companion.deepLinkJump(mActivity, deepLinkUrl);
                if (!isSuccess) {
                    if (!EmptyCheckUtil.isValid(convertUrl)) {
                        return;
                    }
                    ConvertJumpHelper.getInstance().openInStation(mActivity, convertUrl, from);
                }
            }
        } else {
            // Non-deep-link mode opens convertUrl in the app when it is valid and otherwise
            // returns without any message.
            if (!EmptyCheckUtil.isValid(convertUrl)) {
                return;
            }
            ConvertJumpHelper.getInstance().openInStation(mActivity, convertUrl, from);
        }
    }

    private void handleMeituanResult(boolean isDeepLink, boolean isConvert, String convertUrl, String deepLinkUrl, String from) {
        // Same decision table as handlePddResult written with nested conditions instead of early
        // returns: a deep link is tried first, then convertUrl if the jump fails, and nothing
        // happens when the needed URL is invalid.
        if (isDeepLink) {
            if (EmptyCheckUtil.isValid(deepLinkUrl)) {
                boolean isSuccess = AppUriUtils.Companion.deepLinkJump(mActivity, deepLinkUrl);
                if (!isSuccess) {
                    if (EmptyCheckUtil.isValid(convertUrl)) {
                        ConvertJumpHelper.getInstance().openInStation(mActivity, convertUrl, from);
                    }
                }
            }
        } else {
            if (EmptyCheckUtil.isValid(convertUrl)) {
                ConvertJumpHelper.getInstance().openInStation(mActivity, convertUrl, from);
            }
        }
    }

    private void setMessageSwitch() {
        String sGroupId = getTrimmedText(etGroupId);
        // Only emptiness is checked, so both fields must hold decimal int text; anything else
        // makes Integer.parseInt throw NumberFormatException, which this method does not catch.
        if (TextUtils.isEmpty(sGroupId)) {
            ToastUtil.getInstance().showShort("请输入 groupId");
            return;
        }
        String sSwitchStatus = getTrimmedText(etMessageSwitch);
        if (TextUtils.isEmpty(sSwitchStatus)) {
            ToastUtil.getInstance().showShort("请设置 switchStatus 免打扰状态");
            return;
        }
        // Clearing runs before parsing, so the output panes are emptied even if the parse below
        // throws.
        clearResponseViews();
        int groupId = Integer.parseInt(sGroupId);
        int switchStatus = Integer.parseInt(sSwitchStatus);
        FhApiRequestManager.getSharedInstance().getMessageSwitchSet(groupId, switchStatus, new ResponseListener<MessageSwitchSetBean>() {
            @Override
            public void onSuccess(MessageSwitchSetBean data) {
                // The response object's own status goes into the status line, and the whole object
                // is shown as JSON through JsonUtil.
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void requestMessageSwitchGet() {
        String sGroupId = getTrimmedText(etGroupId);
        if (TextUtils.isEmpty(sGroupId)) {
            ToastUtil.getInstance().showShort("请输入 groupId");
            return;
        }
        clearResponseViews();
        // Same parse rule as setMessageSwitch: a non-numeric group id throws from Integer.parseInt
        // after the panes were cleared.
        int groupId = Integer.parseInt(sGroupId);
        FhApiRequestManager.getSharedInstance().getMessageSwitchGet(groupId, new ResponseListener<MessageSwitchGetBean>() {
            @Override
            public void onSuccess(MessageSwitchGetBean data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void getMessageGroupInfo() {
        clearResponseViews();
        // Needs no input, so it clears the panes and sends the request straight away.
        FhApiRequestManager.getSharedInstance().getMessageGroupInfo(new ResponseListener<MessageGroupInfoEntity>() {
            @Override
            public void onSuccess(MessageGroupInfoEntity data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void getMessageRecords() {
        String sGroupId = getTrimmedText(etGroupId);
        if (TextUtils.isEmpty(sGroupId)) {
            ToastUtil.getInstance().showShort("请输入 groupId");
            return;
        }
        clearResponseViews();
        int groupId = Integer.parseInt(sGroupId);
        // After the parsed group id the call passes the fixed values 1, 10 and 0, so the record
        // request does not depend on any other field on the screen.
        FhApiRequestManager.getSharedInstance().getMessageRecord(groupId, 1, 10, 0, new ResponseListener<MessageRecordEntity>() {
            @Override
            public void onSuccess(MessageRecordEntity data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void bindUserPhone() {
        String phone = getTrimmedText(etBindUserPhone);
        String smsCode = getTrimmedText(etBindUserPhoneSmsCode);
        // Phone is checked before the code, so when both are blank only the phone toast appears.
        if (!EmptyCheckUtil.isValid(phone)) {
            ToastUtil.getInstance().showShort("请输入号码");
            return;
        }
        if (!EmptyCheckUtil.isValid(smsCode)) {
            ToastUtil.getInstance().showShort("请输入验证码");
            return;
        }
        clearResponseViews();
        // Both callbacks go to showResponse with the HTTP status and raw body; the Throwable given
        // on failure is not shown.
        FhApiRequestManager.getSharedInstance().verifyPhoneCode(phone, smsCode, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                showResponse(statusCode, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                showResponse(statusCode, responseBody);
            }
        });
    }

    private void checkBindPhone() {
        String phone = getTrimmedText(etCheckBindPhone);
        if (!EmptyCheckUtil.isValid(phone)) {
            ToastUtil.getInstance().showShort("请输入号码");
            return;
        }
        clearResponseViews();
        // Reads etCheckBindPhone and calls sendPhoneCode with it, giving the raw status and body
        // on either outcome.
        FhApiRequestManager.getSharedInstance().sendPhoneCode(phone, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                showResponse(statusCode, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                showResponse(statusCode, responseBody);
            }
        });
    }

    /**
     * type is one of the SmsCodeType strings passed by the three check handlers and is sent
     * between phone and code in the request.
     */
    private void checkValidationCode(String type) {
        String phone = getTrimmedText(etCheckValidationCode);
        String smsCode = getTrimmedText(etCheckValidationSmsCode);
        if (!EmptyCheckUtil.isValid(phone)) {
            ToastUtil.getInstance().showShort("请输入号码");
            return;
        }
        if (!EmptyCheckUtil.isValid(smsCode)) {
            ToastUtil.getInstance().showShort("请输入验证码");
            return;
        }
        clearResponseViews();
        FhApiRequestManager.getSharedInstance().sendPhoneCodeWithEvent(phone, type, smsCode, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                showResponse(statusCode, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                showResponse(statusCode, responseBody);
            }
        });
    }

    /**
     * Sends a code for the number in etSendValidationCodeMsg, tagged with the given SmsCodeType
     * string, through sendSignedSmsCode.
     */
    private void sendValidationCode(String type) {
        String phone = getTrimmedText(etSendValidationCodeMsg);
        if (!EmptyCheckUtil.isValid(phone)) {
            ToastUtil.getInstance().showShort("请输入号码");
            return;
        }
        clearResponseViews();
        FhApiRequestManager.getSharedInstance().sendSignedSmsCode(phone, type, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                showResponse(statusCode, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                showResponse(statusCode, responseBody);
            }
        });
    }

    private void reportReminders(boolean isSingle) {

        final List<ReminderConvertInfo> reminderReportList = new ArrayList<>();
        if (isSingle) {
            // operationTime is one second past the current clock, and the digest input joins it, a
            // fresh clock read and the user id with underscores, e.g. "1001000_1000000_<userId>"
            // when the clock reads 1000000.
            long operationTime = System.currentTimeMillis() + 1000;
            String uniqueIdentify = DigestFactory.digest(operationTime + "_" + (System.currentTimeMillis()) + "_" + SyroRaController.getInstance().getUserId());
            ReminderConvertInfo reminderReport = new ReminderConvertInfo("测试单条上报(成功或者失败)---标题", "测试单条上报(成功或者失败)----内容", 3, operationTime, uniqueIdentify);
            reminderReportList.add(reminderReport);
        } else {
            // Batch mode builds 33 records numbered 0 to 32 in their titles and contents.
            int count = 33;
            for (int i = 0; i < count; i++) {
                String title = "测试多条上报(成功或者失败)---标题---> " + i;
                String content = "测试多条上报(成功或者失败)----内容---> XXXXXX凑字数显示多行XXXXXX" + i;
                long operationTime = System.currentTimeMillis() + 1000;
                // Adding i to the middle clock value gives each record a different digest input
                // even when all are built in the same millisecond, e.g. "t+1000_t_u" for i=0 and
                // "t+1000_t+1_u" for i=1.
                String uniqueIdentify = DigestFactory.digest(operationTime + "_" + (System.currentTimeMillis() + i) + "_" + SyroRaController.getInstance().getUserId());
                ReminderConvertInfo reminderReport = new ReminderConvertInfo(title, content, 3, operationTime, uniqueIdentify);
                reminderReportList.add(reminderReport);
            }
        }
        clearResponseViews();
        FhApiRequestManager.getSharedInstance().reportRemindMessages(reminderReportList, new ResponseListener<RemindMessageReportEntity>() {
            @Override
            public void onSuccess(RemindMessageReportEntity data) {
                // The response is walked only when data and its DataBean are non-null; otherwise
                // showResponse is skipped and the list goes to saveFailedReports unchanged.
                if (data != null) {
                    RemindMessageReportEntity.DataBean resultObject = data.getData();
                    if (resultObject != null) {
                        List<RemindMessageReportEntity.DataBean.RemindMessageReportBean> list = resultObject.getDataList();
                        if (list != null && !list.isEmpty()) {
                            // For each returned bean, every local record with a matching
                            // uniqueIdentify gets that bean's success flag, so 33 local records
                            // are compared against each bean in batch mode.
                            for (RemindMessageReportEntity.DataBean.RemindMessageReportBean bean : list) {
                                if (bean == null) {
                                    continue;
                                }
                                String uniqueIdentify = bean.getUniqueIdentify();
                                for (ReminderConvertInfo reminder : reminderReportList) {
                                    if (reminder == null) {
                                        continue;
                                    }
                                    if (uniqueIdentify.equals(reminder.getUniqueIdentify())) {
                                        reminder.setOperationSuc(bean.isOperationSuc());
                                    }
                                }
                            }
                        }
                        showResponse(data.getStatus(), JsonUtil.toJson(data));
                    }
                }
                // Called after any matched flags were copied, so ReminderInfoUpload receives the
                // list with the server results applied.
                ReminderInfoUpload.getInstance().saveFailedReports(reminderReportList);
            }

            @Override
            public void onFail(int errCode, String message) {
                // On failure the whole list is handed over with no flags set, then the error code
                // and message are shown.
                ReminderInfoUpload.getInstance().saveFailedReports(reminderReportList);
                showResponse(errCode, message);
            }
        });
    }

    private void requestMallGroupList() {
        clearResponseViews();
        FhApiRequestManager.getSharedInstance().getMallGroupList(new ResponseListener<MallGroupListInfo>() {
            @Override
            public void onSuccess(MallGroupListInfo data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void requestMallSortList() {
        clearResponseViews();
        // Uses the fixed mall id "3"; requestMallInfo uses the same id and
        // requestShoppingMallDetail uses "41".
        String mall_id = "3";
        FhApiRequestManager.getSharedInstance().getMallSortList(mall_id, new ResponseListener<MallSortListInfo>() {
            @Override
            public void onSuccess(MallSortListInfo data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void requestMallInfo() {
        clearResponseViews();
        String mall_id = "3";
        FhApiRequestManager.getSharedInstance().getMallInfoById(mall_id, new ResponseListener<MallInfo>() {
            @Override
            public void onSuccess(MallInfo data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void requestShoppingMallDetail() {
        clearResponseViews();
        String mall_id = "41";
        FhApiRequestManager.getSharedInstance().getMallDetail(mall_id, new ResponseListener<MallShoppingConfigs>() {
            @Override
            public void onSuccess(MallShoppingConfigs data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void onShoppingRecommendClick(Void view) {
        requestShoppingData();
    }

    private void requestShoppingData() {
        clearResponseViews();
        // Page 1 with a page size of 1 asks for a single entry of type 0.
        int page = 1;
        int pageSize = 1;
        int type = 0;
        FhApiRequestManager.getSharedInstance().getMallDetailListData(page, pageSize, type, new ResponseListener<MallShoppingData>() {
            @Override
            public void onSuccess(MallShoppingData data) {
                showResponse(data.getStatus(), JsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                showResponse(errCode, message);
            }
        });
    }

    private void onOneQuickLoginClick(Void view) {
        // The login and bind buttons both call oneQuickLogin and differ only in this boolean (true
        // here, false in the bind handler); both listeners leave success and cancel empty.
        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).oneQuickLogin(mActivity,
                true, new IFhLoginListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void onOneQuickLoginBindClick(Void view) {
        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).oneQuickLogin(mActivity,
                false, new IFhLoginListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showResponse(int statusCode, String responseBody) {
        // Output is two lines, e.g. "statusCode:   200" then "responseBody:   {...}";
        // ResponseListener callers pass the response's own status and JSON instead of an HTTP
        // code.
        tvResponse.setText("");
        StringBuffer sb = new StringBuffer();
        sb.append("statusCode:   " + statusCode + "\n");
        sb.append("responseBody:   " + responseBody);
        tvResponse.setText(sb.toString());
    }

    /**
     * 清空请求响应数据
     */
    private void clearResponseViews() {
        // Called before each request, so only the latest outcome stays on screen.
        tvRequest.setText("");
        tvResponse.setText("");
    }

    /**
     * 清空文本框
     */
    private void resetInputs() {
        // Empties all eight input fields, then the output panes, hides the HTTP block and drops
        // the stored reminder failures.
        etSendValidationCodeMsg.setText("");
        etCheckValidationCode.setText("");
        etCheckValidationSmsCode.setText("");
        etCheckBindPhone.setText("");
        etBindUserPhone.setText("");
        etBindUserPhoneSmsCode.setText("");
        etGroupId.setText("");
        etMessageSwitch.setText("");
        clearResponseViews();
        llShowHttpLayout.setVisibility(View.GONE);
        clearReminderCache();
    }

    /**
     * 清空缓存的提醒上报失败数据
     */
    private void clearReminderCache() {
        // Stores an empty string as the saved failed-reminder data, which replaces whatever
        // saveFailedReports kept.
        SharedPreferMagic.getInstance().setSaveReminderReportFailInfo("");
    }

    private String getTrimmedText(EditText editText) {
        // Surrounding whitespace is removed, so "  123 " becomes "123", and a field of spaces
        // reads as empty and fails the callers' emptiness checks.
        return editText.getText().toString().trim();
    }

    private void initStepIndicator() {
        // Three steps, with position 1 marked as completed and colours taken from the app's colour
        // resources.
        mStepIndicator.setSize(3);
        mStepIndicator.setBarColor(ContextCompat.getColor(mActivity, R.color.fh_main_dddddd));
        mStepIndicator.setThumbColor(ContextCompat.getColor(mActivity, R.color.fh_main_FF5658));
        mStepIndicator.setCompletedPosition(1);
    }

    private void initTitleBar() {
        // Colours the status bar spacer view; the boolean is passed to the base class method
        // unchanged.
        setStatusBarFix(status_bar_fix, R.color.fh_main_FAFAFA, true);
        fl_back.setVisibility(View.VISIBLE);
        tv_title.setText("调试页面");
    }

    private void initTabLayoutMargin() {
        // Both tabs get the same left margin, computed for two tabs, by changing their existing
        // LayoutParams objects in place.
        int tabMargin = initTabMargin(2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTabTb.getLayoutParams();
        layoutParams.leftMargin = tabMargin;
        LinearLayout.LayoutParams layoutParamsJd = (LinearLayout.LayoutParams) llTabJd.getLayoutParams();
        layoutParamsJd.leftMargin = tabMargin;
    }

    public int initTabMargin(int tabSize) {
        // Subtracts 30dp of padding on each side from the device width and splits the rest into
        // tabSize + 1 gaps with integer division; e.g. width 1080 with 30dp = 90px gives (1080 -
        // 180) / 3 = 300.
        int tabMargin = ((Session.getInstance().getDevWidth() - 2 * DensityUtil.dp2px(AppContextHolder.getContext(), 30))) / (tabSize + 1);
        return tabMargin;
    }

    @Override
    protected void onDestroy() {
        // The unbind and bus unregister follow the base class teardown; unbinder is checked
        // because it is null when setContentView never ran.
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        // Without this the bus would keep delivering DebugEvent to a destroyed activity whose
        // views were unbound.
        EventBusHelper.unRegisterEventBus(this);
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DebugEvent event) {
        if (event == null) {
            return;
        }
        // The HTTP block becomes visible for any non-null event, even when its data is not a map.
        llShowHttpLayout.setVisibility(View.VISIBLE);
        int what = event.what;
        Object eventData = event.data;
        StringBuffer sb = new StringBuffer();
        if (eventData instanceof Map) {
            // Keys are assumed to be Strings; each entry is written as "key ---> value", e.g.
            // {"groupId":5} gives "groupId ---> 5".
            Map<String, Object> params = (Map<String, Object>) eventData;
            // Map entries are printed only for the WHAT_DEBUG_LOG code with a non-empty map; other
            // events still get the session lines below.
            if (what == DebugEvent.WHAT_DEBUG_LOG && !params.isEmpty()) {
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        value = String.valueOf(value);
                    }
                    sb.append(key + " ---> " + value + "\n");
                }
            }
        }
        // Session token and user id are appended for every event, so the pane ends with these two
        // lines even when nothing else was printed.
        sb.append("access_token ---> " + Session.getInstance().getToken() + "\n");
        sb.append("user_Id ---> " + Session.getInstance().getUserId());
        tvRequest.setText("");
        tvRequest.setText(sb);
    }

    /**
     * Constant type strings passed to sendSignedSmsCode and sendPhoneCodeWithEvent; as interface
     * fields they are implicitly public static final.
     */
    interface SmsCodeType {
        String VALIDATION_CODE_TYPE = "validation_code";
        String BIND_PAYMENT_CODE_TYPE = "bind_payment_validation_code";
        String BIND_PHONE_CODE_TYPE = "bind_phone";
    }

    /**
     * Bus message for this screen; onEventMainThread reads its what and data fields, so posters
     * set both through this constructor.
     */
    public static class DebugEvent extends EventMessage {

        /**
         * The what code onEventMainThread checks before it prints the map data.
         */
        public static final int WHAT_DEBUG_LOG = 1638;

        public DebugEvent(int what, Object data) {
            super(what, data);
        }
    }

    //定义接口解析结构
    public void requestAppPermissions(String params, Object callBack) {
        try {
            // Reads the three keys openTestDebugPath encodes; a missing platform_type leaves
            // getInteger null, the int unboxing throws, and the catch block below takes over with
            // no callback made.
            JSONObject json = StringUtils2.parseJson(params);
            int platform_type = json.getInteger("platform_type");
            String id = json.getString("id");
            String extra_type = json.getString("extra_type");
            LogUtil.debug("DebugActivity==>platformType:" + platform_type);
            LogUtil.debug("DebugActivity==>id:" + id);
            LogUtil.debug("DebugActivity==>extraMap:" + extra_type);
            // Only an ICommonClick callback is answered; any other object, or null, is left
            // without a reply.
            if (callBack instanceof ICommonClick) {
                ((ICommonClick) callBack).onUrlClick("test callback success platformType:" + platform_type
                        + ",id:" + id + ",extraMap:" + extra_type);
            }
        } catch (Exception e) {
            // Parse or lookup errors end up here and are only printed, so the caller gets no
            // signal that the call failed.
            e.printStackTrace();
        }
    }
}
