/*
 * Shows the detail page for one mall: it reads the mall id and traffic source from its arguments,
 * asks a PrivilegeDetailPresenter to load the mall, and draws the answer that comes back through
 * updateDetail. Until updateDetail chooses a state, the loading controller covers the page. That
 * state is a network error, a general error, an empty page or content. Content fills the header
 * (logo, name, tags, go-to-buy button) and passes the module list to PrivilegeDetailAdapter.
 * mMallEntity, set on success, is shared by the back, go-to-buy and routing handlers. The EventBus
 * subscription lasts from onAttach to onDestroy.
 */
package com.syrora.ui.privilege.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talvotix.http.FhHostSwitch;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.ClickRouteUtils;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.controller.PrivilegeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.PrivilegeViewConfig;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.talvotix.view.CircleImageView;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.base.SyroRaBaseFragment;
import com.syrora.common.CommonClickHandler;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallInfo;
import com.syrora.privilege.presenter.PrivilegeDetailPresenter;
import com.syrora.ui.privilege.adapter.PrivilegeDetailAdapter;
import com.syrora.ui.privilege.model.PrivilegeModels;
import com.syrora.ui.privilege.view.IPrivilegeDetailView;
import com.syrora.utils.StatisticsEvents;
import com.syrora.utils.reportburypoint.ReportUMClicksEventsManager;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.mall.MallPopUpsManager;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks, the loading view's retry button and link clicks
 * passed up from the adapter's text spans.
 */
public class PrivilegeDetailFragment extends SyroRaBaseFragment implements IPrivilegeDetailView, LoadingView.OnSubmitBtnClickListener, OnClickLinkSpanListener {

    /**
     * Argument keys are written by newInstance and read back in onAttach.
     */
    public static final String BUNDLE_PARAM_ID = "id";
    public static final String BUNDLE_PARAM_ENTRANCE = "entrance";
    public static final String BUNDLE_PARAM_STATICS_POSITION = "statics_position";
    private LoadingViewController mLoadingViewCtr;
    private PrivilegeDetailPresenter mPresenter;
    private CommonClickHandler mClickUtil;
    private PrivilegeDetailAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private String mMallId;
    private String mUploadPosition; // 流量来源位置
    /**
     * Null until the first successful load; back then skips its statistics and go-to-buy returns
     * early.
     */
    private MallEntity mMallEntity;

    @BindView(R2.id.rlPrivilegeDetailRootLayout)
    View rlPrivilegeDetailRootLayout;
    @BindView(R2.id.privilegeDetailStatusBarFix)
    View mStatusBarFix;
    @BindView(R2.id.privilegeDetailTitleBar)
    FrameLayout privilegeDetailTitleBar;
    @BindView(R2.id.privilegeDetailLoadingView)
    LoadingView loadingView;
    @BindView(R2.id.fl_back)
    FrameLayout flBack;
    @BindView(R2.id.civMallIcon)
    CircleImageView civMallIcon;
    @BindView(R2.id.tvTitleDesc)
    TextView tvTitleDesc;
    @BindView(R2.id.tagFlow)
    TagFlowLayout tagFlow;
    @BindView(R2.id.llGotoBuy)
    LinearLayout llGotoBuy;
    @BindView(R2.id.tvGotoBuyText)
    TextView tvGotoBuyText;
    @BindView(R2.id.tvReturnRate)
    TextView tvReturnRate;
    @BindView(R2.id.vTopDivideLine)
    View vTopDivideLine;
    @BindView(R2.id.rvMallDetail)
    RecyclerView rvMallDetail;
    @BindView(R2.id.fmpdmi_ll_vipshop_tips)
    View fmpdmiLlVipshopTips;

    /**
     * Looked up with findViewById in initViews rather than bound, so it may be null; initGotoBuy
     * checks for that.
     */
    private View rlMallInfo;

    /**
     * The entrance int and position string are stored separately and combined into one traffic
     * source later, in onAttach.
     */
    public static PrivilegeDetailFragment newInstance(String mallId, int entrance, String position) {
        PrivilegeDetailFragment fragment = new PrivilegeDetailFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_PARAM_ID, mallId);
        args.putInt(BUNDLE_PARAM_ENTRANCE, entrance);
        args.putString(BUNDLE_PARAM_STATICS_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_privilege_detail;
    }

    @Override
    public View getRootLayout() {
        return rlPrivilegeDetailRootLayout;
    }

    @Override
    public View getStatusBarView() {
        return mStatusBarFix;
    }

    @Override
    public View getTitleBarLayout() {
        return privilegeDetailTitleBar;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        flBack.setVisibility(View.VISIBLE);
    }

    /**
     * Arguments are read here, before initViews, so mMallId is set when initData starts the load.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (null != arguments) {
            mMallId = arguments.getString(BUNDLE_PARAM_ID);
            // StatisticsEvents.resolvePosition turns the entrance code and position string into
            // the single source value that every statistics call on this page sends.
            mUploadPosition = StatisticsEvents.resolvePosition(arguments.getInt(BUNDLE_PARAM_ENTRANCE),
                  arguments.getString(BUNDLE_PARAM_STATICS_POSITION));
        }

        try {
            // The isRegistered check keeps a repeated attach from registering twice; registration
            // failures are only logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading controller and adapter are built before initData starts the load, because
     * updateDetail and showLoadSuccess use both of them.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        rlMallInfo = view.findViewById(R.id.rlMallInfo);
        initLoadingView();
        initRecyclerView();
        initNormalViews();
        initData();
        initListener();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    private void initNormalViews() {

    }

    private void initLoadingView() {
        // mTitleBarH comes from the base fragment; the controller is given the title bar height.
        mLoadingViewCtr = new LoadingViewController(loadingView)
              .setTitleBarHeight(mTitleBarH)
              .setOnSubmitBtnClickListener(this);
        mLoadingViewCtr.showLoading();
    }

    private void initRecyclerView() {
        // The adapter starts with no data; showLoadSuccess hands it the mall and its module list.
        mAdapter = new PrivilegeDetailAdapter(mActivity, null);
        mAdapter.setOnClickLinkSpanListener(this);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rvMallDetail.setLayoutManager(mLinearLayoutManager);
        rvMallDetail.setAdapter(mAdapter);
    }

    private void initData() {
        mPresenter = new PrivilegeDetailPresenter(this);
        mPresenter.loadDetail(mMallId);
        mClickUtil = new CommonClickHandler(mActivity);
    }

    private void initListener() {
        rvMallDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider is recomputed on every scroll step.
                setTopDivideLine();
            }
        });
    }

    private void setTopDivideLine() {
        if (mActivity == null) {
            return;
        }
        if (mLinearLayoutManager == null || vTopDivideLine == null) {
            return;
        }
        int topVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // An index of 0 means the first item is still showing, so the divider is hidden; once it
        // scrolls away (index 1 or more) the divider appears. An empty list gives -1 and also
        // hides it.
        vTopDivideLine.setVisibility(topVisibleItemPosition >= 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Butterknife wires both views to this method in PrivilegeDetailFragment_ViewBinding.
     */
    @OnClick({R2.id.fl_back, R2.id.llGotoBuy})
    public void onClickView(View view) {
        int resId = view.getId();
        if (resId == R.id.fl_back) {
            if (mMallEntity != null) {
                StatisticsEvents.clickPageBack(mMallEntity.getMallName(), mUploadPosition);
            }
            doBack();
        } else if (resId == R.id.llGotoBuy) {
            if (mMallEntity == null) {
                return;
            }
            // Routing gets onGotoBuyRouted as its callback. The click statistics on the next line
            // are sent straight after toRoute is called, whatever the route then does.
            ClickRouteUtils.Companion.getInstance().toRoute(mMallEntity.getRedirectRoute(),this::onGotoBuyRouted);
            PrivilegeGaController.Companion.getInstance().clickShoppingCartGuideIcon(createGaModel(mMallEntity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Detaches this view from the presenter; the EventBus unregister below mirrors the
            // register in onAttach.
            mPresenter.detachView();
        }

        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrivilegeModels models) {
        // The event is used only to remove the loading cover; its contents are not read.
        if (models == null) {
            return;
        }
        if (mLoadingViewCtr != null) {
            mLoadingViewCtr.hideLoading();
        }
    }

    public void doBack() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // A null loadingView means the bound views have already been cleared, so retry does
        // nothing.
        if (mActivity == null || null == loadingView) {
            return;
        }
        // Loading is shown first. With no network it is replaced at once by the no-network state,
        // so nothing is requested.
        mLoadingViewCtr.showLoading();
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            mLoadingViewCtr.showNoNetwork(R.color.talvotix_F3F4F5);
        } else {
            mPresenter.loadDetail(mMallId);
        }
    }

    @Override
    public void updateDetail(MallInfo data, int type) {
        try {
            // Checks run in order. Type 4 gives the network error even when data is null. Type 3,
            // missing data or a status other than 200 give the general error. A status of 200 with
            // no payload gives the empty state. Any exception is only logged and leaves the
            // current state on screen.
            if (type == 4) {
                mLoadingViewCtr.showNetError();
            } else if (type == 3 || null == data || data.getStatus() != 200) {
                mLoadingViewCtr.showError();
            } else if (null == data.getData()) {
                mLoadingViewCtr.showEmpty();
            } else {
                showLoadSuccess(data.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadSuccess(MallEntity data) {
        // The entity is stored before the guard below, so it is kept even when the page cannot be
        // drawn.
        mMallEntity = data;
        if (mActivity == null || data == null || mAdapter == null) {
            if (mLoadingViewCtr != null) {
                mLoadingViewCtr.hideLoading();
            }
            return;
        }
        BaseGlideUtil.loadCircleImage(mActivity, data.getLogoUrl(), civMallIcon, R.drawable.fh_main_defalut_cicrle_bg);
        tvTitleDesc.setText(data.getMallName());
        // isFannhuanApp and isSheepApp are inherited flags; only those builds show the name in
        // bold.
        if (isFannhuanApp || isSheepApp) {
            tvTitleDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Tags must be set up before initGotoBuy, because it reads tagFlow's visibility to choose
        // the button margin.
        initTagList(data.getTagList());
        initGotoBuy(data);
        mAdapter.setMallEntity(data);
        mAdapter.setData(data.getMallDetailModuleList());
        StatisticsEvents.exposePageUv(data.getMallName(), mUploadPosition);
        PrivilegeViewConfig.Companion.getInstance().exposureShoppingCartGuideIcon(llGotoBuy, getActivity(), createGaModel(mMallEntity));
    }

    private void initGotoBuy(MallEntity data) {
        // Only a value of 1 shows the button; any other value hides it.
        boolean isShow = data.getDisplayShoppingButton() == 1 ? true : false;
        if (isShow) {
            int topMargin = 0;
            // With tags showing, the button sits 29dp below; without tags it sits 58dp below. At
            // 2x density that is about 58px or 116px.
            if (tagFlow.getVisibility() == View.VISIBLE) {
                topMargin = DensityUtil.dip2px(mActivity, 29f);
            } else {
                topMargin = DensityUtil.dip2px(mActivity, 58f);
            }
            // The layout params are changed in place; this cast assumes llGotoBuy sits in a
            // RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llGotoBuy.getLayoutParams();
            lp.topMargin = topMargin;
            tvGotoBuyText.setText(data.getBtnTxt());
            tvReturnRate.setText(data.getFhRateDesc());
            llGotoBuy.setVisibility(View.VISIBLE);
            // The tips row is handled only in the isFannhuanApp build and only when both views
            // exist; otherwise the button stays shown with the margin set above.
            if (rlMallInfo == null || fmpdmiLlVipshopTips == null || !isFannhuanApp) {
                return;
            }
            // The current padding and margin are saved so the non-type-4 branch writes back the
            // same values.
            int rlBottomPadding = rlMallInfo.getPaddingBottom();
            int convertTopMargin = lp.topMargin;
            // Platform type 4 shows the tips row, sets a 16dp bottom padding and replaces the 29dp
            // or 58dp margin with 15dp.
            if (data.getPlatformType() == 4) {
                fmpdmiLlVipshopTips.setVisibility(View.VISIBLE);
                rlMallInfo.setPadding(rlMallInfo.getPaddingLeft(), rlMallInfo.getPaddingTop(), rlMallInfo.getPaddingRight(), DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 16f));
                lp.topMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 15f);
                fmpdmiLlVipshopTips.setOnClickListener(v -> {
                    // The host is taken from FhHostSwitch with an https scheme, and the fixed
                    // tutorial path is appended before the URL is passed to ProtocolUriManager.
                    String url = FhHostSwitch.Companion.getInstance().getH5Host("https://")+ "/home/tutorial?market=vipSearch";
                    ProtocolUriManager.getInstance().parserUri(url);
                });
            } else {
                fmpdmiLlVipshopTips.setVisibility(View.GONE);
                rlMallInfo.setPadding(rlMallInfo.getPaddingLeft(), rlMallInfo.getPaddingTop(), rlMallInfo.getPaddingRight(), rlBottomPadding);
                lp.topMargin = convertTopMargin;
            }
            return;
        }
        llGotoBuy.setVisibility(View.GONE);
    }

    private HomeGaModel createGaModel(MallEntity data) {
        // A model is always returned; with null data it carries no ga info.
        HomeGaModel model = new HomeGaModel();
        if (data != null) {
            LingganGaController.Companion.getInstance().putGaInfo(model,data.getGaInfo());
        }
        return model;
    }

    private void initTagList(List<String> list) {
        // An empty list hides the tag row, so initGotoBuy then uses the larger margin.
        if (EmptyCheckUtil.isNotEmptyList(list)) {
            TagAdapter adapter = new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated with attachToRoot false, so the flow layout adds each tag view
                    // itself.
                    TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.fh_main_flow_textview, tagFlow,false);
                    textView.setText(s);
                    return textView;
                }
            };
            tagFlow.setAdapter(adapter);
            tagFlow.setVisibility(View.VISIBLE);
            tagFlow.setClickable(false);
        } else {
            tagFlow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickLink(View v, String link, String text) {
        // An empty link is ignored.
        if (!EmptyCheckUtil.isNotEmpty(link)) {
            return;
        }
        if (ProtocolUriManager.getInstance().checkAppScheme(link)) {
            ProtocolManager.jump(mActivity, link);
        } else {
            Map<String, String> maps = new HashMap<>(1);
            maps.put("link", link);
            String map = JSON.toJSONString(maps);
            String params = StringUtils.getBase64(map);
            link =  "xiyou:///open/url?params=" + params;
            ProtocolManager.jump(mActivity, link);
        }
    }


    /**
     * This is the routing callback for go-to-buy, and it returns Unit because the caller is
     * Kotlin. onClickView checked mMallEntity for null before starting the route.
     */
    private Unit onGotoBuyRouted() {
        // isPostOutbound is set before handleClick, so the handler sees the flag on this same
        // entity.
        mMallEntity.isPostOutbound = true;
        mClickUtil.handleClick(mMallEntity, MallPopUpsManager.toPopupInfo(mMallEntity));
        // An empty or missing mall name is sent as "" to both trackers.
        String mallName = "";
        if (EmptyCheckUtil.isNotEmpty(mMallEntity.getMallName())) {
            mallName = mMallEntity.getMallName();
        }
        ReportUMClicksEventsManager.getInstance().trackShopAnClick(mActivity,mallName);
        StatisticsEvents.clickPageGo(mallName,mUploadPosition);
        return null;
    }
}
