/*
 * Runs the filter menu for a category search result: a RecyclerView driven by
 * NativeSearchResultFilterLabelRVAdapter, plus reset and confirm buttons. The hosting
 * NativeSearchResultCategoryActivity pushes data in through the update and notify methods and
 * reads the price range and selected-label map back out. Label picks made in the adapter return
 * through onFilterMenuListener to onSecondLabelSelected, which asks the activity to refresh the
 * results. setCategoryCode and updateFilterMenu reach the adapter's constructor only if they are
 * called before initializeViews. Clicks and label selections dereference activity without a null
 * check, so they depend on initializeData having found the host activity.
 */
package com.quasalia.ui.search.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:本类作用：品类搜索结果筛选菜单
 */
public class NativeSearchResultFilterMenuFragment extends AbsFragment {


    // 按普通方式关闭筛选菜单
    public static final int CLOSE_MENU_BY_NORMAL = 0;
    // 按完成按钮关闭筛选菜单
    public static final int CLOSE_MENU_BY_SUREBTN = 1;

    /**
     * Same early-return hook as the adapter: when PatchProxy reports the call as supported, the
     * method returns the proxied result and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvSure)
    TextView tvSure;

    /**
     * Set in onAttach; used to build the adapter and the layout manager in initializeViews.
     */
    private Context mContext;
    private NativeSearchResultCategoryActivity activity;
    private LinearLayoutManager manager;
    private NativeSearchResultFilterLabelRVAdapter filterLabelRVAdapter;
    /**
     * Holds clones of the last list passed to updateFilterMenu. It is null before that call and
     * after a null update.
     */
    private List<FirstLabel> navigator;
    /**
     * Forwards every label selection from the adapter to onSecondLabelSelected.
     */
    private NativeSearchResultFilterLabelRVAdapter.OnLabelSelectedListener onFilterMenuListener = (firstLabel, secondLabel) -> onSecondLabelSelected(firstLabel, secondLabel);

    /**
     * Starts at 0, which equals CLOSE_MENU_BY_NORMAL. onClick only ever writes
     * CLOSE_MENU_BY_SUREBTN, so any other change comes through setCloseFilterMenuType.
     */
    private int closeFilterMenuType;
    private String categoryCode;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 4055, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // With a null root, the layout params of the layout's root element are not created at this
        // point; the view gets its params when the container adds it.
        return inflater.inflate(R.layout.fragment_filter, null);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4056, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initializeViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4057, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Must come first, because recyclerView is null until the binding assigns it.
        ButterKnife.bind(this, view);
        // navigator and categoryCode are read at this moment, so only values set before
        // initializeViews reach the adapter through its constructor.
        filterLabelRVAdapter = new NativeSearchResultFilterLabelRVAdapter(mContext, navigator, categoryCode);
        recyclerView.setAdapter(filterLabelRVAdapter);
        filterLabelRVAdapter.setOnLabelSelectedListener(onFilterMenuListener);
        manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4058, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The host is looked up only once. If the fragment has no activity yet, the field stays
        // null. The cast fails if the host is any other activity type.
        if (activity == null) {
            if (getActivity() != null) {
                activity = (NativeSearchResultCategoryActivity) getActivity();
            }
        }
    }

    /**
     * 更新筛选项数据
     *
     * @param navigator
     */
    public void updateFilterMenu(List<FirstLabel> navigator) throws CloneNotSupportedException {
        if (PatchProxy.proxy(new Object[]{navigator}, this, changeQuickRedirect, false, 4059, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each FirstLabel is replaced by its clone, so the adapter holds clone results instead of
        // the caller's instances. How deep the copy goes depends on FirstLabel.clone, and a
        // CloneNotSupportedException propagates to the caller.
        List<FirstLabel> list = new ArrayList<>();
        if (navigator != null) {
            for (FirstLabel temp: navigator) {
                list.add((FirstLabel) temp.clone());
            }
            this.navigator = list;
        } else
            this.navigator = null;
        // Before initializeViews no adapter exists yet; the stored list is then handed to the
        // adapter's constructor.
        if (filterLabelRVAdapter != null)
            filterLabelRVAdapter.setFirstLabels(this.navigator);
    }

    /**
     * 重置筛选数据
     */
    public void resetFilterMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4060, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (filterLabelRVAdapter != null) {
            filterLabelRVAdapter.reset();
        }
    }

    /**
     * 更新一级标签下选中的二级标签
     */
    public void notifyChangedSecondLable(String firstLable, SecondLabel secondLable) {
        if (PatchProxy.proxy(new Object[]{firstLable, secondLable}, this, changeQuickRedirect, false, 4061, new Class[]{String.class, SecondLabel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (filterLabelRVAdapter != null) {
            filterLabelRVAdapter.updateSelectedLabel(firstLable, secondLable);
        }
    }

    /**
     * 更新价格区间数据
     */
    public void notifyChangedPriceInterval(String priceInterval, String costPrice) {
        if (PatchProxy.proxy(new Object[]{priceInterval, costPrice}, this, changeQuickRedirect, false, 4062, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (filterLabelRVAdapter != null) {
            // notifyItemChanged only schedules a rebind of row 0, so the values that setPriceRange
            // stores right after are already in place when that rebind runs.
            filterLabelRVAdapter.notifyItemChanged(0);
            filterLabelRVAdapter.setPriceRange(priceInterval, costPrice);
        }
    }

    /**
     * 设置所在地标签是否可见
     */
    public void setAreaVisiable(boolean bShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(bShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4063, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (filterLabelRVAdapter != null) {
            // Does nothing before initializeViews, because there is no adapter to toggle yet.
            filterLabelRVAdapter.toggleRegionLabel(bShow);
        }
    }

    /**
     * 筛选某第二层级标签后的操作
     *
     * @param firstLabel
     * @param secondLabel
     */
    final void onSecondLabelSelected(String firstLabel, SecondLabel secondLabel) {
        // A null label is ignored. Otherwise the activity gets 1 with the first-level name, the
        // label's item text and its selected flag.
        if (secondLabel != null) {
            activity.presenterLabelAndSearchResult(1, firstLabel, secondLabel.getItem(), secondLabel.isSelected());
        }
    }

    @OnClick({R.id.tvSure, R.id.tvReset})
    public void onClick(View view) {
        // If onMethodEnter returns true, onIntercept runs and the click is dropped without calling
        // onMethodExit. Every other path, including the PatchProxy early return, ends with
        // onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this, "onClick", new Object[]{view}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4064, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this, "onClick", new Object[]{view}, "V");
            return;
        }

        switch (view.getId()) {
            case R.id.tvReset:
                // Reset is handed entirely to the activity; the adapter is not touched here.
                activity.resetSearchResult(1);
                break;
            case R.id.tvSure:
                // The close type is recorded before closeFilterMenu runs, so code reached from
                // that call can already read CLOSE_MENU_BY_SUREBTN. The search request passes 2
                // with null labels instead of a single label.
                closeFilterMenuType = CLOSE_MENU_BY_SUREBTN;
                activity.setCompareFilterCondition(true);
                activity.presenterLabelAndSearchResult(2, null, null, false);
                activity.closeFilterMenu();
                break;
        }
        AnnaReceiver.onMethodExit("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this, "onClick", new Object[]{view}, "V");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4065, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
    }

    /**
     * 获取价格区间
     */
    public String[] getPriceInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4066, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        } else {
            // Returns null until initializeViews has created the adapter; otherwise the adapter
            // computes the range and is given the list and its layout manager.
            return (filterLabelRVAdapter != null) ? filterLabelRVAdapter.getPriceRange(recyclerView, manager) : null;
        }

    }

    /**
     * 获取当前选择<一级标签，二级标签> map集合对象
     *
     * @return
     */
    public Map<String, SecondLabel> getSelectedLabelMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4067, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            // Returns null until initializeViews has created the adapter.
            return (filterLabelRVAdapter != null) ? filterLabelRVAdapter.getSelectedLabels() : null;
        }

    }

    public void resetSelectedLabelMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (filterLabelRVAdapter != null) {
            // Only the map returned by getSelectedLabels is cleared. Unlike resetFilterMenu,
            // nothing else on the adapter is called.
            filterLabelRVAdapter.getSelectedLabels().clear();
        }
    }

    public int getCloseFilterMenuType() {
        return closeFilterMenuType;
    }

    public void setCloseFilterMenuType(int closeFilterMenuType) {
        // Lets the host set another close type, since onClick only ever writes
        // CLOSE_MENU_BY_SUREBTN.
        this.closeFilterMenuType = closeFilterMenuType;
    }

    public void setCategoryCode(String categoryCode) {
        // Takes effect only if called before initializeViews, which passes the code to the
        // adapter's constructor; the adapter is never updated with it afterwards.
        this.categoryCode = categoryCode;
    }


}
