/*
 * Drives a flash-sale screen: it asks FlashSaleDataManager for data, then turns the results into a
 * header of banner images, a row of time-slot tabs and a goods list per tab. The manager is built
 * with this fragment as its FlashSaleDataCallback. The callbacks pass common data to
 * handleCommonData, list data to handleListData and head data to updateHeadImageOrTitle. The tabs
 * appear in two TabLayouts bound to one ViewPager: an inline row and a sticky row that swaps in
 * once the header scrolls out of view. An alarm broadcast near the next slot boundary is turned
 * into a FlashSaleRefreshEvent, which reloads the data. The calls run in lifecycle order: onCreate
 * reads arguments and restored state, initView finds views and wires listeners, and
 * onActivityCreated builds the adapter, the data manager and the receiver.
 */
package com.oblatia.ecomain.ui.flashsale;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.FlashSaleTimerManager;
import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.DateUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.view.FlashSaleTimerView;
import com.oblatia.ecobase.view.FlashSaleTimeTabView;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayout;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.FlashSaleTabAdapter;
import com.oblatia.ecomain.event.FlashSaleRefreshEvent;
import com.oblatia.ecomain.event.TabSelectEvent;
import com.oblatia.ecomain.manager.callback.FlashSaleDataCallback;
import com.oblatia.ecomain.manager.FlashSaleDataManager;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;
import com.oblatia.ecomain.view.HeaderImageHelper;
import com.oblatia.framework.ui.uri.UriParamParser;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that also serves as pull-to-refresh handler, scroll-state source for ScrollableLayout,
 * data callback and retry listener for its goods-list children. Most methods first offer their
 * call to PatchProxy. When a patch answers with isSupported, the patch's result replaces the
 * method body.
 */
public class FlashSaleMainFragment extends EcoBaseFragment implements PtrHandler, ScrollableLayoutListener.ScrollStateListener,
        FlashSaleDataCallback, FlashSaleGoodsListFragment.RetryListener {
    /**
     * Static patch hook. While it is null, every guarded method runs its own body. When set, each
     * guarded method passes its boxed arguments and a method number to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = FlashSaleMainFragment.class.getSimpleName();
    /**
     * First page number; requestData sends it for a fresh load and puts it back into page on a
     * deep update.
     */
    public static final int DEFAULT_PAGE_INDEX = 1;
    /**
     * Bundle key under which onSaveInstanceState stores commonData and restoreState reads it back.
     */
    private static final String COMMON_DATA_KEY = "flash_sale_common_date";
    /**
     * Caps the divisor for tab minimum width. On a 1080px screen, 3 dates give 1080/3 = 360px per
     * tab, while 8 dates give 1080/5 = 216px, so at most five tabs fit across the screen.
     */
    private static final int MIN_TABS_FOR_FULL_WIDTH = 5;
    /**
     * Text size for a tab that loses selection; the selected tab is set to 11 in
     * onTabSelectedAction and setupTimeAxisTab.
     */
    private static final int UNSELECTED_TAB_TEXT_SIZE = 10;
    private static final boolean ENABLED = true;
    /**
     * Delay before scheduleTabSelect selects a tab, so selection happens after the tab views just
     * created or re-shown have been posted to the layout.
     */
    private static final int POST_DELAY_MS = 50;
    /**
     * Broadcast action shared by the alarm PendingIntent in setupRecentlyRefreshAlarm and the
     * IntentFilter of refreshReceiver; the two must match for the alarm to reach the receiver.
     */
    public static final String TIMER_REFRESH_ACTION = "com.oblatia.youzijie.flash_sale_timer_refresh";
    public static final int TIMER_INTERVAL_MS = 1000;
    private String title;
    private String timerPageKey;
    /**
     * Set in restoreState and refreshTimeAxis, and cleared by the next tab selection. While it is
     * set, onTabSelectedAction does not call updateSelectedDate. The programmatic selection after
     * a rebuild therefore keeps the slot remembered in selectedTimeRange.
     */
    private boolean skipTabSelect;
    /**
     * Measured height of the header image strip, latched once at its first positive value; scroll
     * offsets at or past it switch to the sticky tabs.
     */
    private int headerHeight;
    /**
     * Position last handled by onTabSelectedAction. The value -1 matches no tab, so the next
     * selection is always processed. The same position arriving from the second TabLayout is
     * ignored.
     */
    private int selectedTabPosition;
    /**
     * Last page number reported by handleListData; requestData asks for page + 1 when loading
     * more.
     */
    private int page;
    /**
     * Id of the first entry in date_list, passed with every loadData request.
     */
    private int firstDateId;
    /**
     * Number of time slots last built into tabs. The value 0 means no time axis yet, which forces
     * handleCommonData to rebuild. It also gives the divisor in configTabMinWidth and the
     * single-tab test in stretchTabs.
     */
    private int dateCount;
    /**
     * Start and end of the selected slot, copied from DateListBean, in the same units the beans
     * use. findSelectedDateIndex matches both values to find that slot again after the date list
     * is reloaded.
     */
    private long[] selectedTimeRange;
    /**
     * Encoded positions of header images that have both a picture and a redirect URL, rebuilt on
     * each header update for exposure reporting.
     */
    private List<Integer> exposureIndexes;
    private LoaderImageView titleImage;
    private TextView titleText;
    /**
     * Bottom indicator inside the currently marked tab's custom view; updateTabArrow hides it
     * before marking another tab.
     */
    private View tabArrow;
    private TabLayout tabLayout;
    /**
     * Pinned copy of the time tabs, shown in place of tabLayout once the user scrolls past the
     * header. Both layouts share viewPager, so they carry the same tabs.
     */
    private TabLayout stickyTabLayout;
    private ViewPager viewPager;
    private FlashSaleTimerView timerView;
    private ScrollableLayout scrollableLayout;
    private LinearLayout headerImagesLayout;
    private TextView statusTitleView;
    private TextView timerTitleView;
    private FlashSaleDataManager dataManager;
    private FlashSaleTabAdapter pagerAdapter;
    /**
     * Goods-list fragment of the selected tab. It answers getScrollableView and receives
     * pull-to-refresh requests.
     */
    private FlashSaleGoodsListFragment currentGoodsFragment;
    private LoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Titles indexed [status][kind]. Row 0 is sold out, row 1 is selling and row 2 is waiting.
     * Column 0 holds the status title and column 1 the timer title.
     */
    private String[][] statusTitles;
    /**
     * Tab subtitles, using the same indices as the rows of statusTitles: 0 sold out, 1 selling, 2
     * waiting.
     */
    private String[] subTitles;

    private FlashSaleCommonDataModel commonData;
    private FlashSaleListDataModel listData;
    /**
     * Id of the slot chosen through updateSelectedDate; stays 0 until a slot is chosen.
     */
    private int selectedDateId = 0;
    /**
     * Receiver for TIMER_REFRESH_ACTION. It is registered on the activity at most once and set
     * back to null when onDestroy unregisters it.
     */
    private RefreshTimeAxisReceiver refreshReceiver;

    public FlashSaleMainFragment() {
        // Allocates both slots up front, so updateSelectedDate and findSelectedDateIndex can index
        // it at once. Until a slot is chosen it holds {0, 0}, which matches only a slot whose
        // start and end are both 0.
        this.selectedTimeRange = new long[2];
    }

    @Override
    public void onCommonDataLoaded(Object data) {
        // The cast throws ClassCastException if the manager hands over any other type;
        // handleCommonData does the real work.
        handleCommonData((FlashSaleCommonDataModel) data);
    }

    @Override
    public void onListDataLoaded(Object data) {
        // Same cast pattern for list data; handleListData only records the page number.
        handleListData((FlashSaleListDataModel) data);
    }

    /**
     * Static factory. A null Bundle leaves the fragment without arguments, so readArguments keeps
     * its defaults. A non-null Bundle is read later by readArguments, which sets isShowTitlebar
     * from its "is_show_title_bar" entry.
     */
    public static FlashSaleMainFragment newInstance(Bundle args, boolean isShowTitle) {
        if (patchRedirect != null) {
            // A static method offers its call with a null receiver and isStatic true, and the
            // boolean travels boxed as a Byte 1 or 0.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args, new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, null, patchRedirect,
                    true, 11135, new Class[]{Bundle.class, Boolean.TYPE}, FlashSaleMainFragment.class);
            if (proxyResult.isSupported) {
                return (FlashSaleMainFragment) proxyResult.result;
            }
        }
        FlashSaleMainFragment fragment = new FlashSaleMainFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragment.isShowTitlebar(isShowTitle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11136, new Class[]{Bundle
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because restoreState needs getArguments and the attached
        // activity for string resources.
        restoreState(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_flash_sale_main;
    }

    @Override
    public void beforeInitView(View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11137, new Class[]{View.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.beforeInitView(rootView);

        // Reports entering the page under its statistics code; onDestroy reports the matching
        // exit.
        StatisticsManager.getInstance().enterPage("044000000");
    }

    private void restoreState(Bundle savedInstanceState) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11138, new Class[]{Bundle
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A fresh creation starts with the first tab selection skipped and no tab marked as
        // selected.
        skipTabSelect = true;
        selectedTabPosition = -1;
        Bundle args = getArguments();
        readArguments(args);

        // Fills the status and timer titles only if they are still null, so repeated calls keep
        // the existing arrays. The row order follows the status mapping used in setupTimeAxisTab.
        if (statusTitles == null) {
            statusTitles = new String[3][2];
            Resources resources = getActivity().getResources();
            statusTitles[1][0] = resources.getString(R.string.flash_sale_selling_status_title);
            statusTitles[2][0] = resources.getString(R.string.flash_sale_waiting_status_title);
            statusTitles[0][0] = resources.getString(R.string.flash_sale_sold_out_status_title);
            statusTitles[1][1] = resources.getString(R.string.flash_sale_timer_selling_title);
            statusTitles[2][1] = resources.getString(R.string.flash_sale_timer_waiting_title);
            statusTitles[0][1] = resources.getString(R.string.flash_sale_timer_sold_out_title);
        }
        if (subTitles == null) {
            subTitles = new String[3];
            subTitles[0] = getResources().getString(R.string.flash_sale_sub_title_sold_out);
            subTitles[2] = getResources().getString(R.string.flash_sale_sub_title_waiting);
            subTitles[1] = getResources().getString(R.string.flash_sale_sub_title_selling);
        }

        // Only commonData is restored; list data is fetched again, and on a first launch there is
        // nothing to read.
        if (savedInstanceState == null) return;

        // setupTabs later checks this restored model for dates and, if it has any, rebuilds the
        // time axis before the network reply arrives.
        commonData = (FlashSaleCommonDataModel) savedInstanceState.getSerializable(COMMON_DATA_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 11139, new Class[]{Bundle.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onSaveInstanceState(outState);

        // Guard against a null Bundle, so putSerializable is only called on a real Bundle.
        if (outState == null) {
            return;
        }

        // Stores the whole common-data model, or null if nothing has loaded yet; restoreState
        // reads it back under the same key.
        outState.putSerializable(COMMON_DATA_KEY, commonData);
    }

    private void readArguments(Bundle args) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, this, patchRedirect, false, 11140, new Class[]{Bundle.class}, Void
                    .TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Without arguments, title and both title-bar flags keep their current values.
        if (args == null) {
            return;
        }
        // Arguments that came from a URI carry the title as a URI parameter, while plain Bundles
        // carry it as a string extra that defaults to an empty value.
        if (UriParamParser.hasUriParams(args)) {
            title = UriParamParser.getParam("title", args);
        } else {
            title = args.getString("title", "");
        }
        isShowTitlebar = args.getBoolean("is_show_title_bar", false);
        // The back button is shown unless the arguments explicitly turn it off.
        isShowBackButton = args.getBoolean("is_show_back_button", true);
    }

    @Override
    public void initView(View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11141, new Class[]{View.class}, Void
                    .TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The order matters: initViews finds the views that initListeners attaches to, and
        // initTimerView needs the container from the inflated root.
        super.initView(rootView);
        initTitleBar3();
        initViews(rootView);
        initTimerView(rootView);
        initListeners();
    }

    private void initTitleBar3() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11142, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // With the title bar shown, a custom layout supplies the image and text views that
        // updateHeadImageOrTitle fills later. Without it, titleImage and titleText stay null, and
        // that method returns early.
        if (isShowTitlebar) {
            titleBarCommon.setCustomTitleBar(R.layout.title_image);
            titleImage = (LoaderImageView) getRootView().findViewById(R.id.baselayout_iv_title);
            titleText = (TextView) getRootView().findViewById(R.id.baselayout_tv_title);
            titleText.setText(getResources().getString(R.string.flash_sale_page_title));
            View backView = getRootView().findViewById(R.id.baselayout_iv_left);
            // The back arrow is hidden when hasBackBtn() is false. Otherwise a click is forwarded
            // to the activity's back handling.
            if (!hasBackBtn()) {
                ViewUtils.setVisible(backView, false);
            } else {
                backView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (patchRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11191, new Class[]{View.class},
                                    Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        getActivity().onBackPressed();
                    }
                });
            }
        } else {
            // Hides the whole title bar when isShowTitlebar is false.
            titleBarCommon.setVisibility(View.GONE);
        }
    }

    private void initViews(@NonNull View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11143, new Class[]{View.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Pull-to-refresh setup: the custom header both draws and follows the pull through
        // addPtrUIHandler. This fragment decides whether a pull may start and what it does. The
        // header stays visible until refreshComplete is called from onLoadComplete or onRetry.
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.layout_pull_to_refresh);
        RefreshHeader refreshHeader = new RefreshHeader(getActivity());
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        scrollableLayout = (ScrollableLayout) rootView.findViewById(R.id.layout_scrollable_container);
        // Registers this fragment so that ScrollableLayout asks getScrollableView which inner list
        // decides whether the header may scroll.
        scrollableLayout.getHelper().setScrollStateListener(this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_flash_sale);
        stickyTabLayout = (TabLayout) rootView.findViewById(R.id.sticky_top_tab_flash_sale);
        // The sticky copy starts hidden; switchStickyTab shows it only once the scroll passes the
        // header.
        stickyTabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_flash_sale);
        headerImagesLayout = (LinearLayout) rootView.findViewById(R.id.layout_header_img);

        statusTitleView = (TextView) rootView.findViewById(R.id.tv_status_title);
        timerTitleView = (TextView) rootView.findViewById(R.id.tv_timer_title);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view_flash_sale);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frame, content, header}, this, patchRedirect, false, 11144, new Class[]{PtrFrameLayout
                            .class, View.class, View.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // A pull may start only when the outer layout reports it may pull to refresh and the
        // content cannot scroll further up.
        if (!scrollableLayout.canPullToRefresh()) return false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frame}, this, patchRedirect, false, 11145, new Class[]{PtrFrameLayout.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A refresh goes to the current goods-list fragment with both flags set to true; with no
        // tab selected yet, nothing is requested.
        if (currentGoodsFragment != null) {
            currentGoodsFragment.refreshData(true, true);
        }
    }

    @Override
    public void onHeadDataLoaded(Object data) {
        // Head data comes in the same model type as common data but only updates the title-bar
        // image or text.
        updateHeadImageOrTitle((FlashSaleCommonDataModel) data);
    }

    /**
     * 设置头部图片
     *
     * @param headerUrls
     */
    public void updateHeaderImages(List<List<HeadPicModel>> headerUrls) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headerUrls}, this, patchRedirect, false, 11146, new Class[]{List.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null list is ignored. An empty list also leaves the existing header views and exposure
        // records unchanged.
        if (null == headerUrls) {
            return;
        }
        if (headerUrls.size() > 0) {
            Logger.d(TAG, " updateHeaderImages begin");
            // Old banner rows are removed before HeaderImageHelper adds new ones, so repeated
            // updates do not stack duplicates.
            headerImagesLayout.removeAllViews();
            HeaderImageHelper.addHeaderImages(getActivity(), headerUrls, headerImagesLayout, headerImageClickListener);
            headerImagesLayout.setVisibility(View.VISIBLE);
            updateHeaderExposure(headerUrls);
        }
        Logger.d(TAG, " updateHeaderImages end");
    }

    /**
     * Shared click handler for every header image. The target URL is read from the HeaderTag that
     * HeaderImageHelper stores under TAG_KEY. Views without a tag or URL do nothing.
     */
    private View.OnClickListener headerImageClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View v) {
            if (patchRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11194, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            HeaderImageHelper.HeaderTag headerImg = (HeaderImageHelper.HeaderTag) v.getTag(HeaderImageHelper.TAG_KEY);
            if (headerImg == null || TextUtils.isEmpty(headerImg.redirectUrl)) {
                return;
            }
            Logger.d(TAG, "header image redirect to url: " + headerImg.redirectUrl);
            EcoRouter.open(getActivity(), headerImg.redirectUrl);
            //页面跳转
        }
    };

    private void updateHeaderExposure(@NonNull List<List<HeadPicModel>> headerUrls) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headerUrls}, this, patchRedirect, false, 11147, new Class[]{List.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The list is reused and emptied, so each header update reports only the current images.
        if (null == exposureIndexes) {
            exposureIndexes = new ArrayList<>();
        } else {
            exposureIndexes.clear();
        }

        int size = headerUrls.size();
        // Rows are outer lists and columns inner ones. Null rows are skipped, and a cell counts
        // only if it has both a picture and a redirect URL. Row 1, column index 1 gives 1*10 + 2 =
        // 12, and row 0, column index 0 gives 1.
        for (int i = 0; i < size; i++) {
            List<HeadPicModel> urls = headerUrls.get(i);
            if (null == urls) {
                continue;
            }
            int N = urls.size();
            for (int j = 0; j < N; j++) {
                if (urls.get(j) != null && !TextUtils.isEmpty(urls.get(j).picture) && !TextUtils.isEmpty(urls.get(j).redirect_url)) {
                    exposureIndexes.add(i * 10 + (j + 1));  //曝光序号：行号 * 10 + 列号（列号从 1 开始）
                }
            }
        }
        int N = exposureIndexes.size();
        for (int i = 0; i < N; i++) {
            String key = String.valueOf(exposureIndexes.get(i));
            // Left-pads the code to three characters: 1 becomes "001" and 12 becomes "012". After
            // the first branch a one-digit key is already three long, so the second test does not
            // fire again.
            if (key.length() == 1) {
                key = "00" + key;
            }
            if (key.length() == 2) {
                key = "0" + key;
            }
            ExposureRecordDo exposureRecordDo = ExposureRecordDo.getDo("flash_sale_header_images", key);
            // The record id offsets the same code by 10000, so code 12 is reported as id 10012
            // with key "012".
            exposureRecord(exposureIndexes.get(i) + 10000, exposureRecordDo);
        }
    }

    private void configTabs() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11148, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Applies the same minimum tab width to both rows, so the two copies line up when one
        // replaces the other.
        configTabMinWidth(tabLayout);
        configTabMinWidth(stickyTabLayout);
    }

    private void configTabMinWidth(@NonNull final TabLayout tabLayout) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabLayout}, this, patchRedirect, false, 11149, new Class[]{TabLayout.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            // TabLayout keeps its minimum tab width in a private field, so it is set through
            // reflection on the runtime class. Any failure to find or write the field is caught
            // and only logged, and the width then stays at the layout's own value.
            Field field = tabLayout.getClass().getDeclaredField("mRequestedTabMinWidth");
            // Guarding on dateCount > 0 avoids dividing by zero before any time slots are known.
            if (field != null && dateCount > 0) {
                field.setAccessible(true);
                // See MIN_TABS_FOR_FULL_WIDTH: screen width is divided by dateCount, or by 5 once
                // there are five or more slots.
                int value = dateCount >= MIN_TABS_FOR_FULL_WIDTH ? (int) (ScreenUtils.getScreenWidth(getActivity()) / MIN_TABS_FOR_FULL_WIDTH) : (int) (ScreenUtils
                        .getScreenWidth(getActivity
                                ()) / dateCount);
                field.setInt(tabLayout, value);
            }
        } catch (Exception e) {
            Logger.d(TAG, "configTabMinWidth, exception");
        }
    }

    private void setupTabs() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11150, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Created once. Both TabLayouts are bound to the same ViewPager, so their tabs mirror each
        // other and a page change selects the same position in both.
        if (pagerAdapter == null) {
            pagerAdapter = new FlashSaleTabAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            stickyTabLayout.setupWithViewPager(viewPager);
        }

        // The data manager is created once, with this fragment receiving its callbacks.
        if (dataManager == null) {
            dataManager = new FlashSaleDataManager(this);
        }
        // Registered before any alarm can be set in handleCommonData, so the first
        // TIMER_REFRESH_ACTION broadcast has a receiver.
        registerRefreshReceiver();
        // The adapter and the manager share one data holder, so fragments looked up in
        // loadGoodsFragment are the ones the adapter shows.
        pagerAdapter.setDataHolder(dataManager.getDataHolder()); //保证数据对象单一
        // If commonData restored from saved state already has dates, the holder is seeded and the
        // tabs are rebuilt before the fresh request returns.
        if (dataManager.getDataHolder().hasDateList(commonData)) {
            dataManager.getDataHolder().setCommonData(commonData);
            refreshTimeAxis();
        }

        // The first load always asks for page 1.
        requestData(false, false);
    }

    private void requestData(boolean deepUpdate, boolean loadMore) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(deepUpdate ? (byte) 1 : (byte) 0), new Byte(loadMore ? (byte) 1 :
                    (byte) 0)}, this, patchRedirect, false, 11151, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A deep update resets page to 1 and requests it. Otherwise page is left alone: load-more
        // asks for page + 1 (page 3 requests 4), and a plain reload asks for 1. The page field
        // itself is updated in handleListData.
        if (deepUpdate) {
            page = DEFAULT_PAGE_INDEX;
            dataManager.loadData(ENABLED, page, firstDateId, ENABLED, false);
        } else {
            int pageIndex = loadMore ? page + 1 : DEFAULT_PAGE_INDEX;
            dataManager.loadData(ENABLED, pageIndex, firstDateId, ENABLED, false);
        }
    }

    private void updateTabArrow(@NonNull TabLayout.Tab tab) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11152, new Class[]{TabLayout.Tab.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Only one tab shows the bottom indicator at a time. The old one is hidden before the new
        // tab's indicator is looked up. A tab without a custom view leaves tabArrow pointing at
        // the hidden old view.
        if (tabArrow != null) {
            tabArrow.setVisibility(View.INVISIBLE);
        }
        if (tab.getCustomView() != null) {
            tabArrow = tab.getCustomView().findViewById(R.id.layout_bottom_container);
            Logger.d(TAG, "updateTabArrowSelector, " + tabArrow);
            if (tabArrow != null) {
                tabArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. A goods list asking to go to the top scrolls the
     * outer layout back to 0, which also brings the header back into view.
     */
    public void onEventMainThread(FlashSaleGoodsListFragment.ScrollToTopEvent event) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 11153, new Class[]{FlashSaleGoodsListFragment
                    .ScrollToTopEvent.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (null == event) return;
        scrollableLayout.scrollTo(0, 0);
    }

    private void initListeners() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11154, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Runs on every layout pass, but headerHeight is taken only from the first positive
        // measurement, so later header size changes do not move the sticky threshold.
        headerImagesLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGlobalLayout() {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11195, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                int height = headerImagesLayout.getMeasuredHeight();
                if (height > 0 && headerHeight == 0) {
                    headerHeight = height;
                    Logger.d(TAG, "header imgs height: " + height);
                }
            }
        });

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScroll(int currentY, int maxY) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(currentY), new Integer(maxY)}, this, patchRedirect,
                            false, 11196, new Class[]{int.class, int.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                Logger.d(TAG, "scrollable layout, y: " + currentY + ", max y: " + maxY);
                // Sticky switching needs header children and a known height. With a 400px header,
                // y = 399 keeps the inline tabs, and y = 400 switches to the sticky copy.
                if (headerImagesLayout.getChildCount() <= 0 || headerHeight <= 0) return;
                boolean sticky = currentY >= headerHeight;
                switchStickyTab(sticky);
            }
        });

        loadingView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11197, new Class[]{View.class}, Void
                            .TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // A tap starts a reload unless the view already shows status 111101, the same
                // status showLoading sets when loading with the network available. This keeps taps
                // during a load from sending duplicate requests.
                if (loadingView.getStatus() != 111101) {
                    loadingView.setStatus(111101);
                    requestData(false, false);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11198, new Class[]{TabLayout.Tab
                            .class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Both layouts are bound to one ViewPager, so a page change selects the tab in
                // both. Only the visible row runs onTabSelectedAction, which keeps side effects to
                // one run per selection.
                if (tabLayout.getVisibility() != View.VISIBLE) return;
                onTabSelectedAction(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11199, new Class[]{TabLayout.Tab
                            .class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // The tab losing selection goes back to the smaller text size; the text size is
                // set even while the layout is hidden.
                setTabTextSize(tab, UNSELECTED_TAB_TEXT_SIZE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        stickyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11200, new Class[]{TabLayout.Tab
                            .class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Mirror of the inline listener: the sticky row acts only while it is the visible
                // one.
                if (stickyTabLayout.getVisibility() != View.VISIBLE) return;
                onTabSelectedAction(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11201, new Class[]{TabLayout.Tab
                            .class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                setTabTextSize(tab, UNSELECTED_TAB_TEXT_SIZE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Acts only on a real state change. Going sticky makes the inline row INVISIBLE, so it keeps
     * its space and the header does not jump, then copies the inline selection to the sticky row
     * after a delay. Going back hides the sticky row and copies its selection to the inline row at
     * once.
     */
    private void switchStickyTab(boolean sticky) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(sticky ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11155,
                    new Class[]{boolean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (sticky && stickyTabLayout.getVisibility() != View.VISIBLE) {
            stickyTabLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.INVISIBLE);
            scheduleTabSelect(true);
        } else if (!sticky && stickyTabLayout.getVisibility() != View.GONE) {
            stickyTabLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            scheduleTabSelect(false);
        }

    }

    /**
     * Central handling of a tab change. It records the position, moves the indicator, sends an
     * analytics event, updates the remembered slot unless skipTabSelect is set, enlarges the tab
     * text and switches the current goods-list fragment.
     */
    private void onTabSelectedAction(TabLayout.Tab tab) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11156, new Class[]{TabLayout.Tab.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Repeated selection of the same position, for example from the second tab row, is
        // ignored.
        if (tab == null || tab.getPosition() == selectedTabPosition) {
            return;
        }
        selectedTabPosition = tab.getPosition();
        updateTabArrow(tab);
        reportTimePointEvent(tab.getPosition());
        // The first selection after restoreState or refreshTimeAxis keeps selectedTimeRange
        // unchanged and only clears the flag.
        if (skipTabSelect) {
            skipTabSelect = false;
        } else {
            updateSelectedDate(tab.getPosition());
        }
        // Selected tabs use size 11, one step above UNSELECTED_TAB_TEXT_SIZE.
        setTabTextSize(tab, 11);
        loadGoodsFragment(tab);
        Logger.d(TAG, "tab sel " + tab.getPosition());
    }


    @Override
    public View getScrollableView() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11157, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // Returns null before any tab has been selected; otherwise returns the selected goods
        // list's own scrollable view.
        return currentGoodsFragment != null ? currentGoodsFragment.getScrollableView() : null;
    }

    private void loadGoodsFragment(TabLayout.Tab tab) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11158, new Class[]{TabLayout.Tab.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Fetches the page fragment for the tab position from the shared data holder. When it
        // exists, its scroll position is restored and this fragment becomes its retry listener.
        currentGoodsFragment = dataManager.getDataHolder().getFragment(tab.getPosition());
        if (currentGoodsFragment != null) {
            currentGoodsFragment.restoreScrollPosition();
            currentGoodsFragment.setRetryListener(this);
        }
    }

    private void setTabTextSize(TabLayout.Tab tab, float textSize) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab, new Float(textSize)}, this, patchRedirect, false, 11159, new Class[]{TabLayout
                    .Tab.class, Float.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Tabs without a custom view, which appear before setupTimeAxisTab runs, are skipped.
        if (tab == null || tab.getCustomView() == null) return;
        TextView durationView = (TextView) tab.getCustomView().findViewById(R.id.tv_status_title);
        durationView.setTextSize(textSize);
    }

    private boolean isDateListEmpty() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11160, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Makes sure commonData is not null, so the emptiness test can read date_list.
        ensureDataModels();
        return commonData.date_list == null || commonData.date_list.size() <= 0;
    }

    /**
     * 在点击tab，和切tab的时候更新一下时间戳,记录当前选中的时间点.
     */
    private void updateSelectedDate(int targetIndex) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(targetIndex)}, this, patchRedirect, false, 11161, new Class[]{int
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Positions outside the list fall back to slot 0: targetIndex 7 with 5 slots records slot
        // 0.
        if (isDateListEmpty()) {
            return;
        }
        int index = 0;
        if (targetIndex >= 0 && targetIndex < commonData.date_list.size()) {
            index = targetIndex;
        }
        FlashSaleCommonDataModel.DateListBean dateListBean = commonData.date_list.get(index);
        // A null entry leaves the previous id and range in place.
        if (dateListBean != null) {
            selectedDateId = dateListBean.id;
            selectedTimeRange[0] = dateListBean.start_time;
            selectedTimeRange[1] = dateListBean.end_time;
        }
    }

    private void reportTimePointEvent(int elementIndex) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(elementIndex)}, this, patchRedirect, false, 11162, new Class[]{int
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Negative or out-of-range positions and missing data send no event. The label is the
        // slot's first time field (the part before the colon in tab titles) followed by a suffix,
        // and any formatting failure is caught and printed.
        if (elementIndex < 0) return;
        try {
            if (commonData == null || commonData.date_list == null || elementIndex >= commonData.date_list.size())
                return;
            FlashSaleCommonDataModel.DateListBean dateListBean = commonData.date_list.get(elementIndex);
            // start_time is multiplied by 1000 because DateUtils takes milliseconds.
            String labels = DateUtils.getTimeField(dateListBean.start_time * 1000L, true, 1) + "点档";
            Map<String, String> map = new HashMap<>();
            map.put(EcoStringUtils.getString(R.string.event_tag_time_point), labels);
            MobclickAgent.onEvent(getApplicationContext(), "xsqg", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStatusTitles(int position) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 11163, new Class[]{int
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The adapter's status index chooses the title row. An index outside 0..2 falls back to
        // the selling titles.
        int dateStatusIndex = pagerAdapter.getDateStatus(position);
        boolean valid = dateStatusIndex >= 0 && dateStatusIndex < statusTitles.length;
        String statusTitle = valid ? statusTitles[dateStatusIndex][0] : getActivity().getResources().getString(R.string
                .flash_sale_selling_status_title);
        String timerTitle = valid ? statusTitles[dateStatusIndex][1] : getActivity().getResources().getString(R.string
                .flash_sale_timer_selling_title);
        statusTitleView.setText(statusTitle);
        timerTitleView.setText(timerTitle);

        //重置计时器
        long startTime = getTabStartTime(position);
        // Restarts the status-bar countdown from the start time returned for this tab.
        requestTimerStart(startTime, TIMER_INTERVAL_MS);
    }

    private long getTabStartTime(int index) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 11164, new Class[]{int
                    .class}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        // Returns the device clock in milliseconds; the index does not affect the result.
        long startTime = System.currentTimeMillis();
        return startTime;
    }

    private void initTimeAxisTabs() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11165, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Time-axis tabs are only built when date_list has entries.
        ensureDataModels();
        final boolean hasTimeAxis = commonData.date_list != null && commonData.date_list.size() > 0;
        if (!hasTimeAxis) {
            return;
        }
        Logger.d(TAG, "initTimeAxisTabViews" + getActivity());
        // Cleared so that the scheduled selection below is not dropped as a repeat of the old
        // position.
        selectedTabPosition = -1;
        int tabCount = tabLayout.getTabCount();
        // Each tab index is used as an index into date_list, so the tab counts of both layouts
        // must not exceed the number of slots.
        for (int i = 0; i < tabCount; i++) {
            setupTimeAxisTab(tabLayout.getTabAt(i), i);
        }
        int N = stickyTabLayout.getTabCount();
        for (int i = 0; i < N; i++) {
            setupTimeAxisTab(stickyTabLayout.getTabAt(i), i);
        }

        // Stretches a single tab across the row, then selects the current slot after
        // POST_DELAY_MS.
        configTabWidths();
        scheduleTabSelect(true);
    }

    private void setupTimeAxisTab(TabLayout.Tab tab, int index) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab, new Integer(index)}, this, patchRedirect, false, 11166, new Class[]{TabLayout
                    .Tab.class, int.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (tab == null) {
            return;
        }
        // The current tab is selected before it gets its custom view. The text-size change in
        // onTabSelectedAction therefore finds no view, which is why the size is applied again once
        // the view is set.
        int currentIndex = findCurrentTabIndex();
        if (index == currentIndex) {
            tab.select();
        }
        FlashSaleTimeTabView view = new FlashSaleTimeTabView(getActivity());

        FlashSaleCommonDataModel.DateListBean dateListBean = null;
        // Defaults are used when the slot entry is null: title "09:00" and status 2.
        String title = "09:00";
        int status = 2;
        StringBuilder titleBuilder = new StringBuilder();
        dateListBean = commonData.date_list.get(index);
        if (dateListBean != null) {
            status = dateListBean.status;
            long startTime = dateListBean.start_time * 1000L;
            title = titleBuilder.append(DateUtils.getTimeField(startTime, true, 1)).append(":").append(DateUtils.getTimeField(startTime, true, 2))
                    .toString();
        }
        // Slot status runs from 1 to 3 and subtitle indices from 0 to 2, so status 1 gives sold
        // out, 2 gives selling and 3 gives waiting. Values outside the range fall back to index 0.
        if (--status < 0 || status >= subTitles.length) {
            status = 0;
        }
        String subtitle = subTitles[status];
        // current_time and start_time are scaled from seconds to milliseconds. A slot that starts
        // on the next day shows the "tomorrow" subtitle instead of its status.
        long systemTime = commonData.current_time * 1000L;
        subtitle = dateListBean != null && DateUtils.isNextDay(systemTime, dateListBean.start_time * 1000L) ? getResources().getString(R.string
                .flash_sale_sub_title_tomorrow) : subtitle;
        View tabView = view.createTabView(title, subtitle, index);
        tab.setCustomView(tabView);
        if (index == currentIndex) {
            setTabTextSize(tab, 11);
        }
    }

    private void configTabWidths() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11167, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Applied to both rows so they keep the same layout.
        stretchTabs(tabLayout);
        stretchTabs(stickyTabLayout);
    }

    private void stretchTabs(@NonNull TabLayout tabLayout) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabLayout}, this, patchRedirect, false, 11168, new Class[]{TabLayout.class},
                    Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Only zero or one slot counts as short. Wider tab sets keep the widths from
        // configTabMinWidth.
        final boolean shortTabs = dateCount <= 1;
        if (!shortTabs) return;
        if ((tabLayout.getChildCount() <= 0)) return;
        // The first child of a TabLayout is its tab strip. Giving every tab view weight 1 lets a
        // single tab fill the row, which assumes the strip uses LinearLayout.LayoutParams.
        ViewGroup childView = (ViewGroup) tabLayout.getChildAt(0);
        if (childView != null && childView.getChildCount() > 0) {
            int N = childView.getChildCount();
            for (int i = 0; i < N; i++) {
                View child = childView.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.weight = 1.0f;
                child.setLayoutParams(params);
            }
        }
        try {
            // Also raises the private maximum tab width to twice the screen width, so the
            // stretched tab is not clipped. Reflection failures are printed and the default cap
            // remains.
            Field field = tabLayout.getClass().getDeclaredField("mRequestedTabMaxWidth");

            if (field != null) {
                field.setAccessible(true);
                final int finalValue = 2 * ScreenUtils.getScreenWidth(getActivity());
                field.setInt(tabLayout, finalValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the slot whose start and end equal selectedTimeRange, or -1 if the list is empty or
     * nothing matches. Null entries are skipped without advancing the count, so the index counts
     * non-null entries only.
     */
    private int findSelectedDateIndex() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11169, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        if (isDateListEmpty()) {
            return -1;
        }
        int index = 0;
        for (FlashSaleCommonDataModel.DateListBean dateListBean : commonData.date_list) {
            if (dateListBean == null) {
                continue;
            }
            if (dateListBean.start_time == selectedTimeRange[0] && dateListBean.end_time == selectedTimeRange[1]) {
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * Chooses the tab to select. It prefers the slot remembered in selectedTimeRange. Failing
     * that, it takes the first slot whose status is 2 or 3 (selling or waiting). If none has such
     * a status, it takes the slot with the smallest current_time minus start_time. Example:
     * current 1000, starts 400 and 800 with status 1, then 1200 with status 3. The differences 600
     * and 200 make slot 1 the candidate, then slot 2 wins through its status.
     */
    private int findCurrentTabIndex() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11170, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        int targetTabIndex = 0;

        int index = findSelectedDateIndex();
        if (index != -1) {
            targetTabIndex = index;
        } else {
            ensureDataModels();
            final long systemTime = commonData.current_time;
            if (commonData.date_list == null || commonData.date_list.size() <= 0) {
                targetTabIndex = 0;
            } else {
                long minDiff = 0;
                int N = commonData.date_list.size();
                for (int i = 0; i < N; i++) {
                    FlashSaleCommonDataModel.DateListBean dateListBean = commonData.date_list.get(i);
                    if (dateListBean == null) continue;
                    if (dateListBean.status == 2 || dateListBean.status == 3) {
                        targetTabIndex = i;
                        break;
                    }
                    long diff = systemTime - dateListBean.start_time;
                    // minDiff of 0 also means no candidate yet, so the first slot examined always
                    // becomes the candidate; the difference can be negative for slots that start
                    // later.
                    if (minDiff == 0 || minDiff > diff) {
                        minDiff = diff;
                        targetTabIndex = i;
                    }
                }
            }
        }

        return targetTabIndex;
    }

    private void scheduleTabSelect(boolean canSchedule) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(canSchedule ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    11171, new Class[]{boolean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // With true, selection is posted after POST_DELAY_MS. The inline row gets the computed
        // current slot, while the sticky row copies the inline row's position. With false, the
        // inline row immediately takes the sticky row's position.
        if (canSchedule) {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                tabLayout.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (patchRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11202, new Class[0], Void
                                    .TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        if (tabLayout != null) {
                            int tabPosition = findCurrentTabIndex();
                            selectTab(tabLayout, tabPosition);
                        }
                    }
                }, POST_DELAY_MS);
            } else if (stickyTabLayout.getVisibility() == View.VISIBLE) {
                stickyTabLayout.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (patchRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11192, new Class[0], Void
                                    .TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        if (null == stickyTabLayout || tabLayout == null) {
                            return;
                        }
                        // The sticky row follows the inline row's current selection rather than
                        // recomputing it.
                        int tabPosition = tabLayout.getSelectedTabPosition();
                        selectTab(stickyTabLayout, tabPosition);
                    }
                }, POST_DELAY_MS);
            }
        } else {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                // Used when leaving sticky mode, so the inline row shows whatever was selected in
                // the sticky row.
                int tabPosition = stickyTabLayout.getSelectedTabPosition();
                selectTab(tabLayout, tabPosition);
            }
        }
    }

    private void selectTab(@NonNull TabLayout layout, int position) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layout, new Integer(position)}, this, patchRedirect, false, 11172, new Class[]
                    {TabLayout.class, int.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Positions past the end are ignored, while negative ones (getSelectedTabPosition gives -1
        // when nothing is selected) fall back to tab 0. Tabs without a custom view are not
        // selected.
        if (position >= layout.getTabCount()) return;
        TabLayout.Tab targetTab = layout.getTabAt(position >= 0 && position < layout.getTabCount() ? position : 0);
        if (targetTab == null || targetTab.getCustomView() == null) return;
        // select() triggers the layout's OnTabSelectedListener, which runs onTabSelectedAction
        // only if this row is visible.
        targetTab.select();
        updateTabArrow(targetTab);
    }

    /**
     * Turns the alarm broadcast into a FlashSaleRefreshEvent on EventBus. Other actions are
     * ignored.
     */
    private class RefreshTimeAxisReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (patchRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 11203, new Class[]{Context
                        .class, Intent.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            String action = intent.getAction();
            if (TIMER_REFRESH_ACTION.equals(action)) {
                Logger.d(TAG, "onReceive rec refresh time event");
                EventBus.getDefault().post(new FlashSaleRefreshEvent());
            }
        }
    }

    private void initTimerView(@NonNull View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11173, new Class[]{View.class}, Void
                    .TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Clears the container first, so a new view creation does not leave two timer views side
        // by side.
        LinearLayout timerContainer = (LinearLayout) rootView.findViewById(R.id.layout_container_timer);
        if (timerContainer.getChildCount() > 0) {
            timerContainer.removeAllViews();
        }
        FlashSaleTimerManager manager = FlashSaleTimerManager.getInstance();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        timerPageKey = "flash_sale_status_bar";
        // The timer view comes from the shared FlashSaleTimerManager with the word style, is added
        // to the container, and lasts until releaseTimer.
        timerView = manager.createTimerView(getActivity(), "pageKey", FlashSaleTimerView.TimerStyle.TIMER_WITH_WORD, timerContainer, params,
                "flash_sale_status_bar");

        timerView.addListener(new FlashSaleTimerView.TextFormatter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public String format(@NonNull String content, FlashSaleTimerView.TimerCor cor) {
                if (patchRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, cor}, this, patchRedirect, false, 11193, new Class[]{String
                            .class, FlashSaleTimerView.TimerCor.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                // Appends a unit to each countdown field: "05" for MINUTES becomes "05分". Fields
                // other than hour, minute and second are returned unchanged.
                String deTime = content;
                if (cor == FlashSaleTimerView.TimerCor.HOUR) {
                    deTime += "时";
                } else if (cor == FlashSaleTimerView.TimerCor.MINUTES) {
                    deTime += "分";
                } else if (cor == FlashSaleTimerView.TimerCor.SECONDS) {
                    deTime += "second";
                }
                return deTime;
            }
        });
    }

    private void requestTimerStart(long startTime, int intervalMs) {
    }

    private void releaseTimer() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11174, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Releases the shared timer manager's resources for this activity; called from onDestroy.
        FlashSaleTimerManager.getInstance().release(getActivity(), ENABLED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11175, new Class[]{Bundle
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "onActivityCreated");
        // setupTabs runs here because it needs the views from initView, the child fragment manager
        // and the attached activity for the receiver.
        setupTabs();
    }

    @Override
    public void onDestroy() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11176, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onDestroy();
        // Matches the enterPage call in beforeInitView.
        StatisticsManager.getInstance().exitPage("044");
        releaseTimer();
        // Unregisters only when a receiver was registered and the activity is still reachable.
        // Setting the field to null lets a later registerRefreshReceiver register a new receiver.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }


    @Override
    public void onResume() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11177, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onResume();
    }

    @Override
    public void showLoading(boolean show, boolean netError) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(netError ? (byte) 1 : (byte)
                    0)}, this, patchRedirect, false, 11178, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Hiding only changes visibility. Showing also sets a status: the same status whenever the
        // network is down, and otherwise 111101 for a normal load or 20200001 for an error.
        final int visibility = show ? View.VISIBLE : View.GONE;
        loadingView.setVisibility(visibility);
        if (show) {
            if (!netError) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 111101);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 20200001);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            }
        }
    }

    private void refreshTimeAxis() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11179, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Resets tab widths, and sets skipTabSelect so the selection that follows the rebuild
        // keeps the remembered slot. Tabs are rebuilt only when the adapter already has tabs.
        configTabs();
        skipTabSelect = true;
        if (pagerAdapter.hasTabs()) {
            initTimeAxisTabs();
        }
    }

    private void registerRefreshReceiver() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11180, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Registering twice would deliver each broadcast twice, so the existing receiver is kept.
        if (refreshReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(TIMER_REFRESH_ACTION);
        refreshReceiver = new RefreshTimeAxisReceiver();
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    private void setupRecentlyRefreshAlarm() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11181, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ensureDataModels();
        // Milliseconds until the nearest end of a selling slot and until the nearest start of a
        // waiting slot, both measured from the server's current_time.
        final long recentlyEnd = getRecentlyTime(commonData.current_time * 1000L, 1);
        final long recentlyStart = getRecentlyTime(commonData.current_time * 1000L, 2);
        // The alarm is set for the nearer boundary plus 10 seconds, counted from the device clock.
        // With current_time 1000s, a slot ending at 1300s and one starting at 1600s give 300000
        // and 600000 ms, so the alarm is 310 seconds from now.
        long alarmTime = System.currentTimeMillis() + Math.min(recentlyEnd, recentlyStart) + 10 * 1000;
        Logger.i(TAG, "setupRecentlyRefreshAlarm: recentlyEnd = " + recentlyEnd + "recentStart = " + recentlyStart);
        Logger.i(TAG, "setupRecentlyRefreshAlarm: systime = " + System.currentTimeMillis() + "timer = " + alarmTime);
        Logger.i(TAG, "setupRecentlyRefreshAlarm: systime = " + new Date(System.currentTimeMillis()) + "timer = " + new Date(alarmTime));
        Logger.d(TAG, " set refresh timer, rec end: " + recentlyEnd + ", rec start: " + recentlyStart);
        AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Date today = new Date(alarmTime);
        // Moves the alarm to second 01 of its minute; for example 12:05:40 becomes 12:05:01, in
        // local time.
        today.setSeconds(1);
        Intent timerIntent = new Intent(TIMER_REFRESH_ACTION);
        // Both alarms use the same broadcast PendingIntent, which carries TIMER_REFRESH_ACTION to
        // refreshReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, timerIntent, 0);
        manager.set(AlarmManager.RTC_WAKEUP, today.getTime(), pendingIntent);
        manager.set(AlarmManager.RTC_WAKEUP, today.getTime() + 30 * 1000, pendingIntent);
    }

    /**
     * dateStatus 1 looks for the end of slots with status 1 or 2, and dateStatus 2 looks for the
     * start of slots with status 3. Only boundaries still ahead count, and the result is
     * Long.MAX_VALUE when there are none. systemTime is in milliseconds, while slot times are
     * scaled from seconds.
     */
    private long getRecentlyTime(@NonNull long systemTime, int dateStatus) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(systemTime), new Integer(dateStatus)}, this, patchRedirect, false,
                    11182, new Class[]{long.class, int.class}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        Logger.i(TAG, "getRecentlyTime: systemTime = " + systemTime + "  systime = " + System.currentTimeMillis());
        ensureDataModels();
        boolean hasTimeAxis = commonData.date_list != null && commonData.date_list.size() > 0;
        if (!hasTimeAxis) return Long.MAX_VALUE;
        long recentlyTime = Long.MAX_VALUE;
        for (FlashSaleCommonDataModel.DateListBean dateListBean : commonData.date_list) {
            if (dateListBean == null) continue;
            long diff = 0;
            /* 找到最近的切点，
             * 1.查找倒计时结束的话  status的状态是正在秒杀状态
             * 2.查到倒计时开始的最近的话    status的状态是  未开始状态
             */
            if (dateStatus == 1 && (dateListBean.status == 2 || dateListBean.status == 1)) {
                diff = dateListBean.end_time * 1000L - systemTime;
            } else if (dateStatus == 2 && dateListBean.status == 3) {
                diff = dateListBean.start_time * 1000L - systemTime;
            }
            if (diff > 0) {
                final long target = Math.abs(diff);
                if (target < recentlyTime && target != 0) {
                    recentlyTime = target;
                }
            }
        }
        return recentlyTime;
    }

    public void handleCommonData(FlashSaleCommonDataModel commonData) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commonData}, this, patchRedirect, false, 11183, new Class[]
                    {FlashSaleCommonDataModel.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Keeps the new model, or an empty one if null arrived, and takes the first slot's id for
        // later loadData requests.
        this.commonData = commonData;
        ensureDataModels();
        // The count from before this update decides whether the time axis must be rebuilt below.
        final int oldDateCount = dateCount;
        final boolean hasDates = this.commonData.date_list != null && this.commonData.date_list.size() > 0;
        if (hasDates && this.commonData.date_list.get(0) != null) {
            firstDateId = this.commonData.date_list.get(0).id;
        }

        // Without banners there is no header to scroll past, so the sticky tab row is shown right
        // away. The scroll listener then returns early, which keeps the sticky row in place.
        updateHeaderImages(this.commonData.multiple_banner_list);
        //如果banner里面的数据为空 切换一下顶部状态栏
        if (this.commonData.multiple_banner_list == null || this.commonData.multiple_banner_list.size() <= 0) {
            switchStickyTab(true);
        }
        if (hasDates) {
            // The tabs and the refresh alarm are rebuilt only on the first data with dates or when
            // the holder reports a changed date list. Otherwise repeated loads would reset the
            // selected tab.
            if (oldDateCount == 0 || dataManager.getDataHolder().isDateListChanged()) {
                Logger.d("FlashSaleMainFragment", "ready update time");
                dateCount = this.commonData.date_list.size();
                refreshTimeAxis();
                setupRecentlyRefreshAlarm();
            }
        } else {   //当不包含 任何 时间轴的时候显示出异常状态
            // No time slots: the count is reset, so the next data with dates rebuilds the tabs,
            // and the loading view shows its error state.
            dateCount = 0;
            showLoading(true, ENABLED);
        }
    }

    public void updateHeadImageOrTitle(FlashSaleCommonDataModel commonData) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commonData}, this, patchRedirect, false, 11184, new Class[]
                    {FlashSaleCommonDataModel.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A head image takes priority. It is drawn with transparent placeholder, default and
        // failure images, and is marked as GIF when its URL is one. The title text is then hidden.
        // Without a title bar, titleImage is null and nothing changes.
        if (!StringUtils.isEmpty(commonData.head_image)) {
            if (titleImage == null) {
                return;
            }
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.placeholderColorRes = R.color.bg_transparent;
            options.defaultImageRes = R.drawable.bg_transparent;
            options.failureImageRes = R.drawable.bg_transparent;
            options.scaleType = ImageView.ScaleType.FIT_CENTER;
            if (PhotoUrlChecker.isGif(commonData.head_image)) {
                options.isGif = ENABLED;
            }
            ImageLoader2.getInstance().displayImage(getContext(), titleImage, commonData.head_image, options, null);
            ViewUtils.setVisible(titleText, false);    //如果有图就不显示文字
        } else {
            // Without an image, a non-empty head_title replaces the title text and hides the image
            // view. With neither image nor title, the title set in initTitleBar3 remains.
            if (!StringUtils.isEmpty(commonData.head_title)) {  //如果 没有 图，有文字 就 显示
                if (titleText == null) {
                    return;
                }
                titleText.setText(commonData.head_title);
                ViewUtils.setVisible(titleImage, false);
            }
        }
    }

    public void handleListData(FlashSaleListDataModel listData) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listData}, this, patchRedirect, false, 11185, new Class[]
                    {FlashSaleListDataModel.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null model is replaced by an empty one, so page takes that model's default.
        this.listData = listData;
        ensureDataModels();
        page = this.listData.page;
    }

    public void onEventMainThread(TabSelectEvent event) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 11186, new Class[]{TabSelectEvent
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Ignored until the tabs exist. The requested position is clamped: -2 or anything past the
        // last tab goes to tab 0. The loop then selects that index in both rows and scrolls the
        // pager to it.
        if (event == null || tabLayout == null || tabLayout.getTabCount() <= 0 || viewPager == null) return;
        final int tabCount = tabLayout.getTabCount();
        final int targetTab = event.position >= 0 && event.position < tabCount ? event.position : 0;
        for (int i = 0; i < tabCount; i++) {
            if (i == targetTab) {
                tabLayout.getTabAt(i).select();
                // The sticky row is only touched when it has a tab at that index.
                if (stickyTabLayout.getTabCount() > 0 && i < stickyTabLayout.getTabCount()) {
                    stickyTabLayout.getTabAt(i).select();
                }
                viewPager.setCurrentItem(i, ENABLED);
                break;
            }
        }
    }

    public void onEventMainThread(FlashSaleRefreshEvent event) {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 11187, new Class[]{FlashSaleRefreshEvent
                    .class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Broadcasts that arrive before setupTabs has created the adapter and manager are dropped.
        // Otherwise page 1 is reloaded, which brings new slot statuses.
        if (null == event || pagerAdapter == null || dataManager == null) return;
        Logger.d("FlashSaleMainFragment", "onEventMainThread req data ");
        requestData(false, false);
    }

    @Override
    public void onLoadComplete() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11188, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Ends the pull-to-refresh animation started in onRefreshBegin.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onRetry() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11189, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A retry request from a goods list also closes any pull-to-refresh in progress.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Creates empty models for any missing field, so callers can read commonData and listData
     * without null checks. It must run before those fields are read, as the date-list helpers do.
     */
    private void ensureDataModels() {
        if (patchRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11190, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (commonData == null) {
            commonData = new FlashSaleCommonDataModel();
        }
        if (listData == null) {
            listData = new FlashSaleListDataModel();
        }
    }
}
