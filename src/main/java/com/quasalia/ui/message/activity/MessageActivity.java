package com.quasalia.ui.message.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.message.adapter.MessageAdapter;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.message.interfaces.IMessageView;
import com.quasalia.ui.message.interfaces.OnMessageItemClickListener;
import com.quasalia.ui.message.presenter.MessageInfoPresenter;
import com.quasalia.utils.NotificationUtils;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.library.util.DensityUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list screen. It shows each message type's count and a banner asking the user to turn on
 * system notifications while they are off.
 */
public class MessageActivity extends AbsAppCompatActivity implements IMessageView {
    public static final int MESSAGE_TYPE_ALL = 0;
    @BindView(R.id.include_goto_setting_notifty_tip)
    LinearLayout llGotoSettingNotiTip;
    @BindView(R.id.iv_close_noti_tip)
    ImageView ivCloseTip;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    private PermissionPageUtil mPermissionPageUtil;
    MessageInfoPresenter mPresenter;
    private MessageAdapter mMessageAdapter;
    private LinearLayoutManager mLayoutManager;
    private MessageInfoEntity mMessageInfo;
    private int mNotiTipHeight;
    /**
     * Holds the last visibility applied to the banner margins. -1 matches no View constant, so the
     * first setGotoSettingNotiTipVisibility call always sets the margins.
     */
    private int mLastNotiTipStatus = -1;

    @Override
    protected void prepareData() {
        mPresenter = new MessageInfoPresenter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        mMessageAdapter = new MessageAdapter(this);
        mRvMessage.setLayoutManager(mLayoutManager);
        mRvMessage.setAdapter(mMessageAdapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message);
        // Binding must follow setContentView, because it looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "my", "my_msg_uv");
    }

    @Override
    protected void initializeViews() {
        setStatusBarFix();
        initGotoSettingNotifyTip();
        initListener();
    }

    @Override
    protected void initializeData() {
        if (null != mLoadingView) {
            mLoadingView.setLoadingViewRootBg(R.color.color_FFF3F4F5);
            mLoadingView.showLoading();
        }
        // The loading state shows until updateMessageInfo swaps it for the content, empty, failed
        // or no-network state.
        mPresenter.loadMessageInfo(1);
    }


    public void setStatusBarFix() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(this));
        mStatusBarFix.setLayoutParams(layoutParams);
        // On KitKat and above, the strip colour depends on StatusBarUtil's device checks or API
        // 23+. Below KitKat the colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.common_default_bg_color));
            } else {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFF3F4F5));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the banner hides once the user comes back from
        // enabling notifications in system settings.
        checkNotiSwitch();
    }

    private void initGotoSettingNotifyTip() {
        // This cast assumes the layout gives the banner a GradientDrawable background.
        GradientDrawable gradientDrawable = (GradientDrawable) llGotoSettingNotiTip.getBackground();
        // mutate() keeps the corner-radius change from reaching other views that share this
        // drawable's state.
        gradientDrawable.mutate();
        gradientDrawable.setCornerRadius(0);
        llGotoSettingNotiTip.setBackground(gradientDrawable);
        ivCloseTip.setPadding(DensityUtil.dip2px(this, 9), 0, DensityUtil.dip2px(this, 9), 0);
        // The banner height is cached as the top margin that pushes the list and loading view
        // below the banner.
        mNotiTipHeight = (int) FrameworkApplication.getContext().getResources().getDimension(R.dimen.notifty_tip_h);
        checkNotiSwitch();
    }


    private void initListener() {
        mLoadingView.setOnLoadingBtnClickListener(() -> retryLoadData());
        mMessageAdapter.setOnItemClickListener(this::onMessageItemClick);
    }

    @SingleFuncClick
    private void onMessageItemClick(View itemView, MessageInfoEntity.Data item, int position) {
        // Without a network only a toast appears, and no count is cleared.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            PageJumpUtil.openMessageDetail(this, item.getMessageType(), item.getTypeText());
            // Clears only this type's count locally. isJpush is false, so no red-dot request is
            // sent.
            cleanMessage(item.getMessageType(), false);
            if (item != null) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my",
                        "my_msg_" + item.getMessageType());
            }
        } else {
            ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
        }
    }


    private void cleanMessage(int type, boolean isJpush) {
        // Type 0 means all types. If there is nothing to clear, only a toast appears and the
        // adapter is not refreshed.
        if (MESSAGE_TYPE_ALL == type && (null == mMessageInfo || mMessageInfo.getCount() == 0)) {
            ToastUtil.getInstance().showShort(getString(R.string.message_clean_message));
            return;
        }
        if (null != mPresenter && isJpush) {
            mPresenter.requestRedDots(type);
        }
        setCountZeros(type, mMessageInfo.getData());
    }


    private void setCountZeros(int type, ArrayList<MessageInfoEntity.Data> datas) {
        // Type 0 zeroes every item, while any other type zeroes only the first matching item. Null
        // items are skipped, and the adapter is refreshed even for an empty list.
        if (!(null == datas || datas.size() <= 0)) {
            for (int i = 0; i < datas.size(); i++) {
                MessageInfoEntity.Data item = datas.get(i);
                if (item == null) {
                    continue;
                }
                if (type == MESSAGE_TYPE_ALL) {
                    item.setCount(0);
                } else if (item.getMessageType() == type) {
                    item.setCount(0);
                    break;
                }
            }
        }
        mMessageAdapter.setData(mMessageInfo);
    }


    private void checkNotiSwitch() {
        try {
            if (null != llGotoSettingNotiTip) {
                boolean switchStatus = NotificationUtils.areNotificationsEnabled(mActivity);
                int isOpen = Session.getInstance().getMessageListNotiTips();
                // The banner shows only when notifications are off and the stored flag is still 0.
                // Closing the banner stores 1.
                if (!switchStatus && isOpen == 0) {
                    setGotoSettingNotiTipVisibility(View.VISIBLE);
                } else {
                    setGotoSettingNotiTipVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            //捕获所有的异常
        }
    }

    private void setGotoSettingNotiTipVisibility(int visibility) {
        if (llGotoSettingNotiTip.getVisibility() != visibility) {
            llGotoSettingNotiTip.setVisibility(visibility);
        }
        // Margins are recomputed only when the visibility changes. This is tracked apart from the
        // view's own visibility.
        if (mLastNotiTipStatus != visibility) {
            mLastNotiTipStatus = visibility;
            int headHeight = 0;
            if (visibility == View.VISIBLE) {
                headHeight = mNotiTipHeight;
            }
            RelativeLayout.LayoutParams lpLoad = (RelativeLayout.LayoutParams) mLoadingView
                    .getLayoutParams();
            // The list and the loading view both move down by the banner height, or by 0 when the
            // banner is hidden, so the banner never covers them.
            lpLoad.topMargin = headHeight;
            RelativeLayout.LayoutParams lpRv = (RelativeLayout.LayoutParams) mRvMessage
                    .getLayoutParams();
            lpRv.topMargin = headHeight;
        }
    }

    private void retryLoadData() {
        if (mLoadingView != null) {
            // Shows loading (4) first. Without a network it switches to no-network (2) after 300
            // ms, so the retry is visibly attempted.
            updateLoading(4);
            if (!NetUtil.isNetworkAvailable(this)) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLoading(2);
                    }
                }, 300L);
            } else {
                mPresenter.loadMessageInfo(1);
            }
        }
    }

    /**
     * State codes: 0 hidden, 1 failed, 2 no network, 3 no data, 4 loading, 5 no inform. Any other
     * code leaves the view unchanged.
     */
    private void updateLoading(int state) {
        if (mLoadingView != null) {
            if (state == 0) {
                mLoadingView.setGone();
            } else if (state == 1) {
                mLoadingView.showLoadFailed();
            } else if (state == 2) {
                mLoadingView.showNoNetwork();
            } else if (state == 3) {
                mLoadingView.showNoData();
            } else if (state == 4) {
                mLoadingView.showLoading(0);
            } else if (state == 5) {
                mLoadingView.showNoInform();
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_close_noti_tip, R.id.btn_open_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close_noti_tip:
                setGotoSettingNotiTipVisibility(View.GONE);
                // Storing 1 keeps the banner hidden on later checks, because checkNotiSwitch shows
                // it only for 0.
                Session.getInstance().setMessageListNotiTips(1);
                break;
            case R.id.btn_open_tip:
                if (mPermissionPageUtil == null) {
                    // Created lazily on the first tap and then reused.
                    mPermissionPageUtil = new PermissionPageUtil(this);
                }
                mPermissionPageUtil.jumpNotificationSetting();
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my", "open_notice_msg");
                break;
        }
    }

    @Override
    public void updateMessageInfo(MessageInfoEntity info, int code) {
        // code 3: no network, code 2: request failed
        if (code == 3) {
            updateLoading(2);
            return;
        }
        // Code 2 or null info gives the failed state. Otherwise the info is kept even with an
        // empty list, so cleanMessage can read its count.
        if (!(code == 2 || info == null)) {
            mMessageInfo = info;
            int count = info.getCount();
            List<MessageInfoEntity.Data> datas = info.getData();
            if (null == datas || datas.size() == 0) {
                updateLoading(5);
                return;
            }
            if (null != mMessageAdapter) {
                mMessageAdapter.setData(info);
            }
            updateLoading(0);
            return;
        }
        updateLoading(1);
    }

    @Override
    public void updateRedDots(int messageType) {

    }


    /** Plain body of the wrapped item click (OnMessageItemClickClosure). */
    static final void onMessageItemClick_aroundBody0(MessageActivity activity, View itemView, MessageInfoEntity.Data item, int position, org.aspectj.lang.JoinPoint joinPoint) {
        activity.onMessageItemClick(itemView, item, position);
    }
}
