/*
 * Shows the user's collected goods in a two-column grid, with pull-to-refresh, deletion of single
 * or selected items, select-all, and a login prompt for signed-out users. Lifecycle callbacks
 * first build the views and a CollectionPresenter; initData then either asks the presenter for
 * data through loadData or shows the login prompt. The presenter answers through the
 * CollectionView callbacks, and onCollectionLoaded passes the model to bindCollectionModel, which
 * flattens it into typed rows in viewItems for CollectionAdapter, shown through the
 * EcoRecycleAdapter wrapper that adds a header and footer. Edit state is held in editMode,
 * allNotSelected and allOffline and copied into the adapter, the bottom action bar and, when
 * showInCollectTab is set, a title bar reached through IEcoCollectDataStub. Most methods first
 * offer the call to PatchProxy with patchRedirect and return at once if the proxy reports it as
 * supported.
 */
package com.oblatia.ecomain.ui.collect;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.app.common.event.UserStateEvent;
import com.oblatia.app.common.model.EventPayload;
import com.oblatia.ecobase.constants.EcoConstants;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.LeftCheckScrollerView;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnLoadMoreListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.event.CollectionRefreshEvent;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.CollectionItemModel;
import com.oblatia.ecomain.presenter.CollectionPresenter;
import com.oblatia.ecomain.presenter.view.CollectionView;
import com.oblatia.ecomain.protocolshadow.IEcoCollectDataStub;
import com.oblatia.ecomain.ui.adapter.CollectionAdapter;
import com.oblatia.ecomain.view.SpaceItemDecoration;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriParamParser;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves as the CollectionView of its own CollectionPresenter, which receives this instance in
 * initLogic and later calls back with loading state, data, deletion and refresh results.
 */
public class CollectionGoodsFragment extends EcoBaseFragment implements CollectionView {
    /**
     * When PatchProxy.proxy reports a call as supported, the guarded method returns the proxy's
     * result, or simply returns, without running its own body. Each anonymous class below declares
     * its own field of this name for its own methods.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Used as the key for registerPromptPages in beforeInitView and as the Logger tag.
     */
    public static final String TAG = CollectionGoodsFragment.class.getSimpleName();
    /**
     * Bundle key for the flag that turns on collect-tab behaviour; parseArguments reads it only
     * when the arguments carry no URI params, and it defaults to false.
     */
    public static final String showPageInCollectTabKey = "ShowPageInCollectTab";
    /**
     * Parent into which showLoginPrompt adds its centred login view and from which it removes the
     * previous one.
     */
    private RelativeLayout rootLayout;
    // 加载等待动画
    private LoadingView loadingView;
    /**
     * Hidden while the empty view or login prompt is shown; in tab mode updateBottomBar turns its
     * refresh gesture off while editing.
     */
    private SwipeToLoadLayout swipeRefreshLayout;
    /**
     * Its animation is started in onRefresh and stopped by stopRefreshing 350 ms after refreshing
     * ends.
     */
    private RefreshHeader refreshHeader;
    // 收藏商品列表
    private RecyclerView recyclerView;
    /**
     * Built only when the recycler has no layout manager yet, with two spans per row.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Created once and reused; bindCollectionModel dereferences it without a null check, so
     * initView must have run before any data is bound.
     */
    private SpaceItemDecoration spaceItemDecoration;
    /**
     * Holds the row data, edit mode and selection; created only when null, so it outlives a
     * recreated view.
     */
    private CollectionAdapter adapter;
    /**
     * Wraps adapter and adds the header and footer, so every position the RecyclerView sees is
     * shifted by getHeaderCount() from the adapter's own positions.
     */
    private EcoRecycleAdapter recycleAdapter;
    // 用于从xml里面生成view
    private LayoutInflater layoutInflater;
    // 收藏列表头部
    private View headerView;
    // 收藏列表底部
    private View footerView;
    /**
     * The latest login prompt added by showLoginPrompt; the account event handler hides it after a
     * successful login.
     */
    private View loginView;
    // 去收藏按钮
    private TextView gotoCollectionButton;
    // 没有收藏商品view
    private View noDataView;
    /**
     * Header button and text, rewritten by updateHeaderVisibility for the "nothing collected" or
     * "all offline" message.
     */
    private TextView headerGotoButton;
    private TextView noItemsText;

    /**
     * Shown only through updateBottomBar(true), which acts only in tab mode.
     */
    private RelativeLayout bottomActionBar;
    /**
     * Tapping it runs toggleSelectAll.
     */
    private LinearLayout checkLayout;
    // 全选
    private ImageView checkImage;
    /**
     * Sends the adapter's selected rows to presenter.deleteItems, or shows a toast when nothing is
     * selected.
     */
    private TextView deleteButton;
    /**
     * Flips editMode and pushes it into the adapter.
     */
    private TextView editButton;
    /**
     * Flipped by editButton, set by setEditMode, and cleared when the adapter reports that the
     * remaining items are all offline.
     */
    private boolean editMode;
    /**
     * Starts true; toggleSelectAll reads it to choose between selecting and clearing all, and
     * onAllSelectionChanged keeps it in step with the adapter.
     */
    private boolean allNotSelected = true;
    // 是否全部下架或未收藏任何商品
    private boolean allOffline = false;
    /**
     * Defaults to true; set only from plain arguments, and false hides the whole title bar in
     * initTitleBar2.
     */
    private boolean showTitleBar = true;
    /**
     * Passed to the first load and to the reload after login; pull-to-refresh, retry taps and
     * refresh events pass "" instead.
     */
    private String itemId = "";// 跳转到指定item位置item id
    /**
     * Set only from URI-style arguments; beforeInitView writes it into the statistics parent
     * params.
     */
    private String pid = "";
    /**
     * Created lazily in initLogic and kept across view recreation.
     */
    private CollectionPresenter presenter;
    /**
     * Starts as an empty model in initData and is replaced by each onCollectionLoaded call, null
     * included.
     */
    private CollectionItemModel collectionItem;
    /**
     * Flattened rows for the adapter; emptied in beforeInitView and again at the start of each
     * bind.
     */
    private List<ChannelViewItemModel> viewItems; // view item数据集
    // 默认商品数量
    private int defaultItemCount;
    // 默认商品里面下架商品数量
    private int inactiveItemCount;
    // 最后一次点击的商品是否是active
    private boolean lastItemActive;
    // 最后一次点击商品所在的列表position
    private int clickedPosition;
    // 作为tricky实现采买中收藏tab
    private boolean showInCollectTab;

    /**
     * The bundle is only stored here; onCreate reads item_id, pid, isShowTitleBar and
     * ShowPageInCollectTab from it through parseArguments.
     */
    public static CollectionGoodsFragment newInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, patchRedirect, true, 10919, new Class[]{Bundle.class}, CollectionGoodsFragment.class);
        if (result.isSupported) {
            return (CollectionGoodsFragment) result.result;
        }
        CollectionGoodsFragment fragment = new CollectionGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Layout whose ids initView looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_collection_goods;
    }

    /**
     * Runs before initView and resets shared page state for this screen: registration under TAG,
     * the statistics parent params and the page code.
     */
    @Override
    public void beforeInitView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10920, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.beforeInitView(view);
        registerPromptPages(TAG);
        // 统计父参数带上 pid
        Map<String, Object> parentMap = StatisticsManager.getInstance().getParentParams();
        parentMap.put("pid", pid);
        StatisticsManager.getInstance().setParentParams(parentMap);

        StatisticsManager.getInstance().setPageCode("049000000");

        // Reuses the existing list when the view is rebuilt, so rows from an earlier view do not
        // remain.
        if (viewItems == null) {
            viewItems = new ArrayList<>();
        } else {
            viewItems.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10921, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are parsed after super.onCreate, before any view callback reads itemId, pid or
        // the flags.
        parseArguments();
    }

    /**
     * 解析传递参数
     */
    private void parseArguments() {
        // Arguments come in one of two shapes, and different fields are filled depending on
        // whether UriParamParser finds URI params.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // URI path: only item_id and pid are read, so showTitleBar stays true and
            // showInCollectTab stays false.
            if (UriParamParser.hasUriParams(args)) {
                itemId = EcoStringUtils.getBundleString("item_id", args);
                pid = EcoStringUtils.getBundleString("pid", args);
            } else {
                // Plain path: pid stays "", and a missing item_id makes getString return null.
                itemId = args.getString("item_id");
                showTitleBar = args.getBoolean("isShowTitleBar", true);
                showInCollectTab = args.getBoolean(showPageInCollectTabKey, false);
            }
        }
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10923, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initLogic(savedInstanceState);
        // The presenter is created once; a rebuilt view keeps using the same instance.
        if (presenter == null) {
            presenter = new CollectionPresenter(this);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Gives collectionItem a non-null value before the first data arrives.
        if (collectionItem == null) {
            collectionItem = new CollectionItemModel();
        }

        // Signed-in users load at once using itemId; other users get the login prompt and no
        // request is made.
        if (LinkJumpManager.getInstance().isLogin()) {
            loadData(false, itemId);
        } else {
            showLoginPrompt();
        }
    }

    @Override
    public void initExposure() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initExposure();
        // Exposure records use page "049" and its parent params are fetched with the same page
        // code that beforeInitView sets for statistics.
        getExposureRecordManager().initPage("049", "collection_goods_id");
        TreeMap<String, String> parentMap = ExposureParamManager.getInstance().getParams("049000000");
        getExposureRecordManager().setParentParams(parentMap);

    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10926, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        // The title bar is set up first because initTitleBar2 depends only on titleBarCommon and
        // showTitleBar, not on the views found below.
        initTitleBar2();
        layoutInflater = ViewUtils.getLayoutInflater(getActivity());
        rootLayout = (RelativeLayout) view.findViewById(R.id.collection_layout_root);
        // 等待动画
        loadingView = (LoadingView) view.findViewById(R.id.collection_goods_loading_view);
        // Found through getRootView() instead of the passed view, unlike the other lookups here.
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.collection_goods_recyclerView);
        swipeRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.collection_goods_refresh);
        refreshHeader = (RefreshHeader) view.findViewById(R.id.collection_goods_refresh_header);
        noDataView = view.findViewById(R.id.rl_no_data);
        gotoCollectionButton = (TextView) view.findViewById(R.id.btn_goto_collection);


        // 底部编辑操作维度
        bottomActionBar = (RelativeLayout) view.findViewById(R.id.ll_bottom_action_bar);
        checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
        checkImage = (ImageView) view.findViewById(R.id.ivCheck);
        deleteButton = (TextView) view.findViewById(R.id.tv_action_delete);
        editButton = (TextView) view.findViewById(R.id.tv_action_edit);
        // The adapter is created once and told about this fragment before it is wrapped. Each new
        // view gets a new wrapper, so headers and footers are added once per view.
        if (adapter == null) {
            adapter = new CollectionAdapter(getActivity());
            adapter.attachFragment(this);
        }
        // recycleAdapter must exist before initHeaderView, initFooterView and initRecyclerView,
        // which add views to it and read its header count.
        recycleAdapter = new EcoRecycleAdapter<>(adapter);

        initHeaderView();
        initFooterView();
        initRecyclerView();
        // Header and footer are added before the wrapper is set on the recycler, and initListeners
        // runs last because it needs every view and the adapter.
        recyclerView.setAdapter(recycleAdapter);
        initListeners();
    }


    private void initTitleBar2() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A colour of 0 makes the title bar background transparent.
        titleBarCommon.setTitleBarBackgroundColor(0).setLeftButtonRes(R.drawable.nav_btn_back)
                .setTitle(getResources().getString(R.string.collection_page_title));
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, the click is passed to onIntercept
                // and nothing else runs; otherwise onMethodExit is called on every exit path. The
                // other click listeners in this class follow the same pattern.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10957, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$1", this, "onClick", new Object[]{v}, "V");
                } else {
                    // Back is handled by the host activity's own back handling.
                    getActivity().onBackPressed();
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$1", this, "onClick", new Object[]{v}, "V");
                }
            }
        });
        // The back icon is hidden when the base fragment reports no back button.
        if (!hasBackBtn()) {
            ViewUtils.setVisible(titleBarCommon.getIvLeft(), false);
        }
        // Hides the whole title bar when the arguments asked for that.
        if (!showTitleBar) {
            titleBarCommon.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null) {
            // Everything below runs only when the recycler has no layout manager, so a second call
            // neither replaces the manager nor adds the decoration twice.
            if (recyclerView.getLayoutManager() == null) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                // Decides how many of the two spans each wrapped position takes.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public int getSpanSize(int position) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10964, new Class[]{Integer.TYPE}, Integer.TYPE);
                        if (result.isSupported) {
                            return ((Integer) result.result).intValue();
                        }
                        // position 包含 header view，减去 header 数量才是 adapter 里真实的 position
                        int headerCount = recycleAdapter.getHeaderCount();

                        // 判断下，不同的item占用的列数不同，或者是整行，或者是1/2行
                        if (position >= headerCount && adapter.getItemViewType(position - headerCount) == 4) {
                            // Type-4 rows take one span, so two sit side by side. For example,
                            // with one header, wrapped position 5 maps to adapter position 4, and
                            // if that row is type 4 it gets one column.
                            return 1;
                        } else {
                            // Headers and rows of every other type take both spans, so each fills
                            // a full row.
                            return 2;
                        }
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);

                if (spaceItemDecoration == null) {
                    // Spacing uses the eco_space_s dimension for a two-column grid, and
                    // bindCollectionModel later tells the decoration where the type-2 title row
                    // is.
                    spaceItemDecoration = new SpaceItemDecoration((int) getResources().getDimensionPixelSize(R.dimen.eco_space_s), 2);
                }
                recyclerView.addItemDecoration(spaceItemDecoration);
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pull-to-refresh reloads with isRefresh true and an empty item id.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10965, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Skipped when the activity is gone or finishing, so no request starts for a
                // closing screen.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    refreshHeader.startRefreshAnimation();
                    loadData(true, "");
                }
            }
        });

        // 上拉加载更多
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLoadMore() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10966, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Load-more is ended as soon as it starts, and no paging request is made.
                swipeRefreshLayout.setLoadingMore(false);
            }
        });

        // Tapping the loading view retries the first-load path.
        loadingView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$5", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$5", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10967, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$5", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // A tap while the view is already at status 111101 does nothing, so repeated taps
                // do not start extra loads.
                if (loadingView.getStatus() != 111101) {
                    loadingView.setStatus(111101);
                    loadData(false, "");
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$5", this, "onClick", new Object[]{v}, "V");
            }
        });
        // 点击收藏的商品
        if (adapter != null) {
            adapter.setOnAdapterActionListener(new CollectionAdapter.OnAdapterActionListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onDataChanged() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10968, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Row changes made inside the adapter are pushed to the wrapper, which owns
                    // the RecyclerView notifications.
                    recycleAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClick(ChannelBrandItemDo item, int position) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, patchRedirect, false, 10969, new Class[]{ChannelBrandItemDo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clicking a row with a positive id asks the presenter to delete it; ids of
                    // zero or below are ignored. The active flag and position are stored for
                    // onDeleteResult.
                    if (item.id > 0 && presenter != null) {
                        lastItemActive = item.iSactive();
                        clickedPosition = position;// 记录点击商品位置
                        presenter.deleteItem(item.id);
                    }
                }

                @Override
                public void onSelectionChanged(boolean notAllOffline, boolean isOffline) {
                    if (PatchProxy.proxy(new Object[]{new Byte(notAllOffline ? (byte) 1 : (byte) 0), new Byte(isOffline ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10970, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The adapter's flags decide whether the header shows and which message it
                    // uses.
                    updateHeaderVisibility(notAllOffline, isOffline);
                }

                @Override
                public void onAllSelectionChanged(boolean isAllSelected, boolean isOffline) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isAllSelected ? (byte) 1 : (byte) 0), new Byte(isOffline ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10971, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Keeps allNotSelected and the select-all icon in step with selections made
                    // directly in the adapter.
                    if (isAllSelected) {
                        allNotSelected = false;
                        ViewUtils.setImageResource(checkImage, R.drawable.apk_ic_all_vote_on);
                        ViewUtils.setBackgroundResource(checkImage, R.drawable.apk_press_red_circular);
                    } else {
                        allNotSelected = true;
                        ViewUtils.setImageResource(checkImage, R.drawable.apk_white_hollow_circular);
                        checkImage.setBackgroundResource(0);
                        // allOffline changes only on this branch, when the adapter reports that
                        // not everything is selected.
                        allOffline = isOffline;
                        if (allOffline) {// 如果是下架需要将编辑模式取消掉
                            // When everything left is offline, edit mode is ended, the bottom bar
                            // is hidden and the title bar is told to drop its edit state.
                            editMode = false;
                            updateBottomBar(editMode);
                            updateTitleBarEdit(false, true);
                        }
                    }
                }
            });
        }

        // 去提成外面的收藏页面
        gotoCollectionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$7", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$7", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10972, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$7", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Records the page entry and event with the shared parent params before routing to
                // the collection URL.
                StatisticsManager.getInstance().enterPage("049");

                StatisticsManager.getInstance().onEvent("049", "005000",
                        0, StatisticsManager.getInstance().getParentParams());
                EcoRouter.jump(getApplicationContext(), EcoConstants.COLLECTION_JUMP_URL);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$7", this, "onClick", new Object[]{v}, "V");
            }
        });

        // 编辑收藏商品
        editButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$8", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$8", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10973, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$8", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Toggles edit mode for the adapter and animates the visible check views; the
                // bottom bar is not updated on this path.
                editMode = !editMode;
                if (adapter != null) {
                    adapter.setEditMode(editMode, showInCollectTab);
                    animateCheckItems(editMode);
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$8", this, "onClick", new Object[]{v}, "V");
            }
        });
        // 删除选择的商品
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$9", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$9", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10974, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$9", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // The adapter is asked first whether anything is selected, and then for the list;
                // an empty list sends no request.
                if (adapter.hasSelectedItems()) {
                    List<ChannelViewItemModel> selectedItems = adapter.getSelectedItems();
                    if (selectedItems.size() > 0) {
                        presenter.deleteItems(selectedItems);
                    }
                } else {
                    // Without a selection the user only gets a toast.
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.collection_items_delete_no_select));
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$9", this, "onClick", new Object[]{v}, "V");
            }
        });

        // 全选商品
        checkLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$10", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$10", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10958, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$10", this, "onClick", new Object[]{v}, "V");
                } else {
                    // Either selects or clears every row, depending on allNotSelected.
                    toggleSelectAll();
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$10", this, "onClick", new Object[]{v}, "V");
                }
            }
        });
    }

    /**
     * 批量编辑模式
     *
     * @param enable
     */
    public void setEditMode(boolean enable) {
        // Sets edit mode from outside this fragment.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10930, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only in tab mode. editMode is stored even if no row can be edited, but the
        // animation and bottom bar change only when the adapter has editable items.
        if (showInCollectTab) {
            editMode = enable;
            if (adapter != null) {
                if (adapter.hasEditableItems()) {// 如果有不是下架的商品
                    animateCheckItems(editMode);
                    updateBottomBar(editMode);
                }
            }
        }
    }

    /**
     * 更新底部批量编辑按钮显示
     *
     * @param edit
     */
    private void updateBottomBar(boolean edit) {
        // Only in tab mode: copies the flag into the adapter, shows or hides the bottom bar, and
        // disables pull-to-refresh while editing so a refresh cannot start mid-edit.
        if (PatchProxy.proxy(new Object[]{new Byte(edit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10931, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showInCollectTab) {
            adapter.setEditMode(edit, showInCollectTab);
            ViewUtils.setVisible(bottomActionBar, edit);
            swipeRefreshLayout.setRefreshEnabled(!edit);
        }
    }

    /**
     * 是否处于编辑模式
     */
    public boolean getEditMode() {
        // Current edit flag, as toggled by the edit button or set by setEditMode.
        return editMode;
    }

    /**
     * 检查是否有可以编辑的商品
     *
     * @return true 有可以编辑的商品
     */
    public boolean hasSelectableItems() {
        // False when the adapter does not exist yet; otherwise the adapter's hasEditableItems
        // answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10932, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (adapter != null) {
            if (adapter.hasEditableItems()) { // 有可编辑的商品
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Tells the hosting tab's title bar whether to show its edit control; does nothing outside tab
     * mode.
     */
    private void updateTitleBarEdit(boolean show, boolean isAdapterEditVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(isAdapterEditVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10933, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stub is created through ProtocolInterpreter on every call, and any exception is
        // printed and swallowed, so a failure leaves the title bar as it was.
        try {
            if (showInCollectTab) {
                ProtocolInterpreter.getDefault().create(IEcoCollectDataStub.class).showTitleBarEdit(show, isAdapterEditVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换选中所有
     */
    private void toggleSelectAll() {
        // Flips between selecting and clearing every row. From the starting state (allNotSelected
        // true), the first tap selects all and shows the filled red icon, and the next tap clears
        // all and shows the hollow icon with no background.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (allNotSelected) {// 全选
            allNotSelected = false;
            ViewUtils.setImageResource(checkImage, R.drawable.apk_ic_all_vote_on);// 全选
            ViewUtils.setBackgroundResource(checkImage, R.drawable.apk_press_red_circular);
            adapter.selectAll(true);
            recycleAdapter.notifyDataSetChanged();
        } else {
            allNotSelected = true;
            ViewUtils.setImageResource(checkImage, R.drawable.apk_white_hollow_circular);// 全不选
            checkImage.setBackgroundResource(0);
            adapter.selectAll(false);
            recycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始批量编辑
     *
     * @param entering
     */
    public void animateCheckItems(final boolean entering) {
        // Animates the check areas of the rows on screen in or out.
        if (PatchProxy.proxy(new Object[]{new Byte(entering ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10935, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 由于Recycleview 做了复用机制，需要动态更新可见区域的item check view
        recyclerView.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10959, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                for (int i = 0; i <= recycleAdapter.getItemCount(); i++) {
                    Object object = recyclerView.getChildAt(i);
                    if (object instanceof LeftCheckScrollerView) {
                        LeftCheckScrollerView scrollerView = (LeftCheckScrollerView) object;
                        if (entering) {
                            // Entering scrolls each check row left over 650 ms, and leaving
                            // scrolls it right over 650 ms.
                            scrollerView.smoothScrollToLeft(650);
                        } else {
                            scrollerView.smoothScrollToRight(650);
                        }
                        recycleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Result of a batch delete.
     */
    @Override
    public void onItemsLoaded(List<ChannelViewItemModel> items, boolean hasDelete) {
        if (PatchProxy.proxy(new Object[]{items, new Byte(hasDelete ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10936, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On success the same items that were sent are removed from the adapter; on failure the
        // list stays and only a toast is shown.
        if (hasDelete) {// 已经删除者则更新界面
            adapter.removeItems(items);
            recycleAdapter.notifyDataSetChanged();
            // 若删除的是下架商品需要取消编辑状态
            if (!allOffline) {
                // Unless allOffline is set, edit mode is ended and the title bar's edit control is
                // shown again.
                setEditMode(false);
                updateTitleBarEdit(true, true);
            }
        } else {
            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.collection_items_delete_failed));
        }
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     * @param itemId
     */
    private void loadData(boolean isRefresh, String itemId) {
        // Starts a collection request, or updates the UI right away when there is no network.
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), itemId}, this, patchRedirect, false, 10937, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a network a refresh only shows a toast and stops the spinner, while a first load
        // shows the loading view in place of the list.
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            if (isRefresh) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.network_error_no_network));
                stopRefreshing();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                setRecyclerVisible(false);
                // If the loading view is at status 111101, the switch to 30300001 waits 2000 ms;
                // otherwise it happens at once.
                if (loadingView.getStatus() == 111101) {
                    loadingView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10960, new Class[0], Void.TYPE).isSupported) {
                                return;
                            } else if (loadingView != null) {
                                loadingView.setStatus(30300001);
                            }
                        }
                    }, 2000);
                } else {
                    loadingView.setStatus(30300001);
                }

            }

        } else {
            // With a network the presenter handles the request and later calls back into this
            // view.
            presenter.requestCollection(isRefresh, itemId, true);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden list takes no space.
     */
    private void setRecyclerVisible(boolean isRecyclerVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRecyclerVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10938, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (isRecyclerVisible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter when a refresh request ends.
     */
    @Override
    public void onRefreshFinished() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10939, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            stopRefreshing();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only while a refresh is running; the header animation is stopped 350 ms after the
        // refresh state is cleared.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            refreshHeader.postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10961, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (refreshHeader != null) {
                        refreshHeader.stopRefreshAnimation();
                    }
                }
            }, 350);
        }
    }

    @Override
    public void onLoadError(int code, String message) {

    }

    /**
     * Stores whatever model arrives, null included, and shows the list area before binding.
     */
    @Override
    public void onCollectionLoaded(CollectionItemModel collectionItem) {
        if (PatchProxy.proxy(new Object[]{collectionItem}, this, patchRedirect, false, 10941, new Class[]{CollectionItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.collectionItem = collectionItem;
        ViewUtils.setVisible(swipeRefreshLayout, true);
        noDataView.setVisibility(View.GONE);

        // A null model leaves the rows as they were.
        if (collectionItem != null) {
            bindCollectionModel(collectionItem);
        }
    }

    private void initHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so it has no layout params until updateHeaderVisibility sets
        // some.
        headerView = layoutInflater.inflate(R.layout.layout_item_collection_header, null);
        headerGotoButton = (TextView) headerView.findViewById(R.id.btn_goto_collection);
        noItemsText = (TextView) headerView.findViewById(R.id.tv_no_items);
        // Stays hidden until updateHeaderVisibility shows it.
        headerView.setVisibility(View.GONE);
        // Added to the wrapper here, before the wrapper is set on the recycler in initView.
        recycleAdapter.addHeaderView(headerView);
        headerGotoButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$14", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$14", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10962, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$14", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                StatisticsManager.getInstance().enterPage("049");
                StatisticsManager.getInstance().onEvent("049", "005000",
                        0, StatisticsManager.getInstance().getParentParams());
                EcoRouter.jump(getApplicationContext(), EcoConstants.COLLECTION_JUMP_URL);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$14", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    /**
     * 更新下架商品或者无收藏商品的提示头部信息
     *
     * @param show
     * @param allOff
     */
    private void updateHeaderVisibility(boolean show, boolean allOff) {
        // show picks whether the header is visible; allOff picks the "all offline" message over
        // the "nothing collected" one. For example, (true, true) shows the offline text with the
        // button to collect other goods and calls updateTitleBarEdit(true, true).
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(allOff ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10943, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView != null) {
            // A header that has never been laid out has no params, so full-width, wrap-height
            // params are made here.
            ViewGroup.LayoutParams param = headerView.getLayoutParams();
            if (param == null) {
                param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Visible headers wrap their content and get the text and title-bar state for the
            // chosen case.
            if (show) {
                ViewUtils.setVisible(headerView, true);
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // All offline: offline texts, and the title bar shows its edit control; otherwise
                // it is hidden through updateTitleBarEdit(false, true).
                if (allOff) {
                    noItemsText.setText(getResources().getString(R.string.text_items_all_off_line));
                    headerGotoButton.setText(getResources().getString(R.string.text_goto_collection_other_goods));
                    // 更新标题栏信息
                    updateTitleBarEdit(true, true);
                } else {
                    noItemsText.setText(getResources().getString(R.string.text_not_collection_any_items));
                    headerGotoButton.setText(getResources().getString(R.string.text_goto_collection));
                    // 更新标题栏信息
                    updateTitleBarEdit(false, true);
                }
            } else {
                // A hidden header keeps a height of 1 rather than 0.
                ViewUtils.setVisible(headerView, false);
                //为了NoCollection不显示
                param.height = 1;
            }
            // The params are set back on the header even when they were just created.
            headerView.setLayoutParams(param);
        }
    }

    private void initFooterView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The footer starts in the LOADING state with its loading text and stays hidden until
        // onLoadMoreFinished reports no more data.
        footerView = EcoListviewFooterHelper.inflateFooter(LayoutInflater.from(getActivity()), R.layout.footer_sale_channel);
        EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.LOADING, "正在加载更多...");
        recycleAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Turns the model into rows. With 3 active and 2 inactive collected items and 4
     * recommendations, the result is type-3 rows at 0–2, a type-1 title at 3, type-5 rows at 4–5,
     * a type-2 title at 6 and type-4 rows at 7–10, 11 rows in all.
     */
    private void bindCollectionModel(CollectionItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 10945, new Class[]{CollectionItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            // Rows are rebuilt from scratch on each bind, so nothing from the previous model
            // remains.
            viewItems.clear();
            // 将数据加进展示列表
            if (model.default_item_list != null && model.default_item_list.size() > 0) { // 收藏商品列表有商品
                // The header is hidden first and shown again below only if no active item
                // survives.
                updateHeaderVisibility(false, false);
                List<ChannelBrandItemDo> defaultCollections = model.default_item_list;

                // 下面是收藏商品处于not active 状态
                // 1. 如果有可显示的商品则以灰色形式显示商品
                // 2. 如果只有not active的商品则显示may not find the product you want to return
                //  到main list 页继续选择
                List<ChannelBrandItemDo> inactiveCollections = new ArrayList<>();
                // The full list size, null entries included; onDeleteResult counts down from it.
                defaultItemCount = model.default_item_list.size();
                // Active items become type-3 rows in list order; inactive ones are held back so
                // they appear after all active rows.
                for (ChannelBrandItemDo item : defaultCollections) {
                    if (item != null) {
                        if (item.iSactive()) {
                            ChannelViewItemModel viewItem = createViewItem(viewItems.size(),
                                    3, "");
                            viewItem.item = item;
                            viewItems.add(viewItem);
                        } else {
                            inactiveCollections.add(item);
                        }
                    }
                }
                // Only inactive items: the header switches to the all-offline message, while the
                // inactive rows are still listed below it.
                if (viewItems.size() == 0 && inactiveCollections.size() > 0) {
                    // 当前是真的没有商品可以展示
                    updateHeaderVisibility(true, true);
                }
                // inactiveItemCount is set only on this branch, when at least one inactive item
                // exists.
                if (inactiveCollections.size() > 0) {
                    inactiveItemCount = inactiveCollections.size();
                    // A type-1 title row comes before the type-5 inactive rows; createViewItem
                    // keeps the title string only for the type-1 row.
                    ChannelViewItemModel inactiveTitle = createViewItem(viewItems.size(),
                            1, getResources().getString(R.string.text_goods_not_active));
                    viewItems.add(inactiveTitle);
                    for (ChannelBrandItemDo item : inactiveCollections) {
                        if (item != null) {
                            ChannelViewItemModel viewItem = createViewItem(viewItems.size(),
                                    5, getResources().getString(R.string.text_goods_not_active));
                            viewItem.item = item;
                            viewItems.add(viewItem);
                        }
                    }
                }
                // Recommendations from rec_item_list are used only when the user has collected
                // items; they follow under a type-2 title as type-4 rows.
                if (model.rec_item_list != null && model.rec_item_list.size() > 0) {
                    List<ChannelBrandItemDo> recCollections = model.rec_item_list;
                    ChannelViewItemModel viewItem = createViewItem(viewItems.size(),
                            2, getResources().getString(R.string.text_guess_you_like));
                    viewItems.add(viewItem);
                    for (ChannelBrandItemDo item : recCollections) {
                        if (item != null) {
                            ChannelViewItemModel viewItem2 = createViewItem(viewItems.size(),
                                    4, getResources().getString(R.string.text_guess_you_like));
                            viewItem2.item = item;
                            viewItems.add(viewItem2);
                        }
                    }
                }
                // 去更新标题栏信息
                updateTitleBarEdit(true, false);
            } else {
                // Nothing collected: the header shows the "no items" message, and rows come from
                // tbk_item_list with a literal title.
                updateHeaderVisibility(true, false);
                if (model.tbk_item_list != null && model.tbk_item_list.size() > 0) {
                    List<ChannelBrandItemDo> recCollections = model.tbk_item_list;
                    ChannelViewItemModel viewItem = createViewItem(viewItems.size(), 2, "猜你喜欢");
                    viewItems.add(viewItem);
                    for (ChannelBrandItemDo item : recCollections) {
                        if (item != null) {
                            ChannelViewItemModel viewItem2 = createViewItem(viewItems.size(),
                                    4, "猜你喜欢");
                            viewItem2.item = item;
                            viewItems.add(viewItem2);
                        }
                    }
                }
            }
            // Logs the final row count for this bind.
            Logger.debug(TAG, "updateViewDataSet, view item size: " + viewItems.size());
        }

        // The decoration is given the wrapped position of the first type-2 title so it can space
        // that row.
        spaceItemDecoration.setTitleSpacingEnabled(true);
        spaceItemDecoration.setTitlePosition(findItemPosition(2));

        // The adapter gets the new rows and the wrapper redraws; this runs even for a null model,
        // which resends the existing rows.
        adapter.setData(viewItems);
        recycleAdapter.notifyDataSetChanged();
    }

    /**
     * 找到指定itemType类型的数据位置
     *
     * @return
     */
    private int findItemPosition(int findType) {
        // Returns the wrapped position of the first row of findType, offset by the header count.
        // With one header and the first type-2 row at index 6, the result is 7; with no match it
        // is just the header count.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(findType)}, this, patchRedirect, false, 10946, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Defaults to index 0, so "not found" cannot be told apart from a match at the first row.
        int position = 0;
        if (viewItems != null && viewItems.size() > 0) {
            int totalSize = viewItems.size();
            for (int i = 0; i < totalSize; i++) {
                ChannelViewItemModel item = viewItems.get(i);
                if (item != null && item.item_type == findType) {
                    position = i;
                    break;
                }
            }

        }
        return (recycleAdapter.getHeaderCount() + position);
    }

    /**
     * 创建一个通道列表条目数据
     *
     * @param position
     * @return
     */
    private ChannelViewItemModel createViewItem(int position, int item_type, String title) {
        // Callers pass viewItems.size() as position, so each row records the index it will take
        // when appended.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(item_type), title}, this, patchRedirect, false, 10947, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, ChannelViewItemModel.class);
        if (result.isSupported) {
            return (ChannelViewItemModel) result.result;
        }
        ChannelViewItemModel item = new ChannelViewItemModel();
        item.position = position;
        item.item_type = item_type;
        // Only title rows of types 1 and 2 keep the title; every other type ignores it.
        if (item_type == 1 || item_type == 2) {
            item.title = title;
        }
        return item;
    }

    /**
     * Swaps the loading view and the list and picks the loading status from hasData and the
     * network.
     */
    @Override
    public void showLoadingState(boolean isLoading, boolean hasData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0), new Byte(hasData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10948, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Loading hides the list and shows the loading view; not loading does the opposite and
        // leaves the status untouched.
        int visibility = isLoading ? View.VISIBLE : View.GONE;
        loadingView.setVisibility(visibility);
        setRecyclerVisible(!isLoading);
        // Without data the status is 111101 with a network and 30300001 without; with data it is
        // 20200001 with a network and 30300001 without.
        if (isLoading) {
            if (!hasData) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 111101);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(),
                            20200001);
                } else {
                    loadingView.setStatus(getActivity(),
                            30300001);
                }
            }
        }
    }

    /**
     * Called by the presenter to switch between the list and the no-data view.
     */
    @Override
    public void showEmptyView(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10949, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Showing the empty view hides the whole refresh layout and tells the title bar to hide
        // its edit control.
        if (show) {
            ViewUtils.setVisible(swipeRefreshLayout, false);
            ViewUtils.setVisible(noDataView, true);
            //没有收藏任何商品时，编辑从自己收藏中获取
            updateTitleBarEdit(false, true);
        } else {
            ViewUtils.setVisible(swipeRefreshLayout, true);
            ViewUtils.setVisible(noDataView, false);
        }
    }

    /**
     * With no more data the footer turns visible in the COMPLETE state with the no-more text;
     * otherwise it is hidden.
     */
    @Override
    public void onLoadMoreFinished(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10950, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasMore) {
            footerView.setVisibility(View.VISIBLE);
            EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.COMPLETE,
                    getResources().getString(R.string.special_nomore_tips));
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Result of a single delete started by a row click; a failure changes nothing.
     */
    @Override
    public void onDeleteResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10951, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.collection_items_delete_success));
            if (recycleAdapter != null) {
                // Removes the row at the position stored by onItemClick.
                adapter.removeItem(clickedPosition);
                recycleAdapter.notifyDataSetChanged();
                // 具体商品删除
                defaultItemCount--;
                // The inactive count drops only when the clicked item was inactive, so the two
                // counts stay comparable.
                if (!lastItemActive) {// 如果删除的是not active item
                    inactiveItemCount--;
                }
                Logger.debug(TAG, "item size：" + defaultItemCount);
                // With 3 items of which 1 is inactive, deleting an active one leaves 2 vs 1 and no
                // header; deleting the next active one leaves 1 vs 1 and shows the all-offline
                // header; reaching 0 shows the "nothing collected" header.
                if (defaultItemCount == 0) { // 无收藏商品
                    updateHeaderVisibility(true, false);
                } else if (defaultItemCount == inactiveItemCount) {// 所有商品为not active
                    updateHeaderVisibility(true, true);
                }
            }
        }
    }

    /**
     * 显示登录提示
     */
    private void showLoginPrompt() {
        // Hides the list and the empty view and puts a new login prompt in the middle of
        // rootLayout.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.setVisible(swipeRefreshLayout, false);
        ViewUtils.setVisible(noDataView, false);

        // Reuses the header layout. Each call removes the previous prompt, then inflates and adds a
        // new view centred in rootLayout; loginView points at the latest one.
        if (loginView != null) {
            rootLayout.removeView(loginView);
        }
        // Uses the header layout and overwrites its text and button label with login wording.
        loginView = layoutInflater.inflate(R.layout.layout_item_collection_header, null);
        TextView loginHeaderText = (TextView) loginView.findViewById(R.id.tv_no_items);
        loginHeaderText.setText(getResources().getText(R.string.text_goto_login_collection));

        TextView loginButton = (TextView) loginView.findViewById(R.id.btn_goto_collection);
        loginButton.setText(getResources().getText(R.string.text_click_to_login));
        loginButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$15", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$15", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$15", this, "onClick", new Object[]{v}, "V");
                } else {
                    // Starts the login flow; after a successful login, the account event handler
                    // hides this prompt and loads data.
                    LinkJumpManager.getInstance().jumpToLogin();
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.collect.CollectionGoodsFragment$15", this, "onClick", new Object[]{v}, "V");
                }
            }
        });
        // Full width, wrap height, centred in rootLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(loginView, params);
    }

    /**
     * Handles account events.
     */
    public void onEventMainThread(AccountEvent<EventPayload> event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 10953, new Class[]{AccountEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null events and unsuccessful results are ignored.
        if (event == null || !event.isSuccess())
            return;
        if (event.data != null)// 登录成功后隐藏登录提示
        {
            // Acts only when a login prompt was created; the prompt is hidden rather than removed,
            // the list is shown, and data loads with the original itemId.
            if (loginView != null) {
                ViewUtils.setVisible(loginView, false);
                ViewUtils.setVisible(swipeRefreshLayout, true);
                loadData(false, itemId);// 加载商品数据
            }
        }
    }

    /**
     * 用户状态变化时显示登录提示
     *
     * @param event
     */
    public void onEventMainThread(UserStateEvent event) {
        // On any user state change the login prompt is shown again.
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 10954, new Class[]{UserStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored until the adapter and presenter exist, that is, before initView and initLogic
        // have run.
        if (event == null || adapter == null || presenter == null)
            return;
        showLoginPrompt();
    }

    /**
     * 更新收藏tab
     *
     * @param event
     */
    public void onEventMainThread(CollectionRefreshEvent event) {
        // Reloads the list when a collection refresh event arrives.
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 10955, new Class[]{CollectionRefreshEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored before the adapter and presenter exist.
        if (event == null || adapter == null || presenter == null)
            return;
        // Takes the first-load path with an empty item id, so the loading view is used rather than
        // the pull-to-refresh spinner.
        loadData(false, "");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The adapter may be null if no view was ever created, so release runs only when it
        // exists.
        if (adapter != null) {
            adapter.release();
        }
        // Ends the "049" statistics page that the collect buttons entered.
        StatisticsManager.getInstance().exitPage("049");
    }

}
