/*
 * Drives a store search screen: the user types or submits a store name, a SearchStorePresenter
 * loads matching malls, and the results come back through the ISearchStoreView callbacks into a
 * RecyclerView list. Setup runs once in initViews, and each step relies on views and objects built
 * by the steps before it. The isClickSearch flag is shared between the text watcher, the submit
 * path and the result callback. It decides whether an empty result shows the no-data image (after
 * an explicit search) or just clears the list (while typing). EventBus registration spans onAttach
 * to onDestroy.
 */
package com.syrora.ui.searchstore.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.entity.Mall;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.searchstore.presenter.SearchStorePresenter;
import com.syrora.ui.searchstore.adapter.SearchStoreAdapter;
import com.syrora.ui.searchstore.view.ISearchStoreView;
import com.syrora.utils.StatisticsEvents;
import com.syrora.utils.TextFormatUtils;
import com.syrora.view.SearchEditText;
import com.syrora.view.loading.LoadingViewController;
import com.library.util.DensityUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStoreFragment extends BaseLazyFragment implements ISearchStoreView, LoadingView.OnSubmitBtnClickListener {

    @BindView(R2.id.image_back)
    ImageView imageBack;
    @BindView(R2.id.edit_search_store_name)
    SearchEditText editSearchStoreName;
    @BindView(R2.id.text_search_store)
    TextView textSearchStore;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;       //状态控制View
    @BindView(R2.id.status_bar_fix)
    View statusBarFix;
    @BindView(R2.id.image_no_data)
    ImageView imageNoData;       //没有数据图标
    @BindView(R2.id.rlayout_search_root)
    RelativeLayout rLayoutSearchRoot;
    @BindView(R2.id.layout_top)
    LinearLayout layoutTop;
    private Unbinder unbinder;
    private LoadingViewController mLoadingViewCtr;        //状态控制页管理类
    /**
     * Set to true only by searchStoreName and reset to false on every text change, so
     * updateSeatchStoreData can tell a submitted search from live typing.
     */
    private boolean isClickSearch;                           //点击了搜索

    SearchStorePresenter mPresenterIml;
    SearchStoreAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;

    public static SearchStoreFragment newInstance() {
        SearchStoreFragment fragment = new SearchStoreFragment();
        return fragment;
    }
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search_store;
    }
    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        // Must run first, because every later init step reads the bound view fields, which are
        // null until binding.
        unbinder = ButterKnife.bind(this, root);
        initPresenter();
        setStatusBarFixView();
        initWidgetView();               //初始化View
        initLoadingView();              //加载数据View
        // The adapter has to exist before initListener attaches its item click listener, or that
        // call would hit a null adapter.
        initRefreshAdapter();
        initSearchEdit();               //初始化搜索控件view
        initListener();
        // Runs last so the presenter, adapter and loading controller it may call back into are
        // already built. It is the only call that passes true as the second loadStores argument.
        initData();
    }
    private void initPresenter() {
        mPresenterIml = new SearchStorePresenter(this, mActivity);
    }
    private void setStatusBarFixView() {
        int color = AppUtils.isSheepOnlineApp() ? R.color.fh_main_F5F5F5 : R.color.fh_main_FFF3F4F5;
        setStatusBarFix(statusBarFix, color, true);
    }
    private void initWidgetView() {
        //打开软键盘
        SoftInputUtils.openInput(mActivity, editSearchStoreName);

        if (AppUtils.isSheepOnlineApp()) {       //isSheepOnlineApp 时修改相关控件颜色
            textSearchStore.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_FF323232));
            editSearchStoreName.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_FF323232));
            rLayoutSearchRoot.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fh_main_F5F5F5));
        }
        setSearchBtn();
        setNoDataView();
    }

    /**
     * 用于初始化加载、数据、网络错误界面用的布局
     */
    private void initLoadingView() {
        // LayoutParams.height is a pixel value only when the layout gives layoutTop an exact
        // height; wrap or match settings return negative constants instead.
        int topViewHeight = layoutTop.getLayoutParams().height;
        mLoadingViewCtr = new LoadingViewController(loadingView).setTopHeight(topViewHeight).setOnSubmitBtnClickListener(this);
    }

    /**
     * 初始化列表adapter
     */
    private void initRefreshAdapter() {
        adapter = new SearchStoreAdapter();
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
    /**
     * 初始化搜索框提示文字
     */
    private void initSearchEdit() {
        String hintSearchText = Session.getInstance().getSearchMallHint();
        // Falls back to the string resource when the session hint is empty.
        String hintStoreText = TextFormatUtils.isNotEmpty(hintSearchText) ? hintSearchText : getString(R.string.fh_main_search_store);
        editSearchStoreName.setHint(hintStoreText);
    }
    private void initData() {
        String searchNameText = editSearchStoreName.getText().toString().trim();
        mPresenterIml.loadStores(searchNameText, true);
    }
    private void setSearchBtn() {
        // isFHApp comes from the base class; the button keeps its layout text otherwise.
        if (isFHApp) {
            textSearchStore.setText(Session.getInstance().getSearchShopButtonText());
        }
    }
    /**
     * 设置没有列表数据的占位图
     */
    private void setNoDataView() {
        int screenHeight = ScreenUtils.getRealScreenHeight(mActivity);
        int statusHeight = ScreenUtils.getStatusBarHeight(mActivity);
        int topViewHeight = layoutTop.getLayoutParams().height;

        int imageNoDataHeight;
        if (AppUtils.isSheepOnlineApp()) {
            imageNoData.setImageResource(R.drawable.ym_no_store);
            // The resource is decoded only to read its pixel height at the device density, which
            // centres the image below.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ym_no_store);
            imageNoDataHeight = bitmap.getHeight();           //获取图片本身的高度
        } else {
            imageNoData.setImageResource(R.drawable.fh_main_no_store);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fh_main_no_store);
            imageNoDataHeight = bitmap.getHeight();           //获取图片本身的高度
        }
        // Puts the image's vertical centre at the screen's middle, measured from below the status
        // bar and top bar. Example: screen 1920, status 60, top 150, image 400 gives 960 - 60 -
        // 150 - 200 = 550 px.
        int topMargin = screenHeight / 2 - statusHeight - topViewHeight - imageNoDataHeight / 2;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageNoData.getLayoutParams();
        lp.setMargins(0, topMargin, 0, 0);
        imageNoData.setLayoutParams(lp);
    }
    /**
     * 显示或隐藏无数据占位图，并清空列表数据
     */
    @Override
    public void showNoDataView(boolean isError) {
        // Both branches empty the list. Only the false branch also hides the image and has the
        // presenter clear its last submitted state.
        if (isError) {
            imageNoData.setVisibility(View.VISIBLE);
            adapter.setNewData(new ArrayList<Mall>());
        } else {
            mPresenterIml.clearLastSubmitted();
            adapter.setNewData(new ArrayList<Mall>());
            imageNoData.setVisibility(View.GONE);
        }
    }
    @Override
    public void updateSeatchStoreView(int status) {
        try {
            // Any status other than 3 (error view) or 4 (empty view) is ignored, and exceptions
            // from the controller are only logged.
            if (status == 3) {
                mLoadingViewCtr.showErrorView();
            } else if (status == 4) {
                mLoadingViewCtr.showEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void updateSeatchStoreData(List<Mall> mallList, boolean isSearchResult) {
        // The content view is shown before the list is examined, so the loading or error overlay
        // is replaced even when the result is empty.
        mLoadingViewCtr.showContent();
        if (!isSearchResult) {
            if (mallList != null && mallList.size() > 0) {
                adapter.setNewData(mallList);
                imageNoData.setVisibility(View.GONE);
            } else {
                // An empty result shows the placeholder only after an explicit search; while
                // typing, it just clears the list.
                if (isClickSearch) {      //点击搜索，结果出现没有数据页面
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
            }
            // Gets the raw list, which may be null or empty, plus the current trimmed query; this
            // runs for every non-search result.
            mPresenterIml.handleResultChange(mallList, isClickSearch, editSearchStoreName.getText().toString().trim(), mLinearLayoutManager, adapter);
        } else {
            // A true isSearchResult never shows the received list, it only clears the screen.
            showNoDataView(false);
        }
    }
    @Override
    public void updateSearchText(String searchText) {
    }
    private void initListener() {
        //输入框焦点变化监听
        editSearchStoreName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    textSearchStore.setVisibility(View.VISIBLE);
                    String inputText = editSearchStoreName.getText().toString().trim();
                    boolean isNotEmpty = TextFormatUtils.isNotEmpty(inputText);
                    // The clear icon is shown only when the trimmed text is non-empty.
                    editSearchStoreName.setClearIconVisible(isNotEmpty);
                }
            }
        });
        //键盘搜索键的监听
        editSearchStoreName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard search action; returning false lets other actions
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    searchStoreName();
                    return true;
                }
                return false;
            }
        });
        //输入框文本改变的监听
        editSearchStoreName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including the clear button, cancels the submitted-search state and
                // brings back the search button before the live query starts.
                isClickSearch = false;
                showSearchStoreBtn(true);       //显示搜索按钮

                final String resultText = editable.toString();
                textSearchResult(resultText);
            }
        });
        //列表子项点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SingleFuncClick(timer = 500L)
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, so the field is named explicitly. Null
                // items are skipped.
                Mall mall = (Mall) SearchStoreFragment.this.adapter.getItem(position);
                if (mall != null) {
                    StatisticsEvents.clickTequanSearchEvent(mall.getBusinessName());
                    mPresenterIml.openMallDetail(mall);
                }
            }
        });

        //向下滚动曝光
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is recorded only when scrolling settles to idle, not on each scroll
                    // step.
                    mPresenterIml.recordExposure(mLinearLayoutManager, adapter, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 点击输入框清除按钮的回调
        editSearchStoreName.setOnClearCallBack(new SearchEditText.IClearCallBack() {
            @Override
            public void onClear() {
                // Clearing the box empties the list and hides the placeholder without a new query.
                showNoDataView(false);
            }
        });
    }
    /**
     * 根据输入框文本进行搜索
     * @param text
     */
    private void textSearchResult(String text) {
        // Non-empty text is sent untrimmed as a live query.
        if (TextFormatUtils.isNotEmpty(text)) {
            mPresenterIml.loadStores(text, false);
        } else {
            // Empty text clears the view after 300 ms rather than at once.
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoDataView(false);
                }
            }, 300L);
        }
    }
    @OnClick({R2.id.text_search_store, R2.id.image_back, R2.id.edit_search_store_name})
    @SingleFuncClick(timer = 500L)
    public void onClickView(View view) {
        int id = view.getId();
        // A click on the search box is bound here too but matches neither branch.
        if (id == R.id.image_back) {
            mActivity.finish();
        } else if (id == R.id.text_search_store) {
            searchStoreName();
        }
    }
    private void searchStoreName() {
        StatisticsEvents.clickTequanSearchGo();
        String nameText = editSearchStoreName.getText().toString().trim();
        // Blank input shows a toast and leaves the flag, button and loading state unchanged.
        if (!TextFormatUtils.isNotEmpty(nameText)) {
            ToastUtil.getInstance().showShort(getString(R.string.fh_main_search_noname_store));
            return;
        }
        // The flag is set before loadStores so that the result callback sees it as an explicit
        // search.
        isClickSearch = true;
        showSearchStoreBtn(false);
        mLoadingViewCtr.showLoading();
        mPresenterIml.loadStores(nameText, false);
        SoftInputUtils.closeSoftInput(mActivity, editSearchStoreName);
    }
    /**
     * 控制搜索按钮显示隐藏
     * @param visibility
     */
    private void showSearchStoreBtn(boolean visibility) {
        try {
            ViewGroup.MarginLayoutParams lpEdit = (ViewGroup.MarginLayoutParams) editSearchStoreName.getLayoutParams();
            if (visibility) {
                textSearchStore.setVisibility(View.VISIBLE);
                // With the button visible the box keeps a 5 dp right margin; when the button is
                // gone it widens to 15 dp (below).
                lpEdit.setMargins(DensityUtil.dpToPx(mActivity, 10.0F), 0, DensityUtil.dpToPx(mActivity, 5.0F), 0);
            } else {
                textSearchStore.setVisibility(View.GONE);
                // Dropping focus here stops the focus listener from re-showing the button until
                // the user taps the box again.
                editSearchStoreName.clearFocus();
                editSearchStoreName.setClearIconVisible(false);
                lpEdit.setMargins(DensityUtil.dpToPx(mActivity, 10.0F), 0, DensityUtil.dpToPx(mActivity, 15.0F), 0);
            }
            editSearchStoreName.setLayoutParams(lpEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示无网络界面
     */
    private void showNoNetworkView() {
        loadingView.showNoNetwork();
    }
    /**
     * Retry from the loading view: it reloads the current trimmed text when online, otherwise it
     * shows the no-network view after 300 ms.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingViewCtr.showLoading();
        Context context = AppContextHolder.getContext();
        if (NetUtil.isNetworkConnected(context)) {
            mPresenterIml.loadStores(editSearchStoreName.getText().toString().trim(), false);
        } else {
            HandlerUtil.getHandler().postDelayed(() -> showNoNetworkView(), 300L);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Balanced by unregister in onDestroy. EventBus requires at least one @Subscribe method,
        // such as onEventMainThread, for register to succeed.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhBaseEvent event) {
        if (event == null) {
            return;
        }
        try {
            // Only this event code refreshes the search button text; other events are ignored.
            if (event.what == 4609) {
                setSearchBtn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SoftInputUtils.closeSoftInput(mActivity, editSearchStoreName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Nulls the bound view fields, so no view access may follow this point.
            unbinder.unbind();
        }
        if (mPresenterIml != null) {
            mPresenterIml.release();
        }
        EventBus.getDefault().unregister(this);
    }

}
