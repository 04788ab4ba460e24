/*
 * Manages the community home banner (not the feeds): it filters incoming CRModel items, inflates
 * an auto-scrolling pager into the config's banner container, and reports show and click
 * statistics through CRController. Both handleBannerAD and handleNoBannerAD first call
 * handleClearBanner, then post a Runnable that reads the banner's screen position through
 * checkInitScrollOver and registers a list-scroll listener that keeps mIsScrollOver current. Those
 * callbacks and the three EventBus handlers share the flags mIsCommunityHomeFragment,
 * mIsAppBackground, mIsScrollOver, isVisible and isFirstPosted, which decide whether auto
 * scrolling runs and whether the single first-show statistic has been sent. The constructor
 * registers the instance with the default EventBus.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.AutoScrollViewPagerAdapter;
import com.quavolix.crsdk.adapter.ExGalleryAdapter;
import com.quavolix.crsdk.adapter.manager.AdapterGalleryManager;
import com.quavolix.crsdk.event.CommunityBannerVisibleEvent;
import com.quavolix.crsdk.listener.OnCommunityHomeBannerListener;
import com.quavolix.crsdk.listener.OnItemClickListener;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.AutoScrollViewPager;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.event.AppBackgroundEvent;
import com.oblatia.framework.event.FragmentChangedEvent;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.sdk.core.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * CR分发管理 (非feeds)
 */
public class CommunityBannerCRManager extends BaseManager {
    private static final String TAG = "CommunityBannerCRManager";
    /**
     * Non-SDK banner items now on screen; only handleBannerAD fills it and handleClearBanner
     * empties it, and fillView passes it to the AutoScrollViewPagerAdapter as its data.
     */
    private List<CRDataModel> mListCRModels = new ArrayList<>();
    /**
     * Real positions are added once by onPageSelected and skipped after that; handleClearBanner
     * resets the list on every load.
     */
    private ArrayList<Integer> sdkShowsPositions = new ArrayList<>();// SDK广告已展示位置，用于控制SDK广告的展示

    /**
     * Current pager; it is null before the first banner and after handleClearBanner, so the later
     * callbacks check it before use.
     */
    private AutoScrollViewPager vpAD;
    private AutoScrollViewPagerAdapter vpAdapter;

    /**
     * 滑动距离管理
     */
    private boolean mIsScrollOver;// 滑动过了
    /**
     * Top edge in pixels of the on-screen band, 75dp; with mRangEnd it decides mIsScrollOver.
     */
    private int mRangStart;// 范围开始
    /**
     * Bottom edge of the band: screen height minus 50dp, fixed at construction.
     */
    private int mRangEnd;// 范围结束
    /**
     * Shifts the container's top down by 10dp before the no-ad band test, so the container counts
     * as inside when its real top lies between mRangStart minus 10dp and mRangEnd minus 10dp.
     */
    private int dip10px;// 控制偏移量

    /**
     * True only between onScrollStart and onScrollFinish; onScrolling ignores calls outside that
     * window.
     */
    private boolean mIsScrolling;// 是否正在滚动

    /**
     * Starts true, so a banner filled before any FragmentChangedEvent may auto scroll and post its
     * first show.
     */
    private boolean mIsCommunityHomeFragment = true;// 是否社区fragment
    /**
     * Set true by AppBackgroundEvent or by a hidden CommunityBannerVisibleEvent; only a visible
     * CommunityBannerVisibleEvent sets it back to false.
     */
    private boolean mIsAppBackground;// 是否应用在后台
    /**
     * Guards the single first-show statistic of each load; each load resets it, and whichever runs
     * first with the banner in range sets it: the posted Runnable, the scroll listener or an event
     * handler.
     */
    private boolean isFirstPosted = false;// 是否发送过首次展示
    /**
     * True after handleBannerAD and false after handleNoBannerAD; it decides whether
     * checkInitScrollOver measures the pager or the bare container, and whether the event handlers
     * may post a SHOW for item 0.
     */
    private boolean isHadAd = false;// 是否切换为有广告
    /**
     * Becomes false when the container or its parent is GONE at load time; SHOW statistics are
     * then skipped, while handleKucunStatics still runs.
     */
    private boolean isVisible = true;// 广告是否可见

    public List<CRDataModel> getListCRModels() {
        return mListCRModels;
    }

    public AutoScrollViewPager getGalleryAD() {
        return vpAD;
    }

    public AutoScrollViewPagerAdapter getGalleryAdapter() {
        return vpAdapter;
    }

    /**
     * Computes the pixel band once, from the screen size at construction; for example, if 75dp is
     * 225px, 50dp is 150px and the screen is 1920px high, the band runs from 225 to 1770.
     */
    public CommunityBannerCRManager(Context mContext) {
        super(mContext);
        EventBus.getDefault().register(this);
        mRangStart = ScreenUtils.dip2px(mContext, 75.0f);
        mRangEnd = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 50.0f);
        dip10px = ScreenUtils.dip2px(mContext, 10f);
    }

    /**
     * Rebuilds the banner from crModels; crRequestConfig must supply a layout inflater and a
     * banner container. Any exception is swallowed, so a failure leaves the container as
     * handleClearBanner left it. adapterManager is not read here.
     */
    public void handleBannerAD(List<CRModel> crModels, CRRequestConfig crRequestConfig, AdapterGalleryManager adapterManager) {

        try {
            isFirstPosted = false;// 切换广告则重置
            isHadAd = true;
            // region 1、过滤数据
            List<CRDataModel> filterData = new ArrayList<>();
            for (CRModel crModel : crModels) {
                // Each kept item is wrapped together with its ordinal plus one.
                if (!CRSource.isSDKSource(crModel.source)) {// 只收留非SDK的数据
                    filterData.add(new CRDataModel(crModel, crModel.ordinal + 1));
                }
            }
            // region 1.1、处理以前展示的Banner
            handleClearBanner(crRequestConfig);
            // endregion

            // 如果没数据，走无数据回调
            if (filterData.isEmpty()) {
                // The clear runs before this check, so an empty result still removes the old pager
                // before the hide callback fires.
                noADCallback(crRequestConfig);
                return;
            }
            // mListCRModels was just cleared, so it now holds only this load's items.
            mListCRModels.addAll(filterData);

            // endregion
            // region 2、重置广告位面
            mIsScrollOver = false;
            isVisible = true;
            // region 2.1、创建广告位内容
            View galleryADView = crRequestConfig.getLayoutInflater().inflate(R.layout.ad_gallery, null);
            // 判断容器可见性
            if (crRequestConfig.getBannerViewGruop().getParent() instanceof ViewGroup) {
                // Only the container and its direct parent are checked, and only here at load
                // time; isVisible is not updated anywhere else.
                ViewGroup parent = (ViewGroup) crRequestConfig.getBannerViewGruop().getParent();
                if (crRequestConfig.getBannerViewGruop().getVisibility() == View.GONE
                        || parent.getVisibility() == View.GONE) {
                    isVisible = false;
                }
            }

            // fillView assigns vpAD and vpAdapter, and setListener below dereferences both, so
            // this order has to stay.
            fillView(galleryADView, mListCRModels);
            crRequestConfig.getBannerViewGruop().addView(galleryADView);
            // endregion
            // region 2.2、监听设置(事件、滑动监听)
            setListener(crRequestConfig);
            // endregion

            // region 2.3、初始化滚动状态(异步滑动的判断)--发送统计
            crRequestConfig.getBannerViewGruop().post(new Runnable() {
                // Deferred to the container's message queue, so the position and height are read
                // after the call returns rather than in the middle of building the view.
                @Override
                public void run() {
                    // 记录首次是否滑动过
                    checkInitScrollOver(crRequestConfig);
                    // 如果社区首页是切换过程中直接展示的
                    if (mListCRModels.size() >= 1) {
                        // 默认选中第一个
                        if (mListCRModels.size() > 1) {
                            // Jumps to page size times 10, for example 30 for three items, which
                            // is a multiple of the count; with one item the pager keeps its start
                            // page.
                            vpAD.setSelection(mListCRModels.size() * 10);
                        }
                        // The first-show statistic is sent only when the community tab is
                        // selected, the app is in front, nothing was posted yet and the banner is
                        // inside the band.
                        if (mIsCommunityHomeFragment && !mIsAppBackground && !isFirstPosted && !mIsScrollOver) {
                            // 发送首次展示统计（未滑动）
                            isFirstPosted = true;
                            // Ordinal 1 goes through handleKucunStatics even when isVisible is
                            // false; only the SHOW depends on isVisible.
                            handleKucunStatics(0);
                            if (isVisible)
                                CRController.getInstance()
                                        .postStatics(mListCRModels.get(0).getCRModel(), ACTION.SHOW);
                        }
                    }// endregion
                    // region 2.4、配置滑动（滑动到范围再展示）
                    crRequestConfig.setListViewStatusListener(-10001, new OnListViewStatusListener() {
                        @Override
                        public void onScrollStart() {
                            mIsScrolling = true;
                        }

                        @Override
                        public void onScrollFinish() {
                            mIsScrolling = false;
                        }

                        @Override
                        public void onScrolling() {
                            // Acts only during a user scroll; vpAD is null once handleClearBanner
                            // has run.
                            if (!mIsScrolling || vpAD == null)
                                return;

                            int[] location = new int[2];
                            vpAD.getLocationOnScreen(location);// 获取在screen内的
                            // 在整个屏幕的位置
                            int left = location[0];
                            int top = location[1];
                            // The pager counts as in view while its top is between mRangStart
                            // minus its own height and mRangEnd, so its bottom edge is at or below
                            // the 75dp line; with height 489 and mRangStart 225, tops from -264 to
                            // 1770 pass.
                            if (top >= mRangStart - vpAD.getHeight() && top <= mRangEnd) {
                                mIsScrollOver = false;
                                // 滑动回来了，开启自动滚动
                                if (vpAD != null && !vpAD.isAutoScrolling())
                                    vpAD.startAutoScroll();
                                // 如果统计没发送过，则再次发送
                                if (!isFirstPosted) {
                                    // A banner that loaded outside the band gets its first-show
                                    // statistic here, the first time the user scrolls it back in.
                                    isFirstPosted = true;
                                    handleKucunStatics(0);
                                    if (isVisible)
                                        CRController.getInstance()
                                                .postStatics(mListCRModels.get(0).getCRModel(), ACTION.SHOW);
                                }
                            } else {
                                // Out of the band: besides stopping auto scroll, the flag keeps
                                // the visibility and fragment event handlers from restarting it.
                                mIsScrollOver = true;
                                // 滑动到下面了，停止自动滚动
                                if (vpAD != null && vpAD.isAutoScrolling())
                                    vpAD.stopAutoScroll();
                            }
                        }
                    });
                    // endregion
                }
            });
            // endregion
            // region 2.5、广告位展现状态回调
            OnCommunityHomeBannerListener listener = crRequestConfig.getOnCommunityHomeBannerListener();
            // The early return above leaves mListCRModels non-empty at this point, so onBannerShow
            // is the branch taken.
            if (listener != null) {
                if (mListCRModels.isEmpty())
                    listener.onBannerHide();
                else
                    listener.onBannerShow();
            }
            // endregion
        } catch (Exception er) {
        }

    }


    /**
     * 无广告，走无广告回调，外部可隐藏此位面
     *
     * @param crRequestConfig :target
     */
    public void noADCallback(CRRequestConfig crRequestConfig) {
        // Does nothing when there is no config or no listener.
        if (crRequestConfig != null) {
            OnCommunityHomeBannerListener listener = crRequestConfig.getOnCommunityHomeBannerListener();
            if (listener != null) {
                listener.onBannerHide();
            }
        }
    }

    /**
     * 处理广告都没有数据的情况
     *
     * @param crRequestConfig :target
     */
    public void handleNoBannerAD(final CRRequestConfig crRequestConfig) {
        // Follows the same flow as handleBannerAD without building a pager: it clears the old
        // banner, measures the empty container after posting, and sends only
        // handleKucunStatics(0), never a SHOW.
        try {
            isFirstPosted = false;// 切换广告则重置
            isHadAd = false;
            // region 1、处理以前展示的Banner
            handleClearBanner(crRequestConfig);
            // endregion

            mIsScrollOver = false;
            crRequestConfig.getBannerViewGruop().post(new Runnable() {
                @Override
                public void run() {
                    // 记录首次是否滑动过
                    checkInitScrollOver(crRequestConfig);
                    // 如果社区首页是切换过程中直接展示的
                    if (mIsCommunityHomeFragment && !mIsAppBackground && !isFirstPosted && !mIsScrollOver) {
                        // 发送首次展示统计（未滑动）
                        isFirstPosted = true;
                        handleKucunStatics(0);
                    }
                    // endregion
                    // region 滑动时
                    crRequestConfig.setListViewStatusListener(-10001, new OnListViewStatusListener() {
                        @Override
                        public void onScrollStart() {
                            mIsScrolling = true;
                        }

                        @Override
                        public void onScrollFinish() {
                            mIsScrolling = false;
                        }

                        @Override
                        public void onScrolling() {
                            if (!mIsScrolling)
                                return;

                            int[] location = new int[2];
                            crRequestConfig.getBannerViewGruop().getLocationOnScreen(location);
                            // 获取在screen内的
                            // 在整个屏幕的位置
                            int left = location[0];
                            // Strict comparisons: a shifted top that lands exactly on mRangStart
                            // or mRangEnd counts as out of the band.
                            int top = location[1] + dip10px;
                            if (top > mRangStart && top < mRangEnd) {
                                mIsScrollOver = false;
                                // 如果统计没发送过，则再次发送
                                if (!isFirstPosted) {
                                    isFirstPosted = true;
                                    handleKucunStatics(0);
                                }
                            } else {
                                // There is no pager to stop here; the flag only holds back the
                                // first-show statistic.
                                mIsScrollOver = true;
                            }
                        }
                    });
                    // endregion
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 记录首次是否滑动过
    private void checkInitScrollOver(CRRequestConfig crRequestConfig) {
        // Sets mIsScrollOver from the current position, using the same band tests as the two
        // scroll listeners: the pager test when isHadAd is set, otherwise the shifted container
        // test. On the isHadAd path it dereferences vpAD, so fillView must have set it.
        int[] location = new int[2];

        if (isHadAd) {
            vpAD.getLocationOnScreen(location);// 获取在screen内的
            // 在整个屏幕的位置
            int left = location[0];
            int top = location[1];
            if (top >= mRangStart - vpAD.getHeight() && top <= mRangEnd) {// 判断首屏（可见）是否滑动过

                mIsScrollOver = false;
            } else {
                mIsScrollOver = true;
                // 滑动到下面了，停止自动滚动
                if (vpAD != null && vpAD.isAutoScrolling())
                    vpAD.stopAutoScroll();
            }
        } else {
            crRequestConfig.getBannerViewGruop().getLocationOnScreen(location);
            // 获取在screen内的
            // 在整个屏幕的位置
            int left = location[0];
            int top = location[1] + dip10px;
            if (top > mRangStart && top < mRangEnd) {// 判断首屏（可见）是否滑动过

                mIsScrollOver = false;
            } else {
                mIsScrollOver = true;
            }
        }
    }

    /**
     * 以前展示的Banner 处理 解除外界的引用，方便GC
     *
     * @param crRequestConfig :target
     */
    public void handleClearBanner(CRRequestConfig crRequestConfig) {
        // The data list is emptied before notifyDataSetChanged, so the adapter is notified only
        // after the list it was built from is cleared.
        try {
            sdkShowsPositions.clear();
            // 清除数据
            mListCRModels.clear();
            mIsScrollOver = false;
            if (vpAD != null) {

                vpAdapter.notifyDataSetChanged();
                vpAD.setVisibility(View.GONE);
                if (vpAD.isAutoScrolling())
                    vpAD.stopAutoScroll();
                // 解除外界的引用，方便GC
                if (CRController.getInstance().getGalleryAdapterManager()
                        .existInMap(crRequestConfig.getCr_id(), getGalleryAD()) != null)
                    CRController.getInstance().getGalleryAdapterManager()
                            .removeFeedsAdapter(crRequestConfig.getCr_id(), getGalleryAD());
                // getGalleryAD() returns vpAD, so the manager lookup and removal above must run
                // before this reset.
                vpAD = null;
                vpAdapter = null;
            }
            // This sits outside the null check, so it also empties the container when no pager
            // existed, as in handleNoBannerAD.
            crRequestConfig.getBannerViewGruop().removeAllViews();// 清除所有
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充广告位内容
     *
     * @param galleryADView
     * @param datas
     */
    private void fillView(View galleryADView, List<CRDataModel> datas) {
        try {
            vpAD = (AutoScrollViewPager) galleryADView.findViewById(R.id.galleryHeader);
            vpAD.getIndicatior().setColors(
                    SkinManager.getInstance().getColor(R.color.white_a), SkinManager.getInstance().getColor(R.color.red_b));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vpAD
                    .getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(mContext
                    .getApplicationContext());
            // Height is 29/64 of the screen width, using integer division; a 1080px screen gives
            // 1080*29/64 = 489.
            lp.height = (lp.width * 29) / 64;
            vpAD.requestLayout();

            vpAdapter = new AutoScrollViewPagerAdapter(mContext, datas);
            vpAD.setAdapter(vpAdapter, datas.size(), lp.width,
                    lp.height);
            // Stops the pager if it is already auto scrolling after setAdapter while the community
            // tab is not selected or the app is in the background.
            if (!mIsCommunityHomeFragment || mIsAppBackground)
                if (vpAD.isAutoScrolling())
                    vpAD.stopAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in an external adapter at the same 29/64 size, for example an ExGalleryAdapter, which
     * setListener's branches handle; vpAdapter keeps its old value, and vpAD must already exist.
     */
    public void setExAdapter(PagerAdapter adapter, int size) {
        int w = ScreenUtils.getScreenWidth(mContext.getApplicationContext());
        int h = (w * 29) / 64;
        vpAD.setAdapter(adapter, size, w, h);
        if (!mIsCommunityHomeFragment || mIsAppBackground)
            if (vpAD.isAutoScrolling())
                vpAD.stopAutoScroll();
    }

    /**
     * 配置监听器
     *
     * @param crRequestConfig :target
     */
    private void setListener(final CRRequestConfig crRequestConfig) {
        // Both listeners read vpAD.getPagerAdapter() when an event arrives, so they follow an
        // adapter swapped in by setExAdapter; the click listener itself is attached to vpAdapter.
        try {
            // region 点击监听
            vpAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // If AnnaReceiver.onMethodEnter returns true, the call goes to onIntercept and
                    // the body is skipped; otherwise onMethodExit runs after the body, even when
                    // the body's exception was caught.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.manager.CommunityBannerCRManager$3", this,
                            "onItemClick", new Object[]{new Integer(position)}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.manager.CommunityBannerCRManager$3", this,
                                "onItemClick", new Object[]{new Integer(position)}, "V");
                        return;
                    }
                    CRModel crModel = null;
                    int realPosition = 0;
                    try {
                        PagerAdapter mPagerAdapter = vpAD.getPagerAdapter();
                        if (mPagerAdapter instanceof AutoScrollViewPagerAdapter) {
                            AutoScrollViewPagerAdapter adapter = (AutoScrollViewPagerAdapter) mPagerAdapter;
                            // onClickAD receives the raw pager position, not realPosition.
                            realPosition = adapter.getRealPosition(position);
                            CRDataModel dataModel = (CRDataModel) adapter.getItem(position);
                            crModel = dataModel.getCRModel();
                            if (crRequestConfig != null)
                                if (crRequestConfig.getOnCommunityHomeBannerListener() != null) {// 点击回调
                                    crRequestConfig
                                            .getOnCommunityHomeBannerListener()
                                            .onClickAD(crModel, position);
                                }
                        } else if (mPagerAdapter instanceof ExGalleryAdapter) {
                            ExGalleryAdapter adapter = (ExGalleryAdapter) mPagerAdapter;
                            // Folds the raw pager position onto the real items; position 23 with 4
                            // items gives 3, logged as ttqdj-banner4. A real count of zero throws,
                            // and the catch below takes it.
                            realPosition = position % adapter.getRealCount();
                            crModel = getCRModel(adapter, realPosition);
                            if (crRequestConfig != null)
                                if (crRequestConfig.getOnCommunityHomeBannerListener() != null) {// 点击回调
                                    crRequestConfig.getOnCommunityHomeBannerListener()
                                            .onClickAD(crModel, position);
                                }
                        }
                        // The event name carries the 1-based real position.
                        StatisticsAgent.onEvent(mContext
                                .getApplicationContext(), "ttqdj-banner"
                                + (realPosition + 1));

                        // 点击统计
                        CRController.getInstance().postStatics(crModel, ACTION.CLICK);
                        // The flag is set after the CLICK statistic is posted; if neither adapter
                        // branch matched, crModel is null and the catch below takes the exception.
                        crModel.isClicked = true;// 标记有数据
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.manager.CommunityBannerCRManager$3", this,
                            "onItemClick", new Object[]{new Integer(position)}, "V");
                }
            });
            // endregion

            // region 滑动事件
            vpAD.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageScrollStateChanged(int pos) {
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Resolves the selected page to a real index and model, calls onPageSelect with
                // the real index, then sends the statistics.
                public void onPageSelected(int position) {
                    try {
                        CRModel crModel = null;
                        int realPosition = 0;
                        PagerAdapter mPagerAdapter = vpAD.getPagerAdapter();
                        if (mPagerAdapter instanceof AutoScrollViewPagerAdapter) {
                            AutoScrollViewPagerAdapter adapter = (AutoScrollViewPagerAdapter) mPagerAdapter;
                            realPosition = adapter.getRealPosition(position);
                            CRDataModel dataModel = (CRDataModel) adapter.getItem(realPosition);
                            crModel = dataModel.getCRModel();

                            if (crRequestConfig != null)
                                if (crRequestConfig.getOnCommunityHomeBannerListener() != null) {// 滑动回调
                                    crRequestConfig.getOnCommunityHomeBannerListener()
                                            .onPageSelect(crModel, realPosition);
                                }
                        } else if (mPagerAdapter instanceof ExGalleryAdapter) {
                            ExGalleryAdapter adapter = (ExGalleryAdapter) mPagerAdapter;
                            realPosition = position % adapter.getRealCount();
                            crModel = getCRModel(adapter, realPosition);
                            if (crRequestConfig != null)
                                if (crRequestConfig.getOnCommunityHomeBannerListener() != null) {// 滑动回调
                                    crRequestConfig.getOnCommunityHomeBannerListener()
                                            .onPageSelect(crModel, realPosition);
                                }
                        }

                        // An SDK item is counted once per real position per load: selecting index
                        // 2 a second time returns before any statistic is sent.
                        if (null != crModel)// SDK广告在同一位置只统计一次
                            if (CRSource.isSDKSource(crModel.source)) {
                                if (sdkShowsPositions.contains(realPosition)) {
                                    return;
                                } else {
                                    sdkShowsPositions.add(realPosition);
                                }
                            }

                        // Non-SDK items are reported on every selection, including repeated ones.
                        StatisticsAgent.onEvent(mContext
                                .getApplicationContext(), "ttq-banner"
                                + (realPosition + 1));

                        // 处理库存统计
                        handleKucunStatics(realPosition);
                        // 发送展示日志
                        if (isVisible)
                            CRController.getInstance().postStatics(crModel, ACTION.SHOW);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // endregion
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ExGalleryAdapter items must be CRDataModel instances, or the cast throws into the caller's
     * catch.
     */
    private CRModel getCRModel(ExGalleryAdapter adapter, int realPosition) {
        CRDataModel dataModel = (CRDataModel) adapter.getItem(realPosition);
        return dataModel.getCRModel();
    }

    /**
     * 处理库存统计
     *
     * @param realPosition :参数
     */
    public void handleKucunStatics(final int realPosition) {
        // Builds a position model that uses the community home id as both page id and pos id, the
        // 1-based ordinal as a string (0 becomes "1") and local key 1200, then hands it to
        // CRController.handleCheckNeedToPostKucunStatics.
        try {
            CRPositionModel crPositionModel = CRPositionModel.newBuilder()
                    .withPage_id(CR_ID.COMUNITY_HOME.value())
                    .withPos_id(CR_ID.COMUNITY_HOME.value())
                    .withOrdinal("" + (realPosition + 1))
                    .withlocalKey(1200).build();
            CRController.getInstance().handleCheckNeedToPostKucunStatics(crPositionModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 区域显示情况
     *
     * @param event void
     */
    public void onEventMainThread(CommunityBannerVisibleEvent event) {
        // When visible, it clears mIsAppBackground and, on the community tab, restarts scrolling
        // if in band and sends the pending first show; when hidden, it marks the app as background
        // and stops the pager. Unlike the FragmentChangedEvent handler, the first show here does
        // not check mIsScrollOver.
        try {
            if (event.isbVisible()) {

                mIsAppBackground = false;
                if (mIsCommunityHomeFragment) {
                    if (vpAD != null && !vpAD.isAutoScrolling() && !mIsScrollOver)
                        vpAD.startAutoScroll();// 开始滚动
                    if (!isFirstPosted) {
                        // 首次展示
                        isFirstPosted = true;
                        handleKucunStatics(0);
                        // SHOW also needs isHadAd, so a no-ad load gets only the
                        // handleKucunStatics call.
                        if (isHadAd && isVisible)
                            CRController.getInstance()
                                    .postStatics(mListCRModels.get(0).getCRModel(), ACTION.SHOW);
                    }
                }
            } else {
                // 区域不显示时有广告，暂停广告自动循环
                mIsAppBackground = true;

                if (vpAD != null)
                    vpAD.stopAutoScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用状态(app切换到后台)
     *
     * @param event void
     */
    public void onEventMainThread(AppBackgroundEvent event) {
        // Only sets the background flag; clearing it takes a visible CommunityBannerVisibleEvent.
        try {

            // 应用在后台，停止自动滚动
            mIsAppBackground = true;

            if (vpAD != null)
                if (vpAD.isAutoScrolling())
                    vpAD.stopAutoScroll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中事件变化
     *
     * @param event :参数
     */
    public void onEventMainThread(FragmentChangedEvent event) {
        try {
            // Any fragment name that contains "Community" counts as the community tab.
            if (event.getFragmentName().contains("Community")) {// 切换到社区
                mIsCommunityHomeFragment = true;
                if (vpAD != null && !vpAD.isAutoScrolling() && !mIsScrollOver)
                    vpAD.startAutoScroll();// 开始滚动
                // Sent here only while in the band; otherwise the scroll listener sends it once
                // the banner comes back into range.
                if (!isFirstPosted && !mIsScrollOver) {
                    // 首次展示
                    isFirstPosted = true;
                    handleKucunStatics(0);

                    if (isHadAd && isVisible)
                        CRController.getInstance()
                                .postStatics(mListCRModels.get(0).getCRModel(), ACTION.SHOW);
                }
            } else {
                // 区域不显示时有广告，暂停广告自动循环
                mIsCommunityHomeFragment = false;
                if (vpAD != null && vpAD.isAutoScrolling())
                    vpAD.stopAutoScroll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
