package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

/**
 * The view bindings of TestSettingActivity: its fields, and its onViewClick on every id of its @OnClick list (each
 * click view is kept so that unbind can detach its listener).
 */
public class TestSettingActivity_ViewBinding implements Unbinder {
    /** The ids of onViewClick's @OnClick list besides mTopBarBack, which is bound with its field. */
    private static final int[] CLICK_IDS = {
            R.id.mBtnAliLogin, R.id.mBtnAliLogout, R.id.mBtnOpenTb, R.id.mBtnPayTips, R.id.mBtnAbtest,
            R.id.mBtnAbtestPost, R.id.mBtnReserve, R.id.btn_my_tab, R.id.btn_clean_float_view, R.id.btn_jd_auth,
            R.id.btn_start_count_down, R.id.btn_open_xrzx_page, R.id.btn_discounts_detail, R.id.btn_tbfh_tab,
            R.id.btn_one_click_log, R.id.btn_clean_img_cache, R.id.btn_open_notification_dialog, R.id.btn_open_pdd,
            R.id.btn_crash, R.id.btn_one_click_access_code, R.id.btn_register, R.id.btn_register_ui,
            R.id.btn_cancle_jd_auth, R.id.btn_open_float_view, R.id.btn_open_common_h5, R.id.btn_single_click,
            R.id.btn_stop_count_down, R.id.btn_start_login, R.id.btn_resume_count_down, R.id.btn_pause_count_down,
            R.id.btn_start_login2, R.id.btn_login, R.id.btn_open_pinduoduo, R.id.btn_open_native_order_list,
            R.id.btn_open_native_taobao_fh, R.id.btn_open_native_mall_list, R.id.btn_open_weipinhui2,
            R.id.btn_open_jd_save_money, R.id.btn_open_native_task_new, R.id.btn_fan_helper, R.id.btnWebPrivacy,
            R.id.btnGetPromotionClickRecord, R.id.btnWebProtocol, R.id.btn_bc_live_list, R.id.btnClearPrivilegeCache,
            R.id.btnNewHome, R.id.btnClearConfigCache, R.id.btnMessage, R.id.mBtnShowAuthTop,
            R.id.mBtnShowReportTbInfo, R.id.btnReportPromotionClickEvent, R.id.btn_bc_live_room, R.id.btn_bind_ui,
            R.id.clearSearchCount, R.id.show0buyDialog, R.id.dialogPriority, R.id.turnChain, R.id.searchDialog,
            R.id.csjRewardVideo, R.id.openMeetyourWebview, R.id.openNewUser0SingleGoodsDialog, R.id.clearTbShowRecode,
            R.id.cleanTQMallCache, R.id.clearJsfShowRecode
    };

    private TestSettingActivity target;
    private View topBarBackView;
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public TestSettingActivity_ViewBinding(TestSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestSettingActivity_ViewBinding(final TestSettingActivity target, View source) {
        this.target = target;
        View view;
        // Required lookups: binding throws if the layout lacks any of these ids.
        target.mSwitchMainProtocol = Utils.findRequiredViewAsType(source, R.id.mSwitchMainProtocol, "field 'mSwitchMainProtocol'", Switch.class);
        view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClick'");
        target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", ImageView.class);
        topBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mTvAliInfo = Utils.findRequiredViewAsType(source, R.id.tv_ali_info, "field 'mTvAliInfo'", TextView.class);
        target.mTvOblatiaInfo = Utils.findRequiredViewAsType(source, R.id.tv_oblatia_info, "field 'mTvOblatiaInfo'", TextView.class);
        target.mTvOpenUdid = Utils.findRequiredViewAsType(source, R.id.tv_openUdid, "field 'mTvOpenUdid'", TextView.class);
        target.mTvRegId = Utils.findRequiredViewAsType(source, R.id.tv_xm_regid, "field 'mTvRegId'", TextView.class);
        target.mTvMYUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_user_info, "field 'mTvMYUserInfo'", TextView.class);
        target.ivLookGifPic = Utils.findRequiredViewAsType(source, R.id.iv_look_gif_pic, "field 'ivLookGifPic'", ImageView.class);
        target.ivLookLongPic = Utils.findRequiredViewAsType(source, R.id.iv_look_long_pic, "field 'ivLookLongPic'", ImageView.class);
        target.ivLookBigPic = Utils.findRequiredViewAsType(source, R.id.iv_look_big_pic, "field 'ivLookBigPic'", ImageView.class);
        target.mTvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'mTvFilename'", TextView.class);
        target.mTvNotifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_notify_status, "field 'mTvNotifyStatus'", TextView.class);
        target.mTvOpenNotifyInfo = Utils.findRequiredViewAsType(source, R.id.tv_open_notification_info, "field 'mTvOpenNotifyInfo'", TextView.class);
        target.mTvOaid = Utils.findRequiredViewAsType(source, R.id.tv_oaid, "field 'mTvOaid'", TextView.class);
        target.mTvOaidReflect = Utils.findRequiredViewAsType(source, R.id.tv_oaid_reflect, "field 'mTvOaidReflect'", TextView.class);
        target.mTvOaidSwitch = Utils.findRequiredViewAsType(source, R.id.tv_oaid_switch, "field 'mTvOaidSwitch'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvLastRefuseTime = Utils.findRequiredViewAsType(source, R.id.tv_last_refuse_time, "field 'mTvLastRefuseTime'", TextView.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        target.tvHtml = Utils.findRequiredViewAsType(source, R.id.tv_html, "field 'tvHtml'", TextView.class);
        // Every other click view only gets the handler; the activity keeps no field for them.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClick'");
            clickViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        TestSettingActivity target = this.target;
        // A second unbind throws, so the activity must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitchMainProtocol = null;
        target.mTopBarBack = null;
        target.mTopBarText = null;
        target.mTvInfo = null;
        target.mTvAliInfo = null;
        target.mTvOblatiaInfo = null;
        target.mTvOpenUdid = null;
        target.mTvRegId = null;
        target.mTvMYUserInfo = null;
        target.ivLookGifPic = null;
        target.ivLookLongPic = null;
        target.ivLookBigPic = null;
        target.mTvFilename = null;
        target.mTvNotifyStatus = null;
        target.mTvOpenNotifyInfo = null;
        target.mTvOaid = null;
        target.mTvOaidReflect = null;
        target.mTvOaidSwitch = null;
        target.mProgressBar = null;
        target.mTvLastRefuseTime = null;
        target.mTvSpeed = null;
        target.tvHtml = null;

        topBarBackView.setOnClickListener(null);
        topBarBackView = null;
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
