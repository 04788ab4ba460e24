/*
 * Base for RecyclerView adapters that show product items, possibly behind a wrapping header
 * adapter. The constructor builds itemList through the subclass's getNewListData, and from then on
 * itemList drives the count, the view type and the binding. Subclasses supply item type, binding
 * and click handling through the abstract hooks. setItemDecoration adds grid or staggered spacing.
 * Change notices can be routed through the header adapter so that positions account for header
 * rows.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.view.ProductDividerGridItemDecoration;
import com.quasalia.view.StaggeredGriSpacingItemDecoration;
import com.talvotix.utils.Session;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type and E is the element type of the extra list passed in as topBannerList.
 */
public abstract class BaseRecommandAdapter<T, E> extends RecyclerView.Adapter {
  protected int spanCount;
  protected Activity activity;
  protected LayoutInflater inflater;
  protected List<T> dataList;
  /**
   * These are the items shown: getItemCount, getItemViewType and both onBindViewHolder methods
   * read itemList, not dataList.
   */
  protected List<T> itemList;
  /**
   * 额外传入的数据
   */
  protected List<E> extraList;
  /**
   * Kept so that a later setItemDecoration or removeItemDecorations call can remove what this
   * adapter added.
   */
  private ProductDividerGridItemDecoration gridItemDecoration;
  private StaggeredGriSpacingItemDecoration staggeredItemDecoration;

  protected RecyclerView.Adapter headerAdapter;
  protected Session session;

  public BaseRecommandAdapter(Activity activity, List<T> dataList, List<E> topBannerList, int spanCount) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.spanCount = spanCount;
    // A null list is replaced by an empty one.
    this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    this.extraList = topBannerList;
    itemList = new ArrayList<T>();
    // getNewListData is called from this constructor, before the subclass constructor body and
    // field initializers run, so an implementation must not depend on subclass fields; it receives
    // the empty itemList with isInit true.
    itemList = getNewListData(itemList, true);
  }

  /**
   * 在空的布局中添加一条指定高度和背景的分割线
   */
  public LinearLayout addDividerView(LinearLayout llTip, int mHeightPix, int mColorResId) {
    try {
      // A divider is added only while the layout is empty, so binding the same recycled view again
      // does not stack dividers.
      if ((llTip != null) && (llTip.getChildCount() == 0)) {
        View view = new View(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
            .LayoutParams.MATCH_PARENT, mHeightPix);
        view.setLayoutParams(params);
        view.setBackgroundResource(mColorResId);
        llTip.addView(view);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Errors are reported rather than thrown, and llTip is returned either way, null if it was
      // passed as null.
      CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);
    }
    return llTip;
  }

  protected abstract int getItemType(int position, T data);

  protected abstract List<T> getNewListData(List<T> defaultData, boolean isInit);

  protected abstract void onBindView(RecyclerView.ViewHolder holder, T model, int position);

  protected abstract void onBindView(RecyclerView.ViewHolder holder, T model, int position, Object payloads);

  protected abstract void onItemClickEvent(RecyclerView.ViewHolder holder, int position);

  public void notifyItemChangedWithHeader(int originalPosition, String action) {
    if (headerAdapter != null) {
      int headerViewsCount = getHeaderViewsCount();
      // Example: with 2 header rows, item 3 is notified at position 5; with the base
      // getHeaderViewsCount of 0 the position is unchanged.
      int fixPosition = originalPosition + headerViewsCount;
      headerAdapter.notifyItemChanged(fixPosition, action);
    } else {
      notifyItemChanged(originalPosition, action);
    }
  }

  public int getHeaderViewsCount() {
    // Subclasses that place rows before the items override this so the shift in
    // notifyItemChangedWithHeader is correct.
    return 0;
  }

  public void removeItemDecorations(@NonNull RecyclerView recyclerView) {
    if (gridItemDecoration != null) {
      recyclerView.removeItemDecoration(gridItemDecoration);
    }
    if (staggeredItemDecoration != null) {
      recyclerView.removeItemDecoration(staggeredItemDecoration);
    }
  }

  public void setItemDecoration(@NonNull RecyclerView recyclerView, int marginInternal, int marginExternal) {
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      // Both old decorations are removed first, so repeated calls or a switch between grid and
      // staggered managers leave only one spacing decoration.
      removeItemDecorations(recyclerView);
      // The grid decoration gets the manager's span size lookup, while the staggered one uses the
      // adapter's spanCount.
      gridItemDecoration = new ProductDividerGridItemDecoration
          (activity, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(), marginInternal, marginExternal);
      recyclerView.addItemDecoration(gridItemDecoration);
    } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      removeItemDecorations(recyclerView);
      staggeredItemDecoration = new StaggeredGriSpacingItemDecoration(spanCount, marginInternal);
      recyclerView.addItemDecoration(staggeredItemDecoration);
    }
  }

  public void setHeaderAdapter(RecyclerView.Adapter headerAdapter) {
    this.headerAdapter = headerAdapter;
  }

  @Override
  public int getItemCount() {
    return itemList != null ? itemList.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // Positions past the end of itemList get type 0 without calling getItemType.
    if (position < itemList.size()) {
      return getItemType(position, itemList.get(position));
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Positions beyond itemList bind nothing, and the holder keeps its old content.
    if (position < itemList.size()) {
      if (holder.itemView != null) {
        //记住这个位置
        holder.itemView.setTag(R.id.list_item_pos, position);
      }
      onBindView(holder, itemList.get(position), position);
      // The click hook runs on every bind, so a reused holder gets its current position each time.
      this.onItemClickEvent(holder, position);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    // An empty payload list means a full rebind through the two-argument method.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
      return;
    }
    if (position < itemList.size()) {
      if (holder.itemView != null) {
        //记住这个位置
        holder.itemView.setTag(R.id.list_item_pos, position);
      }
      // Only the first payload is passed on; any further payloads in the list are ignored.
      onBindView(holder, itemList.get(position), position, payloads.get(0));
      this.onItemClickEvent(holder, position);
    }
  }

  /**
   * Views shared by all product item layouts; ButterKnife fills the annotated fields from itemView
   * in the constructor, so every id must exist in the inflated layout.
   */
  protected class CommonSearchProductViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rlProductItem)
    RelativeLayout rlProductItem;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.ivProductImg)
    ImageView ivProductImg;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.platformInfoLine)
    LinearLayout platformInfoLine;
    @BindView(R.id.tvPlatformMoneySymbol)
    TextView tvPlatformMoneySymbol;
    @BindView(R.id.tvPlatformPrice)
    TextView tvPlatformPrice;
    @BindView(R.id.tvDiscountLable)
    TextView tvDiscountLable;
    @BindView(R.id.tvSubsidyLable)
    TextView tvSubsidyLable;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tvDiscountType)
    TextView tvDiscountType;
    @BindView(R.id.tvMoneySymbol)
    TextView tvMoneySymbol;
    @BindView(R.id.tvNewPrice)
    TextView tvNewPrice;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.linTipInList)
    LinearLayout linTipInList;
    @BindView(R.id.tv_search_recommand_title)
    TextView tvSearchRecommandTitle;

    public CommonSearchProductViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Adds the return label to the common product views.
   */
  protected class SearchProductAViewHolder extends CommonSearchProductViewHolder {
    @BindView(R.id.tvReturnLable)
    TextView tvReturnLable;

    public SearchProductAViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Adds ll_tlj, tv_tlj and the TagFlowLayout price info; its tvReturnLable hides the parent's
   * field of the same name, and the bindings point both at the same view.
   */
  protected class SearchProductAViewDaoshouHolder extends SearchProductAViewHolder {
    @BindView(R.id.tvReturnLable)
    TextView tvReturnLable;
    @BindView(R.id.ll_tlj)
    LinearLayout ll_tlj;
    @BindView(R.id.tv_tlj)
    TextView tv_tlj;
    @BindView(R.id.flow_price_info_layout)
    TagFlowLayout flow_price_info_layout;

    public SearchProductAViewDaoshouHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
