/*
 * Shows one sub-category's products in a sticky-header grid with pull-to-refresh, a back-to-top
 * button and a scroll-progress overlay. Pulling down asks the hosting SecondClassifyActivity to
 * reload from the network, and results come back through the public setters. Each setter sorts the
 * items with ClassifyItemComparator, rebuilds the ClassifyGridAdapter only when the column count
 * (imageStyle) changes, and replaces its data. The scroll listener keeps two position fields that
 * drive the overlay, the back-to-top button and the scroll target after a style switch. The views
 * built in initViews must exist before any data setter runs.
 */
package com.oblatia.ecomain.ui.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ClassifyGridAdapter;
import com.oblatia.ecomain.comparator.ClassifyItemComparator;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.stickygridheaders.StickyGridHeadersGridView;
import com.oblatia.ecomain.view.EcoPullToRefreshGridview;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * 分类列表页面
 */
public class DefaultFragment extends EcoBaseFragment {
    /**
     * Set in onScroll to the last visible position (first index + visible count - 1) and reset to
     * 0 by the back-to-top click; compared with 12 to decide whether the overlay and button
     * appear.
     */
    private int firstVisibleItem;
    /**
     * Holds the first visible index from the latest onScroll; setListDataAtPosition uses it to
     * choose where to scroll after a style change.
     */
    private int lastVisibleItem;
    /**
     * Set only by newInstance; used in the exposure code and parameters.
     */
    private int position;
    private int total = 0;// 商品总数
    private String catalogId;// 二级分类的id
    /**
     * Last direction given to resortItems, reused when setListDataAtPosition receives sort type 3.
     */
    private boolean sortAscending;  //升序降序

    private StickyGridHeadersGridView stickyGridView;   //GridView容器
    private View footerView;
    private EcoPullToRefreshGridview refreshGridView;
    private ClassifyGridAdapter adapter;    //适配器
    private LinearLayout percentLayout; //条数进度布局
    private TextView percentUpView;//当前条数
    private TextView percentDownView;//总条数

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public static DefaultFragment newInstance(int position) {
        DefaultFragment mFragment = new DefaultFragment();
        mFragment.position = position;
        return mFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_default;
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        super.initLogic(savedInstanceState);
        titleBarCommon.setCustomTitleBar(-1);
        initViews();
    }

    @Override
    public void initData() {
        super.initData();
        initListeners();
    }

    /**
     * 初始化曝光相关事件
     */
    @Override
    public void initExposure() {
        super.initExposure();
        // The key joins catalog id and position, e.g. catalog 12 at position 3 gives
        // "catalog_id12_3"; a null catalogId becomes the text "null".
        getExposureRecordManager().setExposureCode("024", "catalog_id" + catalogId + "_" + position);
        TreeMap<String, String> params = ExposureParamManager.getInstance().getParams("024000000");
        params.put("catalog_id", catalogId);
        params.put("position", position + "");
        getExposureRecordManager().setExposureParams(params);
    }

    /**
     * 初始化Views
     */
    private void initViews() {

        refreshGridView = (EcoPullToRefreshGridview) getRootView().findViewById(R.id.pullGradView_default);
        refreshGridView.setPullDownToRefreshEnabled(true);
        stickyGridView = (StickyGridHeadersGridView) refreshGridView.getRefreshableView();
        percentLayout = (LinearLayout) getRootView().findViewById(R.id.ll_default_percent);
        percentUpView = (TextView) getRootView().findViewById(R.id.default_percent_up);
        percentDownView = (TextView) getRootView().findViewById(R.id.default_percent_down);

        // The footer stays hidden until a data setter finds the adapter non-empty.
        footerView = EcoListviewFooterHelper.inflateFooter(LayoutInflater.from(getActivity()), R.layout.default_footer);
        footerView.setVisibility(View.GONE);
        stickyGridView.addFooterView(footerView);
    }

    /**
     * 初始化Listener
     */
    private void initListeners() {
        // 设置下拉刷新Listener
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fragment must sit in SecondClassifyActivity, or the cast below fails.
                StatisticsManager.getInstance().recordClick("024");
                // 从网络加载数据
                ((SecondClassifyActivity) getActivity()).loadDataFromNet(true);
            }
        });
        // 回到页面顶部
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                // Only acts when the grid has items; resetting firstVisibleItem keeps the next
                // idle scroll state from showing the button again.
                if (stickyGridView != null && stickyGridView.getCount() > 0) {
                    stickyGridView.setSelection(0);//数据中第一个数据
                    mEcoKeyTopView.hide();
                    firstVisibleItem = 0;
                }
            }
        });

        // 滚轮滚动
        refreshGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled; other scroll states leave the button and overlay
                // as onScroll set them.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        try {
                            // 滚动停止时，“回到顶部” 显示，滚动条进度框隐藏
                            mEcoKeyTopView.setIdle(true);
                            percentLayout.setVisibility(View.INVISIBLE);
                            // E.g. stopping with position 20 in view shows the button; stopping at
                            // 10 leaves it hidden.
                            if (firstVisibleItem > 12) {
                                mEcoKeyTopView.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            @Override
            public void onScroll(AbsListView view, int index, int visibleCount, int totalItemCount) {
                // At index 0 the field keeps its previous value. E.g. index 8 with 6 visible rows
                // gives 13, past the threshold of 12, so the overlay shows.
                if (index > 0) {
                    firstVisibleItem = index + visibleCount - 1;
                }
                // The button is hidden on every scroll event and comes back only at idle.
                mEcoKeyTopView.hide();
                if (firstVisibleItem <= 12) {
                    percentLayout.setVisibility(View.INVISIBLE);
                } else {
                    percentLayout.setVisibility(View.VISIBLE);
                    // The shown position is capped at total: with total 40 and position 45, the
                    // overlay shows 40.
                    if (firstVisibleItem < total) {
                        percentUpView.setText(String.valueOf(firstVisibleItem));
                    } else {
                        percentUpView.setText(String.valueOf(total));
                    }
                    // The total is only written once an adapter exists.
                    if (adapter != null) {
                        percentDownView.setText(String.valueOf(total));
                    }
                }
                lastVisibleItem = index;
            }
        });
    }

    /** The names the sub-category screen calls these methods by. */
    public void updateItems(List<SecondClassifyModle.SecondClassifyItemModel> itemList, int imageStyle, int total, int sortType) {
        setListData(itemList, imageStyle, total, sortType);
    }

    public void updateListStyle(int imageStyle, List<SecondClassifyModle.SecondClassifyItemModel> itemList, int sortType) {
        setListDataAtPosition(imageStyle, itemList, sortType);
    }

    public void setClassifyData(SecondClassifyModle model, int sortType) {
        setModelData(model, sortType);
    }

    public void setSortDescending(boolean sortDescending) {
        // Inverts the flag: setSortDescending(true) calls resortItems(false).
        resortItems(!sortDescending);
    }

    public void refreshComplete() {
        stopRefresh();
    }

    public void setCategoryId(String categoryId) {
        setCatalogId(categoryId);
    }

    /**
     * 设置ListView数据
     */
    public void setListData(List<SecondClassifyModle.SecondClassifyItemModel> itemList, int imageStyle, int total, int sortType) {
        // Exposure is set up again on each load, so its key follows the current catalogId and
        // position.
        initExposure();
        this.total = total;
        // Sorts the caller's list in place before the adapter receives it.
        Collections.sort(itemList, new ClassifyItemComparator(sortType));
        // imageStyle doubles as the column count, e.g. 2 gives a two-column grid. A new adapter
        // starts empty and is filled by setData below, while an unchanged style reuses the current
        // adapter.
        if (adapter == null || adapter.getImageStyle() != imageStyle) {
            // listStyle发生变化时，重设imageStyle，将数据清空
            adapter = new ClassifyGridAdapter(getActivity(), new ArrayList<SecondClassifyModle.SecondClassifyItemModel>(), imageStyle);
            adapter.setFragment(this);
            adapter.setCatalogId(getCatalogId());
            // 设置列表样式
            stickyGridView.setNumColumns(imageStyle);
            stickyGridView.setAdapter(adapter);
        }
        adapter.setSortType(sortType);
        adapter.setData(false, itemList);
        // The footer shows only when the adapter holds items, and pull-to-refresh ends after every
        // load.
        ViewUtils.setVisible(footerView, adapter.getCount() > 0);
        // 结束刷新
        refreshGridView.onRefreshComplete();
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Guards calls that arrive before initViews has set up the grid.
        if (null != refreshGridView) {
            refreshGridView.onRefreshComplete();
        }
    }

    /**
     * 切换列表样式后重设数据并保持滚动位置
     */
    public void setListDataAtPosition(int imageStyle, List<SecondClassifyModle.SecondClassifyItemModel> itemList, int sortType) {
        // 滚到合适的位置
        int position = (imageStyle == 2 ? lastVisibleItem + 1 : lastVisibleItem - 1);
        if (adapter == null || adapter.getImageStyle() != imageStyle) {
            adapter = new ClassifyGridAdapter(getActivity(), new ArrayList<SecondClassifyModle.SecondClassifyItemModel>(), imageStyle);
            adapter.setFragment(this);
            adapter.setCatalogId(getCatalogId());
            // 设置列表样式
            stickyGridView.setNumColumns(imageStyle);
            stickyGridView.setAdapter(adapter);
        }
        // Only sort type 3 is re-sorted here, in the direction last stored by resortItems; other
        // types keep the incoming order. Unlike setListData, this path leaves total, exposure and
        // the refresh state unchanged.
        if (sortType == 3) {
            Collections.sort(itemList, new ClassifyItemComparator(sortType, sortAscending));
        }
        adapter.setSortType(sortType);
        adapter.setData(false, itemList);
        // 滚到合适的位置
        stickyGridView.setSelection(position);
        ViewUtils.setVisible(footerView, adapter.getCount() > 0);
    }

    /**
     * 设置ListView数据
     */
    public void setModelData(SecondClassifyModle model, int sortType) {
        total = model.total;
        Collections.sort(model.item_list, new ClassifyItemComparator(sortType));
        // A saved list_style of 0, which is also the default when none is saved, defers to the
        // server's value. E.g. preference 0 and model.list_style 2 give two columns, while any
        // saved nonzero style wins.
        int imageStyle = PreferenceUtils.getInt("list_style", getActivity(), 0);
        if (imageStyle == 0) {
            // 服务端的配置
            imageStyle = model.list_style;
        }
        if (adapter == null || adapter.getImageStyle() != imageStyle) {
            // listStyle发生变化时，重设imageStyle，将数据清空
            adapter = new ClassifyGridAdapter(getActivity(), new ArrayList<SecondClassifyModle.SecondClassifyItemModel>(), imageStyle);
            adapter.setFragment(this);
            adapter.setSortType(sortType);
            stickyGridView.setNumColumns(imageStyle);
            stickyGridView.setAdapter(adapter);
        }
        adapter.setSortType(sortType);
        adapter.setData(false, model.item_list);
        ViewUtils.setVisible(footerView, adapter.getCount() > 0);
    }

    public void resortItems(boolean sortAscending) {
        this.sortAscending = sortAscending;
        // The direction is stored even when there is nothing to sort, so a later sort-type-3 load
        // uses it. Sorting works in place on the adapter's own list, and invalidating makes the
        // grid redraw every row.
        if (adapter != null && adapter.getData().size() != 0) {
            Collections.sort(adapter.getData(), new ClassifyItemComparator(3, sortAscending));
            adapter.setSortAscending(sortAscending);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 设置 回到顶部 的位置
     */
    @Override
    public RelativeLayout.LayoutParams setAkeyParams() {
        // The params fill the parent, are aligned to its bottom, and carry a bottom margin of
        // -10dp converted to pixels.
        RelativeLayout.LayoutParams akeyParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        akeyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        akeyParams.bottomMargin = ScreenUtils.dip2px(getActivity().getApplicationContext(), -10.0F);
        return akeyParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the footer reference when the fragment is destroyed.
        footerView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
