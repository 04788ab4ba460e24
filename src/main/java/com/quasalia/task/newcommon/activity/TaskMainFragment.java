/*
 * Builds the task home screen as one RecyclerView whose sections come from a fixed list of models
 * fed to TaskMainAdapter. TaskMainPresenter is built around that adapter and the root view and
 * performs the network loads. EventBus events and onResume trigger exposure top-ups, refreshes and
 * a reset of the show-all list. A scroll listener measures the header, title bar cover and
 * background image once. It then fades these views by the scroll distance, so the cover appears as
 * the header scrolls away.
 */
package com.quasalia.task.newcommon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasalia.task.R;
import com.quasalia.task.base.StatusBarTinter;
import com.quasalia.task.controller.TaskMainController;
import com.quasalia.task.newcommon.adapater.TaskMainAdapter;
import com.quasalia.task.newcommon.adapater.model.TmaBannerModel;
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskModel;
import com.quasalia.task.newcommon.adapater.model.TmaMarginModel;
import com.quasalia.task.newcommon.adapater.model.TmaMineModel;
import com.quasalia.task.newcommon.adapater.model.TmaRedPacketModel;
import com.quasalia.task.newcommon.adapater.model.TmaSignModel;
import com.quasalia.task.newcommon.adapater.model.TmaTelephoneChargeModel;
import com.quasalia.task.newcommon.adapater.model.TmaTopTitleModel;
import com.quasalia.task.newcommon.event.ClickTaskTabEvent;
import com.quasalia.task.newcommon.event.ExposureTaskEvent;
import com.quasalia.task.newcommon.factory.ListenerFactory;
import com.quasalia.task.newcommon.presenter.common.ITaskMainView;
import com.quasalia.task.newcommon.presenter.common.PresenterParams;
import com.quasalia.task.newcommon.presenter.common.TaskMainPresenter;
import com.quasalia.task.newcommon.presenter.fh.ApiManage;
import com.quasalia.task.protocol.ITaskRouterToFhApp;
import com.talvotix.base.FanfuanCommonFragment;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.utils.ViewUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.dilutions.annotations.FragmentArg;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskMainFragment extends FanfuanCommonFragment {

    private final String TAG = "TaskMainFragment";
    @FragmentArg("jumpType")
    private int jumpType;
    @FragmentArg("tabName")
    private String tabName;

    private RecyclerView rv_fct_content;
    private View v_title_bar_cover;
    private ImageView iv_conver_bg;
    private ImageView iv_fct_bg_1;
    private StatusBarTinter statusBarFixUtils;
    private TaskMainAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so initAdapterData clears and refills it in
     * place rather than replacing it.
     */
    private List<MultiItemEntity> viewData = new ArrayList<>();
    private ITaskMainView mainView;
    private TaskMainPresenter mPresenter;
    // 存放导航到顶部的距离值
    private int mScrollY;
    // 头部控件的高度
    private int mHeadHeight;
    /**
     * Measured height of the title bar cover; it is subtracted from the header and background
     * heights to get the distance over which each fade runs.
     */
    private int mTopBarHeight;
    // 透明度
    private float mAlphaRate;
    /**
     * True when jumpType is non-zero. It shows the back button and decides whether iv_conver_bg or
     * v_title_bar_cover is the view that fades in on scroll.
     */
    private boolean isJumpActivity;
    /**
     * Item at adapter position 0, captured on the first scroll that finds it; its alpha moves
     * opposite to the title bar's.
     */
    private View headerView;
    private int mFctBg1Height;
    private float mFctBg1AlphaRate;

    private void onBackClicked(View view) {
        mActivity.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_task;
    }

    @Override
    protected void initView(View view) {
        // Order matters: initRecyclerView must create mAdapter before initPresenter passes it into
        // PresenterParams, and initData needs mPresenter set or requestAllNetData does nothing.
        initIntiData(view);
        initTitle(view);
        initRecyclerView(view);
        initPresenter(view);
        initLoadingView();
        initData();
    }

    @Override
    public void onAttach(Activity activity) {
        // Registers for events here; onDestroy unregisters, and any exception in either step is
        // only printed.
        super.onAttach(activity);
        try {
            EventBus.getDefault().register(this);
            Bundle bundle = getArguments();
            // If there are no arguments the fields keep their defaults. An empty or missing tab
            // name is replaced with a fixed label so the title is never blank.
            if (bundle != null) {
                jumpType = bundle.getInt("jumpType");
                tabName = bundle.getString("tabName");
                if (StringUtils.isEmpty(tabName)) {
                    tabName = "赚金豆";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the section order: top title, mine, sign, banner, bean task, red packet, telephone
     * charge. A 50 dp margin model closes the list as bottom spacing. Only the top title model
     * receives jumpType and tabName.
     */
    private void initAdapterData() {
        viewData.clear();
        TmaTopTitleModel topTitleModel = new TmaTopTitleModel();
        topTitleModel.setJumpType(jumpType);
        topTitleModel.setTabName(tabName);
        viewData.add(topTitleModel);
        TmaMineModel tmaMineModel = new TmaMineModel();
        viewData.add(tmaMineModel);
        TmaSignModel tmaSignModel = new TmaSignModel();
        viewData.add(tmaSignModel);
        TmaBannerModel tmaBannerModel = new TmaBannerModel();
        viewData.add(tmaBannerModel);
        TmaBeanTaskModel tmaBeanTaskModel = new TmaBeanTaskModel();
        viewData.add(tmaBeanTaskModel);
        TmaRedPacketModel redPacketModel = new TmaRedPacketModel();
        viewData.add(redPacketModel);
        TmaTelephoneChargeModel redPacketModel2 = new TmaTelephoneChargeModel();
        viewData.add(redPacketModel2);
        TmaMarginModel btModel = new TmaMarginModel();
        btModel.setMarginDp(50);
        btModel.setColorId(R.color.talvotix_F3F4F5);
        viewData.add(btModel);
    }

    private void initData() {
        initAdapterData();
        requestAllNetData();
    }

    private void initIntiData(View view) {
        // Hands this fragment to the shared controller; onDestroy calls releaseTaskClick with this
        // fragment's hash code as a string.
        TaskMainController.Companion.getLazyInstance().applyTaskClick(this);
    }

    private void initLoadingView() {
        if (null != mainView) {
            mainView.initLoadingView();
        }
    }

    private void initPresenter(View view) {
        // The presenter owns the view helper it returns, and the adapter gets a reference back to
        // the presenter so its items can reach it.
        mPresenter = new TaskMainPresenter(getActivity(), this, new PresenterParams(mAdapter, view));
        mainView = mPresenter.getMainViwe();
        mPresenter.attachView(mainView);

        if (mAdapter != null) {
            mAdapter.setPresenter(mPresenter);
        }
    }

    private void initRecyclerView(View view) {
        rv_fct_content = view.findViewById(R.id.rv_fct_content);
        // Built with the application context rather than the activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        rv_fct_content.setLayoutManager(mLayoutManager);
        mAdapter = new TaskMainAdapter(viewData, mActivity, this);
        rv_fct_content.setAdapter(mAdapter);
        rv_fct_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Heights are read lazily on the first scroll, when layout has been measured. If
                // item 0 is not attached, mHeadHeight stays 0 and all three heights are measured
                // again on the next scroll.
                if (mHeadHeight == 0) {
                    headerView = mLayoutManager.findViewByPosition(0);
                    if (headerView != null) {
                        mHeadHeight = headerView.getMeasuredHeight();
                    }
                    mTopBarHeight = v_title_bar_cover.getMeasuredHeight();
                    mFctBg1Height = iv_fct_bg_1.getMeasuredHeight();
                }
                topBarAnimation(dy, mLayoutManager);
            }
        });
    }

    private void initTitle(View view) {
        getTitleBar().setCustomTitleBar(-1);
        View statusBarView = view.findViewById(R.id.status_bar_fix);
        statusBarFixUtils = new StatusBarTinter(mActivity, statusBarView);
        statusBarFixUtils.setupStatusBar();

        // Any non-zero jump type, not a specific value, switches to the launched-screen layout.
        isJumpActivity = jumpType != 0;

        v_title_bar_cover = view.findViewById(R.id.cl_top_bar_cover);
        iv_conver_bg = view.findViewById(R.id.iv_conver_bg);
        iv_conver_bg.setBackgroundResource(R.color.talvotix_root_bg);

        iv_fct_bg_1 = view.findViewById(R.id.iv_fct_bg_1);

        ImageView backView = view.findViewById(R.id.iv_back);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView ruleView = view.findViewById(R.id.tv_rule);

        // The view that will fade in on scroll starts fully transparent; the other one stays at
        // its layout alpha.
        if (isJumpActivity) {
            ViewUtil.setViewAlpha(iv_conver_bg, 0.0F);
            ViewUtil.showHideView(backView, true);
        } else {
            ViewUtil.setViewAlpha(v_title_bar_cover, 0.0F);
            ViewUtil.showHideView(backView, false);
        }

        ConstraintLayout rl = view.findViewById(R.id.cl_top_bar_container);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
        // Pushes the top bar below the status bar so it is not drawn under it.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(mActivity);

        titleView.setText(tabName);

        backView.setOnClickListener(v -> onBackClicked(v));
        ruleView.setOnClickListener(v -> ListenerFactory.Companion.getInstance().getListener().onClickUri(ApiManage.getInstance().getNativeTaskRules()));
    }

    /**
     * The bundle keys here must match those read in onAttach.
     */
    public static TaskMainFragment newInstance(int jumpType, String tabName) {
        TaskMainFragment fragment = new TaskMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("jumpType", jumpType);
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExposureTaskEvent(ExposureTaskEvent evnet) {
        try {
            if (null != mAdapter) {
                // Runs on the main thread because the adapter touches views.
                mAdapter.replenishExposureGaBeanTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshNetData() {
        try {
            // Both the presenter and its inner presenter must exist; otherwise the refresh is
            // silently skipped, and any exception is only printed.
            if (null != mPresenter && null != mPresenter.getMPresenter()) {
                mPresenter.refreshNetData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAllNetData() {
        try {
            if (null != mPresenter && null != mPresenter.getMPresenter()) {
                // Same guard as refreshNetData, but requests every section for the first load.
                mPresenter.requestAllNetDataFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickTaskTabEvent(ClickTaskTabEvent clickTaskTabEvent) {
        try {
            if (null != mainView) {
                // 点击任务tab需要将查看所有任务状态取消
                mainView.processDataShowAllTaskList(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering matters because the fragment was registered in onAttach; a skipped
            // unregister would keep it receiving events after destruction.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        TaskMainController.Companion.getLazyInstance().releaseTaskClick(String.valueOf(this.hashCode()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a status bar translucency event on every resume.
        ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp.class).postEventBusKeySetStatusbartranslucent();
        // Refreshes only once the controller reports the required tabs done, so the first load
        // from initData is not repeated on the first resume.
        if (TaskMainController.Companion.getLazyInstance().isRequiredTabsDone()) {
            refreshNetData();
        }
    }


    /**
     * 导航动画
     */
    private void topBarAnimation(int dy, LinearLayoutManager linearLayout) {
        // When item 0 is fully visible the offset is 0. When item 1 is the first fully visible
        // item, the offset is taken exactly from item 0's top, e.g. top -120 gives 120. Further
        // down it accumulates dy. A NO_POSITION result of -1 also falls into the accumulating
        // branch.
        int position = linearLayout.findFirstCompletelyVisibleItemPosition();
        if (position == 0) {
            mScrollY = 0;
        } else if (mScrollY >= 0) {
            if (position == 1) {
                View view = linearLayout.findViewByPosition(0);
                if (view != null) {
                    mScrollY = -view.getTop();
                }
            } else {
                mScrollY += dy;
            }
        } else {
            // A negative offset is reset to 0 so the fades never run below their start values.
            mScrollY = 0;
        }
        // Example: header 600 and top bar 150 give 450, so a scroll of 225 gives alpha 0.5. If
        // altaL is 0 or negative, any positive scroll goes straight to 1 and the division is never
        // reached.
        int altaL = mHeadHeight - mTopBarHeight;
        if (mScrollY == 0) {
            mAlphaRate = 0;
        } else if (mScrollY < altaL) {
            mAlphaRate = 1 * mScrollY * 1.0f / altaL;
        } else if (mScrollY >= altaL) {
            mAlphaRate = 1;
        }

        // In the launched-screen layout the background under the top bar fades in; otherwise the
        // cover view does.
        ViewUtil.setViewAlpha(isJumpActivity ? iv_conver_bg : v_title_bar_cover, mAlphaRate);

        // The header fades out as the top bar fades in.
        ViewUtil.setViewAlpha(headerView, 1.0F - mAlphaRate);

        // Example: background 400 and top bar 150 give 250, so a scroll of 100 leaves the image at
        // 1 - 0.4 = 0.6 alpha.
        int altaBg2 = mFctBg1Height - mTopBarHeight;
        if (mScrollY == 0) {
            mFctBg1AlphaRate = 1;
        } else if (mScrollY < altaBg2) {
            mFctBg1AlphaRate = 1 - (1 * mScrollY * 1.0f / altaBg2);
        } else if (mScrollY >= altaBg2) {
            mFctBg1AlphaRate = 0;
        }

        ViewUtil.setViewAlpha(iv_fct_bg_1, mFctBg1AlphaRate);
    }
}
