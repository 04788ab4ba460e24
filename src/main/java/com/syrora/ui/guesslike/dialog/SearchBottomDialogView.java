/*
 * View that shows a titled list of search results with a close button and an optional top search
 * bar. initData wraps each non-null SearchResultEntity in a SearchResultItem and hands the list to
 * a SearchResultAdapter. Row taps and the close button are forwarded to a
 * SearchBottomDialogListener. Row taps, and rows currently on screen, are also reported through
 * SearchDialogGaController with 1-based positions. The adapter and this view share the same
 * dataList instance.
 */
package com.syrora.ui.guesslike.dialog;

import android.content.Context;
import org.aspectj.lang.JoinPoint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvotix.utils.AppUtils;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.ui.guesslike.ga.SearchDialogGaController;
import com.syrora.ui.search.adapter.SearchResultAdapter;
import com.syrora.ui.search.model.SearchResultItem;
import com.syrora.view.SearchEditText;
import com.oblatia.app.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBottomDialogView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private View rootView;//根布局
    private View searchResultTopBar;
    private ImageView closeButton;//关闭按钮
    private SearchEditText searchEditText;
    private RecyclerView resultRecyclerView;
    private LoadingView loadingView;
    private TextView titleText;
    /**
     * Optional; with no listener set, row taps and the close button do nothing, and row taps are
     * not reported either.
     */
    private SearchBottomDialogListener listener;

    private SearchResultAdapter resultAdapter;

    /**
     * Kept from initData, where it is used to set the title.
     */
    private String keyword;

    /**
     * The same list instance the adapter is built with, and the one initData appends to.
     */
    private List<MultiItemEntity> dataList;

    public interface SearchBottomDialogListener {
        void onCloseClick();

        boolean onItemClick(View v, SearchResultEntity entity, int position);
    }

    public SearchBottomDialogView(Context context) {
        this(context, null);
    }

    public SearchBottomDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBottomDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Created first because setupViews passes it to the adapter. bindListeners must run after
        // setupViews, since it uses closeButton and resultAdapter.
        dataList = new ArrayList<>();
        setupViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        resultAdapter.setOnItemClickListener((adapter, v, position) -> {
            onItemClicked(adapter, v, position);
        });
    }

    private void setupViews() {
        setBackgroundResource(R.color.transparent);
        rootView = LayoutInflater.from(context).inflate(R.layout.fh_main_search_bottom_dialog_view, this, true);
        searchResultTopBar = rootView.findViewById(R.id.searchResultTopBar);
        closeButton = (ImageView) rootView.findViewById(R.id.ivCloseBtn);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.etSearch);
        resultRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvSearchResult);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        titleText = (TextView) rootView.findViewById(R.id.fmsbdv_tv_title);
        // The loading view starts hidden and appears only through showLoading.
        loadingView.setLoadingBackgroundColor(R.color.white);
        loadingView.setVisibility(View.GONE);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        resultRecyclerView.setNestedScrollingEnabled(false);
        resultAdapter = new SearchResultAdapter(dataList, context);
        resultAdapter.setExpanded(true);
        resultRecyclerView.setAdapter(resultAdapter);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View v, int position) {
        if (listener != null) {
            // Rows that are not SearchResultItem, or that have no searchResult, are ignored.
            // Otherwise the listener is called first and the click is reported afterwards with
            // position + 1, so row 0 is reported as 1.
            Object objItem = adapter.getItem(position);
            if (objItem != null && objItem instanceof SearchResultItem) {
                SearchResultEntity entity = ((SearchResultItem) objItem).searchResult;
                if (entity != null) {
                    listener.onItemClick(v, entity, position);
                    reportItemClick(entity, position);
                }
            }
        }
    }

    private void reportItemClick(SearchResultEntity resultEntity, int position) {
        SearchDialogGaController.Companion.getInstanceLazy().sendSearchReport((position + 1), resultEntity);
    }

    /**
     * 初始化数据
     */
    public void initData(List<SearchResultEntity> list, String keyword) {
        // Entries are appended to dataList, so a second call adds to the rows already there. A
        // null list throws NullPointerException in the loop, while null entries are skipped. The
        // title keeps its previous text when keyword is empty.
        this.keyword = keyword;
        if (!StringUtils.isEmpty(this.keyword)) {
            titleText.setText(this.keyword);
        }
        for (SearchResultEntity entity : list) {
            if (entity != null) {
                SearchResultItem searchItem = new SearchResultItem();
                searchItem.searchResult = entity;
                dataList.add(searchItem);
            }
        }
        resultAdapter.setNewData(dataList);
    }

    /** The click body that the click aspect's closure runs. */
    static void onClick_aroundBody0(SearchBottomDialogView target, View view, JoinPoint joinPoint) {
        // Passes the view straight to onClick on the given target.
        target.onClick(view);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; other clicks are ignored, and with no listener set the
        // close click does nothing.
        if (v.getId() == R.id.ivCloseBtn) {
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }

    /**
     * Reports a view event for each row currently attached to the RecyclerView, so rows off screen
     * are not reported. The adapter position comes from an Integer tag under
     * fh_main_search_result_list_item_pos on each row; rows without that tag are skipped, as are
     * items that are not SearchResultItem. Positions are sent 1-based, and any exception ends the
     * loop and is printed.
     */
    public void searchGaExposure() {
        if (context == null || resultRecyclerView == null) {
            return;
        }
        try {
            int count = resultRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = resultRecyclerView.getChildAt(i);
                if (view == null) {
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = resultRecyclerView.getChildViewHolder(view);
                if (viewHolder == null) {
                    continue;
                }
                Object tag = viewHolder.itemView.getTag(R.id.fh_main_search_result_list_item_pos);
                int position = -1;
                if (tag != null && tag instanceof Integer) {
                    position = (int) tag;
                }
                if (position == -1) {
                    continue;
                }
                Object objItem = resultAdapter.getItem(position);
                if (objItem == null || !(objItem instanceof SearchResultItem)) {
                    continue;
                }
                SearchResultItem searchItem = (SearchResultItem) objItem;
                SearchResultEntity searchResultEntity = searchItem.searchResult;
                // 上报Ga
                SearchDialogGaController.Companion.getInstanceLazy().sendViewReport(viewHolder.itemView, AppUtils.getCurActivity(), position + 1, searchResultEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSearchBottomDialogListener(SearchBottomDialogListener listener) {
        this.listener = listener;
    }


    public void showLoading() {
        loadingView.showLoading();
    }


    public void showSearchResultTopBar(String searchKeyword) {
        // When AppUtils.isQuasaliaApp() is false, this returns without touching the bar or the
        // search text.
        if (!AppUtils.isQuasaliaApp())//其他App无顶部搜索框
        {
            return;
        }
        searchResultTopBar.setVisibility(View.VISIBLE);
        // A null or empty keyword puts an empty string in the search field.
        searchEditText.setText(StringUtils.isEmpty(searchKeyword) ? "" : searchKeyword);
    }
}
