/*
 * Shows a paged list of brand items for one activity id, first from a local cache and then from
 * the network. initLogic must run before initData: it reads the id, source and title, sets up the
 * title bar and finds the views that the loading code later uses. loadInitialData reads the cached
 * model on a background task, shows it, then calls loadData for page 1; loadData fetches a page,
 * caches page 1, fills brandItems and rebinds the adapter. The loading, page and loadComplete
 * fields are shared by pull-to-refresh, the scroll-to-bottom listener, taps on the loading view
 * and ListRefreshEvent, and the loading flag stops a second request from starting while one is
 * running. After each load, updateViewState picks the list, an error text or a status screen.
 */
package com.oblatia.ecomain.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.ListRefreshEvent;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.BrandListAdapter;
import com.oblatia.ecomain.manager.ActivityDataManager;
import com.oblatia.ecomain.model.BrandItemModel;
import com.oblatia.ecomain.model.TaeHuodongModel;
import com.oblatia.framework.ui.listener.ScrollListenerWrapper;
import com.oblatia.framework.ui.uri.UriParamParser;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner.TaskCallback;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 更多活动
 */
public class TodaySaleHuodongFragment extends EcoBaseFragment implements ScrollableLayoutListener.ScrollStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A page with fewer items than this is treated as the last page.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * The same keys are read from plain intent extras and from URI parameters.
     */
    public static final String ACTIVITY_ID = "activity_id";
    public static final String SOURCE = "source";

    /**
     * Used to embed the list in another screen. The bundle is only read if the host activity's
     * intent yields no activity id, and hideTitleBar is applied later in setupTitleBar.
     */
    public static TodaySaleHuodongFragment newInstance(Bundle bundle, boolean hideTitleBar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, new Byte(hideTitleBar ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10624, new Class[]{Bundle.class, Boolean.TYPE}, TodaySaleHuodongFragment.class);
        if (result.isSupported) {
            return (TodaySaleHuodongFragment) result.result;
        }
        TodaySaleHuodongFragment fragment = new TodaySaleHuodongFragment();
        fragment.setArguments(bundle);
        fragment.hideTitleBar = hideTitleBar;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_today_sale_huodong;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10625, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10626, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initLogic(savedInstanceState);
        // Paired with exitPage("004") in onDestroy.
        StatisticsManager.getInstance().enterPage("004000000");
        // The order matters, because setupTitleBar reads the fromArguments and title fields that
        // initArguments sets.
        initArguments();
        setupTitleBar();
        initViews();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        loadInitialData();
        bindListeners();
    }

    @Override
    public void initExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initExposure();
        // Uses activityId, so this relies on initArguments having already run.
        getExposureRecordManager().setPage("004", "activity_id" + activityId);
        TreeMap params = ExposureParamManager.getInstance().getParams("004000000");
        params.put("activity_id", "" + activityId);
        getExposureRecordManager().setPageParams(params);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        StatisticsManager.getInstance().exitPage("004");
        // Detaches the footer and releases the pull-to-refresh view so the list no longer holds
        // them.
        listView.removeFooterView(footerView);
        if (footerView != null) {
            footerView = null;
        }
        source = "";
        if (pullListView != null) {
            pullListView.release();
        }
    }

    private void initArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The host activity's intent takes precedence. For example, after
        // TodaySaleHuodongActivity.enter(ctx, 42, "x") the extras give activityId 42, and the
        // fragment arguments are never read.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            parseArguments(intent.getExtras());
        }
        // An id of 0 means the intent had none, so the fragment's own arguments are tried and
        // fromArguments is set, which later hides the back button and keeps server names out of
        // the title.
        if (activityId == 0) {
            fromArguments = true;
            Bundle arguments = getArguments();
            parseArguments(arguments);
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    private void parseArguments(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 10631, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle != null) {
            try {
                // In a URI bundle the id arrives as text and is used only if it is non-empty and
                // numeric: "123" gives 123L, while "abc" leaves activityId as it was. The title
                // and the whole parameter string (later sent with each request) also come from
                // here.
                if (UriParamParser.isUriParams(bundle)) {
                    String activity_id = UriParamParser.getParam(ACTIVITY_ID, bundle);
                    if (!(StringUtils.isEmpty(activity_id) || !StringUtils.isNumber(activity_id))) {
                        activityId = Long.valueOf(activity_id);
                    }
                    title = bundle.getString("title");
                    extraParams = UriParamParser.getParamString(bundle);
                } else {
                    // In a plain bundle a missing id gives 0, and source becomes null when its key
                    // is absent.
                    activityId = bundle.getLong(ACTIVITY_ID, 0);
                    source = bundle.getString(SOURCE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setupTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title starts blank until a loaded model supplies a name, unless a fixed title was
        // given.
        titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_back_black).setTitle("");
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // If AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the
                // click does nothing. Otherwise onMethodExit is reported on both return paths.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10643, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                getActivity().finish();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        // When embedded through arguments, the back button is hidden and the title passed in is
        // kept.
        if (fromArguments) {
            titleBarCommon.getLeftButtonView().setVisibility(View.GONE);
            if (title != null) {
                titleBarCommon.setTitle(title);
            }
        }
        if (hideTitleBar) {
            titleBarCommon.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pullListView = (PullToRefreshListView) getRootView().findViewById(R.id.pulllistview);
        listView = pullListView.getRefreshableView();
        loadingView = (LoadingView) getRootView().findViewById(R.id.loadingView);
        // The footer is added here, before bindAdapter sets an adapter, so it is part of the list
        // from the start.
        footerView = EcoListviewFooterHelper.inflateMoreFooter(getActivity().getLayoutInflater());
        listView.addFooterView(footerView);

        tabLayout = (LinearLayout) getRootView().findViewById(R.id.ecoTabLayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        // Sets a 60dp bottom margin, converted to pixels for the screen's density.
        lp.bottomMargin = ScreenUtils.dp2px(getActivity(), 60.0F);
        tabLayout.setLayoutParams(lp);
        hideTopNotip();

        addViewForLeftTab(tabLayout);
    }

    private void loadInitialData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading status shows while the cache is read, and the list and tabs stay hidden
        // until data arrives.
        loadingView.setStatus(getActivity(), 111101);
        pullListView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        AsyncTaskRunner.execute(getActivity(), true, "", new TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10644, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                // Runs on the background task and returns null when nothing is cached for this id.
                return ActivityDataManager.getInstance().loadCache(getActivity(), activityId);
            }

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10645, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a cache hit the cached first page replaces brandItems. On a miss only the
                // view state is updated. In both cases a network load of page 1 follows.
                if (result != null) {
                    TaeHuodongModel model = (TaeHuodongModel) result;
                    errorCode = model.code;
                    errorMessage = model.code_error_message;
                    if (!fromArguments) {
                        titleBarCommon.setTitle(model.name);
                    }
                    brandItems.clear();
                    if (model.list != null) {
                        brandItems.addAll(model.list);
                    }
                    bindAdapter();
                    // The tab layout is visible only when handleLayerShow accepts the model's
                    // layer_tab and the host is TodaySaleHuodongActivity; in any other host it
                    // stays hidden.
                    if (handleLayerShow(model.layer_tab)) {
                        if (getActivity() instanceof TodaySaleHuodongActivity) {
                            tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            tabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        tabLayout.setVisibility(View.GONE);
                    }

                }
                updateViewState();
                loadData(false, false);
            }
        });
    }

    private void loadData(boolean reload, final boolean isScrollToBottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(reload ? (byte) 1 : (byte) 0), new Byte(isScrollToBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10635, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A call made while a request is running returns here and does nothing. The loading flag
        // is cleared only in this method's onFinish.
        if (loading) {
            return;
        }
        loading = true;
        // Every caller shown passes false for reload, so the else branch is the one taken. The
        // reload branch leaves page unchanged.
        if (reload) {
            pullListView.setRefreshing();
            pullListView.setVisibility(View.VISIBLE);
        } else {
            if (brandItems.size() > 0) {
                loadingView.hide();
                pullListView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setStatus(getActivity(), 111101);
                pullListView.setVisibility(View.GONE);
            }
            // A scroll load shows the footer spinner and moves to the next page, for example from
            // 2 to 3. Any other load restarts at page 1 and clears loadComplete so that scroll
            // loading can resume.
            if (isScrollToBottom) {
                EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.LOADING, "");
                page++;
            } else {
                page = 1;
                loadComplete = false;
            }
        }

        AsyncTaskRunner.execute(getActivity(), false, "", new TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10646, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                // Reads page when the task runs. Only page 1 is cached, which is what
                // loadInitialData shows the next time the screen opens.
                TaeHuodongModel data = new ActivityDataManager().requestData(getActivity(), activityId, page, source, extraParams);
                if (page == 1) {
                    ActivityDataManager.getInstance().saveCache(getActivity(), data, activityId);
                }
                return data;
            }

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10647, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // loading is cleared first so that updateViewState can show a server error
                // message.
                loading = false;
                if (result != null) {
                    TaeHuodongModel model = (TaeHuodongModel) result;
                    errorCode = model.code;
                    errorMessage = model.code_error_message;
                    if (!fromArguments) {
                        titleBarCommon.setTitle(model.name);
                    }
                    if (handleLayerShow(model.layer_tab)) {
                        if (getActivity() instanceof TodaySaleHuodongActivity) {
                            tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            tabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        tabLayout.setVisibility(View.GONE);
                    }
                    // Worked example: page 1 returns 20 items and replaces the list. Page 2 then
                    // returns 7, the list grows to 27 and showNoMore marks the end. An empty page
                    // only marks the end and leaves the items as they are.
                    if (model.list.size() > 0) {
                        if (page == 1) {
                            brandItems.clear();
                        }
                        brandItems.addAll(model.list);
                        bindAdapter();
                        if (model.list.size() < DEFAULT_PAGE_SIZE) {
                            showNoMore();
                        }
                    } else {
                        showNoMore();
                    }
                } else if (isScrollToBottom) {
                    page--;
                }
                updateViewState();
            }
        });
    }

    private void showNoMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the footer complete and sets loadComplete, which blocks scroll loads until a page
        // 1 load clears it.
        EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.COMPLETE, "");
        loadingView.hide();
        pullListView.setVisibility(View.VISIBLE);
        loadComplete = true;
    }

    private void bindAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.hide();
        pullListView.setVisibility(View.VISIBLE);
        // The adapter is created once, on the first bind, with brandItems. Later binds only notify
        // it, so brandItems must be changed in place and never reassigned.
        if (adapter == null) {
            adapter = new BrandListAdapter(brandItems, getActivity(), activityId);
            adapter.setFragment(this);
            adapter.setSource(source);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checks are made in order: no network first, then a server error, then empty or filled
        // data. With no network, items already loaded stay visible.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (brandItems.size() == 0) {
                loadingView.setStatus(getActivity(), 30300001);
                pullListView.setVisibility(View.GONE);
            } else {
                pullListView.setVisibility(View.VISIBLE);
                loadingView.hide();
            }
        } else if (errorCode > 0 && !TextUtils.isEmpty(errorMessage)) {
            // The server error message is written only when no request is running.
            if (!loading) {
                loadingView.setContent(20200001, errorMessage);
            }
            pullListView.setVisibility(View.GONE);
        } else {
            if (brandItems.size() == 0) {
                loadingView.setStatus(getActivity(), 20200001);
                pullListView.setVisibility(View.GONE);
            } else {
                pullListView.setVisibility(View.VISIBLE);
                loadingView.hide();
            }
        }
        // Always ends any pull-to-refresh animation, whichever state was chosen above.
        pullListView.onRefreshComplete();
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$4", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10648, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Tapping the loading view retries a first-page load.
                loadData(false, false);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.TodaySaleHuodongFragment$4", this, "onClick", new Object[]{v}, "V");
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10649, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // page is reset only when no request is running, and loadData also resets it to 1
                // on this path.
                if (!loading) {
                    page = 1;
                }
                loadData(false, false);
                StatisticsManager.getInstance().refreshPage("004");
            }
        });
        pullListView.setOnScrollListener(new ScrollListenerWrapper(getActivity(), new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (PatchProxy.proxy(new Object[]{absListView, new Integer(scrollState)}, this, changeQuickRedirect, false, 10650, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    try {
                        // A next-page load starts only when no request is running, the list is at
                        // its end and the last page has not yet arrived.
                        if (!loading && isAtBottom && !loadComplete) {
                            loadData(false, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 10651, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: first visible item 15, 6 visible and 21 in total gives 21 >= 21, so the
                // list is at the bottom. A total of 0 never counts as the bottom.
                isAtBottom = ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount != 0);
            }
        }));
    }

    /**
     * Used in requests, as the cache key and in exposure parameters. 0 means none has been found
     * yet.
     */
    public long activityId;
    public String title;
    /**
     * Sent with each request and passed to the adapter; onDestroy resets it to empty.
     */
    public String source = "";
    /**
     * The URI parameter string, when the screen was opened by URI; otherwise it stays empty.
     */
    private String extraParams = "";
    private int offset = 0;
    /**
     * The 1-based number of the page last requested.
     */
    private int page = 1;
    private boolean loading = false;
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Set by showNoMore and cleared by each first-page load.
     */
    private boolean loadComplete;
    /**
     * Changed in place with clear and addAll, never reassigned, so the adapter always works on the
     * same list.
     */
    private List<BrandItemModel> brandItems = new ArrayList<>();
    private BrandListAdapter adapter;

    private PullToRefreshListView pullListView;
    private ListView listView;
    private LoadingView loadingView;
    /**
     * Updated on every scroll callback, and read when scrolling stops.
     */
    private boolean isAtBottom;
    private View footerView;
    private LinearLayout tabLayout;
    private boolean fromArguments = false;
    private boolean hideTitleBar;
    /**
     * -1 until a model arrives. A server error is shown only when this is positive and
     * errorMessage is non-empty.
     */
    private int errorCode = -1;
    private String errorMessage = null;
    /**
     * The asset text, read at most once; it stays null if reading fails.
     */
    private String activityListJson;
    private TaeHuodongModel cachedModel;

    /**
     * Reads activity_list.json from the assets as UTF-8 on the first call and returns the stored
     * string on later calls. If reading fails, it returns null until a later call succeeds.
     */
    public String loadActivityJson(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 10640, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (StringUtils.isEmpty(activityListJson)) {
            try {
                InputStream is = ctx.getResources().getAssets().open("activity_list.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                activityListJson = new String(buffer, "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return activityListJson;
    }

    /**
     * Builds the model from the asset JSON on the first call and reuses it after that.
     */
    private TaeHuodongModel getCachedModel(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 10641, new Class[]{Context.class}, TaeHuodongModel.class);
        if (result.isSupported) {
            return (TaeHuodongModel) result.result;
        }
        if (cachedModel == null) {
            cachedModel = new TaeHuodongModel(loadActivityJson(ctx));
        }
        return cachedModel;
    }

    /**
     * Acts only when the event asks for a refresh and this fragment is not hidden. It scrolls to
     * the top, shows the refresh header and reloads page 1.
     */
    public void onEventMainThread(ListRefreshEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10642, new Class[]{ListRefreshEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.isRefresh() && !isHidden()) {
            listView.setSelectionFromTop(0, 0);
            pullListView.setRefreshing();
            if (!loading) {
                page = 1;
            }
            loadData(false, false);
        }

    }
}
