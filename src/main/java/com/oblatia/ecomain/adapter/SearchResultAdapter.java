package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.PageStatisticsCallback;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.widget.tablayout.EcoTabLayout;
import com.oblatia.ecobase.widget.tablayout.TabItem;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SearchResultItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search result list: the sort tabs (view type 4), then the goods one a row (type 1) or two
 * a row (type 2); a row with recommended keywords or the server's empty message offers those.
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultItemModel, BaseViewHolder> {

    /** What the list asks of its page. */
    public interface Callback {
        /** The recommended keywords were taken: the first is searched. */
        void onRecommendSelected(List<String> recommendList);

        void searchKeyword(String keyword);

        /** Only the goods of these categories are shown. */
        void onFilter(String categrotIds);
    }

    private final Callback callback;
    private PageStatisticsCallback statisticsCallback;
    private String keyword = "", categoryIds = "";
    private int tabIndex, sortType;

    public SearchResultAdapter(Context context, List<SearchResultItemModel> data, Callback callback) {
        super(data);
        this.mContext = context;
        this.callback = callback;
    }

    public void setStatisticsCallback(PageStatisticsCallback statisticsCallback) {
        this.statisticsCallback = statisticsCallback;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setItems(List<SearchResultItemModel> items) {
        setNewData(items);
    }

    /** In a grid only the two-a-row goods share a line: the tabs, messages and footer take it whole. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 2 ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        if (viewType == 4) {
            EcoTabLayout tabs = new EcoTabLayout(context);
            tabs.setId(R.id.search_rs_tab_view);
            List<TabItem> items = new ArrayList<>();
            int[] ids = {R.id.search_rs_default, R.id.search_rs_price, R.id.search_rs_amount, R.id.search_rs_fitler};
            String[] titles = {"综合", "价格", "销量", "筛选"};
            for (int i = 0; i < ids.length; i++) {
                items.add(new TabItem.Builder(i == 1 ? 3 : 1).setId(ids[i]).setTitle(titles[i])
                        .setIconRes(i == 1 ? new TabItem.TabIconRes(android.R.drawable.arrow_down_float, android.R.drawable.arrow_up_float, android.R.drawable.arrow_down_float) : null).build());
            }
            tabs.addTabs(items);
            LinearLayout row = new LinearLayout(context);
            row.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp)));
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(row);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(viewType == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        row.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
        int size = (int) ((viewType == 1 ? 100 : 160) * dp);
        SimpleDraweeView picture = new SimpleDraweeView(context);
        picture.setId(android.R.id.icon);
        row.addView(picture, new LinearLayout.LayoutParams(viewType == 1 ? size : ViewGroup.LayoutParams.MATCH_PARENT, size));
        TextView text = new TextView(context);
        text.setId(android.R.id.text1);
        text.setPadding((int) (8 * dp), 0, 0, 0);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(row);
    }

    @Override
    public void convert(BaseViewHolder helper, final SearchResultItemModel item) {
        if (item.getItemType() == 4) return;
        SimpleDraweeView picture = helper.getView(android.R.id.icon);
        picture.setVisibility(TextUtils.isEmpty(item.picture) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.picture)) picture.setImageURI(item.picture);
        final boolean recommend = item.recommendList != null && !item.recommendList.isEmpty();
        String text;
        if (recommend) {
            text = TextUtils.join("  ", item.recommendList);
        } else if (!TextUtils.isEmpty(item.emptyMsg)) {
            text = item.emptyMsg;
        } else {
            text = item.name + "\n¥" + item.vip_price + (TextUtils.isEmpty(item.discount) ? "" : "  " + item.discount)
                    + (item.promotion_text_arr == null || item.promotion_text_arr.isEmpty() ? "" : "\n" + TextUtils.join(" ", item.promotion_text_arr));
        }
        helper.setText(android.R.id.text1, text);
        final int position = helper.getAdapterPosition();
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommend) {
                    callback.onRecommendSelected(item.recommendList);
                } else if (!TextUtils.isEmpty(item.emptyMsg)) {
                    callback.searchKeyword(keyword);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("keyword", keyword);
                    map.put("item_id", item.item_id);
                    map.put("position", tabIndex + "");
                    map.put("sort_type", sortType + "");
                    map.put("category_ids", categoryIds);
                    StatisticsManager.getInstance().onEvent(statisticsCallback == null ? "" : statisticsCallback.getPageKey(), "", position, map);
                    if (!TextUtils.isEmpty(item.redirect_url)) EcoRouter.open(v.getContext(), item.redirect_url);
                }
            }
        });
    }
}
