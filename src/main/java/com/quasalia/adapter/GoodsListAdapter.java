package com.quasalia.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.library.util.glide.ImageLoader2;
import com.quasalia.R;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.banner.AdBannerUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talvotix.utils.GendanManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home goods list: goods rows in columnNum columns, with the list banner's ads (rows whose
 * Recommand holds a FirstAd) inserted at their currentIndex and spanning the whole row.
 */
public class GoodsListAdapter extends RecommandAdapter {
    private static final int TYPE_GOODS = 0, TYPE_AD = 1;
    protected AdBannerUtil bannerUtil;
    private BottomPopUpsUtil bottomPopUpsUtil;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter;
    private AdModule listAd;
    private int columnNum;
    private int categoryPosition;
    private String categoryName = "";
    private int sortType;
    private String sortKey;
    private String nowTime;

    public GoodsListAdapter(Activity activity, List<Recommand> items, List<FirstAd> ads, int columnNum) {
        super(activity, items, ads, columnNum);
        this.columnNum = columnNum;
    }

    public void setAdBannerUtil(AdBannerUtil bannerUtil) {
        this.bannerUtil = bannerUtil;
    }

    public void setBannerUtil(AdBannerUtil bannerUtil) {
        this.bannerUtil = bannerUtil;
    }

    public void setBottomPopUpsUtil(BottomPopUpsUtil bottomPopUpsUtil) {
        this.bottomPopUpsUtil = bottomPopUpsUtil;
    }

    public void setHeaderAndFooterAdapter(HeaderAndFooterRecyclerViewAdapter adapter) {
        this.headerAndFooterAdapter = adapter;
        setHeaderAdapter(adapter);
    }

    @Override
    public int getHeaderViewsCount() {
        return headerAndFooterAdapter != null ? headerAndFooterAdapter.getHeaderViewsCount() : 0;
    }

    public void setCategoryInfo(int categoryPosition, String categoryName) {
        this.categoryPosition = categoryPosition;
        this.categoryName = categoryName == null ? "" : categoryName;
    }

    /** The list's sort (0 is the default order); clicks report it with the goods. */
    public void setSortType(int sortType, String sortKey) {
        this.sortType = sortType;
        this.sortKey = sortKey;
    }

    public void setLoadState(int sortType, String sortKey) {
        setSortType(sortType, sortKey);
    }

    /** The server time of the page, against which each goods row shows how long it has been online. */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
        this.spanCount = columnNum;
        notifyDataSetChanged();
    }

    /** Replaces (isFirstPage) or extends the goods, then inserts the list banner's ads again. */
    public void setData(List<Recommand> goods, AdModule listAd, CategoryBarEntity.CategoryEntity category, boolean isFirstPage) {
        if (isFirstPage) {
            dataList.clear();
        }
        if (goods != null) {
            for (Recommand recommand : goods) {
                if (recommand != null && recommand.getFirstAd() == null) {
                    if (category != null) recommand.setCategoryName(category.getName());
                    recommand.setCategoryPosition(categoryPosition);
                    dataList.add(recommand);
                }
            }
        }
        this.listAd = listAd;
        rebuild();
    }

    public void setListAdModule(AdModule listAd) {
        this.listAd = listAd;
        rebuild();
    }

    public void setSlideAd(AdModule listAd) {
        setListAdModule(listAd);
    }

    private void rebuild() {
        itemList.clear();
        itemList.addAll(dataList);
        List<FirstAd> ads = listAd != null && listAd.getFirstAds() != null ? listAd.getFirstAds() : Collections.<FirstAd>emptyList();
        for (FirstAd ad : ads) {
            if (ad == null) continue;
            Recommand row = new Recommand();
            row.setFirstAd(ad);
            itemList.add(Math.max(0, Math.min(ad.getCurrentIndex(), itemList.size())), row);
        }
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setPosition(i);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        clearList();
    }

    public void clearGoods() {
        clearList();
    }

    public Recommand getRecommand(int position) {
        return getItem(position);
    }

    public void updateRecommand(Recommand recommand, int position, boolean notify) {
        if (recommand == null || position < 0 || position >= itemList.size()) return;
        int dataIndex = dataList.indexOf(itemList.get(position));
        itemList.set(position, recommand);
        if (dataIndex >= 0) dataList.set(dataIndex, recommand);
        if (notify) notifyItemChangedWithHeader(position, null);
    }

    private boolean isAd(int position) {
        Recommand item = getItem(position);
        return item != null && item.getFirstAd() != null;
    }

    public int getSpanSize(int position, int headerCount) {
        return isAd(position - headerCount) ? Math.max(columnNum, 1) : 1;
    }

    public String getExposureItemId(int position) {
        Recommand item = getItem(position);
        return item == null || item.getFirstAd() != null ? null : item.getID();
    }

    public String getGoodsItemId(int position) {
        return getExposureItemId(position);
    }

    public String getGoodsId(int position) {
        return getExposureItemId(position);
    }

    public int getItemType(int position) {
        Recommand item = getItem(position);
        return item == null ? 0 : item.getType();
    }

    public int getGoodsType(int position) {
        return getItemType(position);
    }

    public int getGoodsCount() {
        return dataList.size();
    }

    public int getDataCount() {
        return dataList.size();
    }

    /** The ad rows up to and including position, which the goods counts leave out. */
    public int getExtraItemCount(int position) {
        int count = 0;
        for (int i = 0; i <= position && i < itemList.size(); i++) {
            if (itemList.get(i).getFirstAd() != null) count++;
        }
        return count;
    }

    public int getAdCountBefore(int position) {
        return getExtraItemCount(position);
    }

    /** The list position a row view was bound at, or NO_POSITION for a header, footer or unbound view. */
    public int getGoodsPosition(View view) {
        Object tag = view != null ? view.getTag(R.id.list_item_pos) : null;
        return tag instanceof Integer ? (Integer) tag : RecyclerView.NO_POSITION;
    }

    /** The view type of the row a view shows, -1 when it is no row of this adapter. */
    public int getViewItemType(View view) {
        int position = getGoodsPosition(view);
        return position == RecyclerView.NO_POSITION ? -1 : getItemViewType(position);
    }

    public int getViewType(View view) {
        return getViewItemType(view);
    }

    /** Gaps of one divider between the goods, in the given colour behind the list (0 leaves it). */
    public void setDivider(RecyclerView recyclerView, int space, int color) {
        setItemDecoration(recyclerView, space, 0);
        if (color != 0) recyclerView.setBackgroundColor(color);
    }

    public void setDivider(RecyclerView recyclerView, int color) {
        setDivider(recyclerView, activity.getResources().getDimensionPixelSize(R.dimen.px2dp_10), color);
    }

    public void setDividerColor(RecyclerView recyclerView, int color) {
        setDivider(recyclerView, color);
    }

    public void removeDivider(RecyclerView recyclerView) {
        removeItemDecorations(recyclerView);
    }

    @Override
    protected int getItemType(int position, Recommand recommand) {
        return recommand != null && recommand.getFirstAd() != null ? TYPE_AD : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            LinearLayout container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(container) { };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_product_layout, parent, false)) { };
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, Recommand item, int position) {
        View view = holder.itemView;
        if (item.getFirstAd() != null) {
            if (bannerUtil != null && listAd != null) {
                AdModule one = new AdModule();
                one.setPositionFlag(listAd.getPositionFlag());
                one.setFirstAds(new ArrayList<>(Collections.singletonList(item.getFirstAd())));
                bannerUtil.renderModule((LinearLayout) view, one, -1, null);
            }
            return;
        }
        ImageLoader2.display(activity, item.getPictureUrl(), (ImageView) view.findViewById(R.id.ivProductImg), R.drawable.native_search_result_def_goods_pic);
        setText(view, R.id.tvTitle, item.getTitle());
        setText(view, R.id.tvPrice, item.getNowPrice());
        setText(view, R.id.tv_origin_price, item.getOldPrice());
        setText(view, R.id.tvShopNick, item.getShop());
        setText(view, R.id.tvVolume, item.getVolume());
        setText(view, R.id.tvTime, onlineText(item));
        bindClickDebounce(view, item, position);
    }

    /** The minutes, hours or days between the goods' online time and the page's now time. */
    private String onlineText(Recommand item) {
        try {
            long minutes = (Long.parseLong(nowTime) - Long.parseLong(item.getOnlineTime())) / 60;
            if (minutes < 60) return Math.max(minutes, 1) + "分钟前";
            return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
        } catch (Exception e) {
            return item.getTimeText();
        }
    }

    private static void setText(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Opens the goods' popup where the goods has one, else its page through the rebate link. */
    @Override
    protected void onClickEvent(@NonNull Recommand item, int position) {
        if (bottomPopUpsUtil != null && item.getPopupInfo() != null) {
            bottomPopUpsUtil.showPopUp(item, categoryName, sortType);
        } else {
            GendanManager.getInstance(activity).goToGendangLink(activity, item.getDetailUrl(), sortKey != null ? sortKey : categoryName);
        }
    }
}
