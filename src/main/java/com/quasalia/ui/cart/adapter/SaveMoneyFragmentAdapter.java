/*
 * Feeds a RecyclerView with, in order: one top status row, shop header rows each followed by their
 * cart item rows, an optional footer, and guess-you-like rows. setShopList flattens the shops into
 * sectionPositions and rowCount. getItemCount, getItemViewType and every bind method derive
 * positions from those two values, so shopList changes must go through setShopList or removeItem.
 * appendGuessItems grows the trailing guess rows, and getItemSpanSize lets guess items share a
 * row. The top row's button drives login and authorization through AuthorizeClickListener.
 */
package com.quasalia.ui.cart.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.cart.entity.GuessYouLikeEntity;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.ShoppingCartClickUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.CartGuessDividerGridItemDecoration;
import com.syrora.view.GlideImageSpan;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.analytics.CrashReporter;
import com.library.view.LineSpaceExtraTextView;
import com.library.view.RoundCornerImageView;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class SaveMoneyFragmentAdapter extends RecyclerView.Adapter {
    /**
     * 特殊样式的item,第一个item
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_SHOP = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_GUESS_TITLE = 4;
    private static final int TYPE_GUESS_ITEM = 5;
    private static final int TYPE_FOOTER = 6;

    /**
     * Returned for positions past the shop rows that are neither the footer nor a guess item.
     */
    private static final int TYPE_NONE = 0;

    /**
     * Shares the value 1 with TYPE_TOP, so the two cannot be told apart as view types.
     */
    private static final int TYPE_UNAUTHORIZED = 1;

    private LayoutInflater inflater;
    private ArrayList<SaveMoneyCartEntity.ShopEntity> shopList;
    private int shopItemCount = 0; //店铺中的商品数
    private int rowCount = 0; //店铺数+店铺中的商品数
    /**
     * Adapter positions of shop header rows. Entry i is the header of shopList entry i, and the
     * first entry is 1 whenever the list has shops. setShopList rebuilds it.
     */
    private List<Integer> sectionPositions;
    private String tmallLabel;
    private String taobaoLabel;

    /**
     * Receives the authorization result through AuthorizeLoginCallback.
     */
    ITaoBaoAuthorizeListener authorizeListener;
    /**
     * 5dp in pixels, used as the corner radius of cart item images.
     */
    private int imageCornerRadius;

    Session session;
    Activity activity;
    /**
     * Handles cart item, shop and open-app clicks, including those coming from
     * AuthorizeClickListener.
     */
    final ShoppingCartClickUtil clickUtil;
    /**
     * Single footer view, wrapped as is by FooterViewHolder. It adds a row only while the cart has
     * shops.
     */
    private RecyclerViewFooter footer;
    private XRefreshView refreshView;

    /**
     * Reused across buildTagSpan calls and cleared with setLength(0) instead of being reallocated.
     */
    private StringBuffer spanBuffer;

    /*猜你喜欢开始*/
    int guessImageSize;
    /**
     * The decoration last added by addGuessDecoration, kept so it can be removed before a new one
     * is added.
     */
    private CartGuessDividerGridItemDecoration guessDecoration;
    /**
     * Guess items in display order. It stays null until the first non-null appendGuessItems call.
     */
    private ArrayList<GuessYouLikeEntity.GuessEntity> guessList;

    /*猜你喜欢结束*/

    public SaveMoneyFragmentAdapter(Activity activity, RecyclerViewFooter footer, ITaoBaoAuthorizeListener listener, XRefreshView refreshView) {
        // refreshView is called without null checks in setShopList and bindUnauthorized, so it
        // must be non-null. footer may be null, which removes the footer row.
        this.activity = activity;
        this.footer = footer;
        inflater = LayoutInflater.from(activity);
        session = Session.getInstance();
        sectionPositions = new ArrayList<>();
        // Localized labels compared with shop and guess mall identifiers to pick the mall icon.
        tmallLabel = activity.getString(R.string.search_result_tmall);
        taobaoLabel = activity.getString(R.string.search_result_taobao);
        authorizeListener = listener;
        clickUtil = new ShoppingCartClickUtil(activity);
        imageCornerRadius = DensityUtil.dip2px(AppContextHolder.getContext(), 5);
        this.refreshView = refreshView;
    }

    /**
     * A null argument is ignored. The first list is adopted as is, so later appends addAll into
     * the same object the caller passed. Each call refreshes the whole list.
     */
    public void appendGuessItems(ArrayList<GuessYouLikeEntity.GuessEntity> guessEntity) {
        if (guessEntity == null) {
            return;
        }
        if (guessList == null) {
            guessList = guessEntity;
        } else {
            guessList.addAll(guessEntity);
        }
        notifyDataSetChanged();
    }

    public ArrayList<SaveMoneyCartEntity.ShopEntity> getShopList() {
        return shopList;
    }


    /**
     * Every type takes a width of 2 except TYPE_GUESS_ITEM, which takes 1, so in a two-span grid
     * two guess items sit side by side. It calls getItemViewType, so it relies on sectionPositions
     * and rowCount being current.
     */
    public int getItemSpanSize(int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_FOOTER:
            case TYPE_GUESS_TITLE:
                return 2;
            case TYPE_GUESS_ITEM:
                return 1;
            case TYPE_TOP:
            case TYPE_SHOP:
            case TYPE_ITEM:
            default:
                return 2;

        }
    }


    //移除购物车中position处的商品
    public void removeItem(int position, boolean mergeShop) {
        // Finds the shop from the section that contains position, edits that shop's items, then
        // rebuilds positions through setShopList. A position that maps to no shop, or to a shop
        // with no items, returns without changes.
        int sectionPosition = findSectionStart(sectionPositions, position);
        int shopIndex = sectionPositions.indexOf(sectionPosition); //每一组第一项作为店铺的key,通过key获取shop
        SaveMoneyCartEntity.ShopEntity shop = null;
        if (shopIndex >= 0 && null != shopList && shopIndex < shopList.size()) {
            shop = shopList.get(shopIndex);
        }
        if (shop == null) {
            return;
        }
        ArrayList<SaveMoneyCartEntity.ShopEntity.CartEntity> items = shop.getItemList();
        if (null == items || items.size() == 0) {
            return;
        }
        // Example: shops of 2 and 3 items give sectionPositions [1, 4]. Removing position 6 finds
        // section 4, shop index 1 and item index 6 - 4 - 1 = 1.
        int itemIndex = position - sectionPosition - 1; //position减去店铺所在位置再-1即为商品在店铺中的index
        int itemCount = items.size();

        // When only one item is left, the whole shop is removed without checking itemIndex.
        if (itemCount == 1) { //1、如果只剩1个，则店铺一起移除
            // With a single section left, clearing both lists leaves only the top row and any
            // guess rows.
            if (sectionPositions.size() == 1) { //只剩1组商品，则全部清空
                sectionPositions.clear();
                shopList.clear();
            } else { //还有其它组的商品，只移除该店铺
                shopList.remove(shopIndex);
            }

        } else if (itemIndex >= 0 && itemIndex < itemCount) { //2、如果多个，则保留店铺，修改店铺信息和购物车列表信息
            items.remove(itemIndex); //修改购物车产品集合数据
            shop.setShopList(items); //修改店铺信息中的购物车数据

            shopList.set(shopIndex, shop); //修改shopList中的数据(shopList中的项为店铺信息，其中包含购物车和店铺信息)
        }

        // merge is false, so the same list is reassigned and sectionPositions, shopItemCount and
        // rowCount are recomputed before notifyDataSetChanged.
        setShopList(shopList, false);
    }

    public void removeGuessDecoration(@NonNull RecyclerView recyclerView) {
        if (guessDecoration != null) {
            recyclerView.removeItemDecoration(guessDecoration);
        }
    }

    /**
     * Does nothing unless the layout manager is a GridLayoutManager, because the decoration needs
     * its SpanSizeLookup. Removing the previous decoration first keeps repeated calls from
     * stacking spacing. The guess list, a 10dp value and whether a footer exists are passed
     * through.
     */
    public void addGuessDecoration(@NonNull RecyclerView recyclerView, int spacing, int topSpacing) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            removeGuessDecoration(recyclerView);
            guessDecoration = new CartGuessDividerGridItemDecoration(activity, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(),
                    spacing, topSpacing, guessList, DensityUtil.dip2px(activity, 10), footer != null);
            recyclerView.addItemDecoration(guessDecoration);
        }
    }


    @Override
    public int getItemCount() {
        // Starts at 1 for the top row, which exists even with no cart and no guesses. Example:
        // shops of 2 and 3 items (rowCount 7), a footer and 4 guesses give 1 + 1 + 7 + 4 = 13.
        int count = 1;
        // The footer is counted only while shops exist. getItemViewType and bindGuessItem apply
        // the same rule, so all three must stay in step.
        if (footer != null && (shopList != null && shopList.size() > 0)) {
            count++;
        }
        if (shopList != null) {
            count += rowCount;
        }
        if (guessList != null) {
            count = count + guessList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A position that falls in none of the ranges, such as one past the last guess row,
        // returns TYPE_NONE.
        int type = TYPE_NONE;
        if (position == 0) {
            type = TYPE_TOP;
        } else if (sectionPositions.contains(position)) {
            type = TYPE_SHOP;
        } else if (position > 0 && position < rowCount + 1) { //一共占用rowCount个位置: 店铺数+店铺商品数
            type = TYPE_ITEM;
        } else {
            // The footer sits right after the last cart row, at rowCount + 1. In the example above
            // it is position 8, and guesses start at 9.
            if (position == rowCount + 1 && footer != null && shopList != null
                    && shopList.size() > 0) {
                return TYPE_FOOTER;
            }
            int guessStart = rowCount + 1 + (footer != null && shopList != null && shopList.size() > 0 ? 1 : 0);
            int guessEnd = guessStart + (guessList != null ? guessList.size() : 0);
            if (position >= guessStart && position < guessEnd) {
                type = TYPE_GUESS_ITEM;
            }
        }
        return type;
    }

    /**
     * Rebuilds the position index from scratch on every call. With merge true, the incoming page
     * is appended into the current list by mergeShopLists; otherwise the argument replaces it. The
     * counters are reset even when the result is empty, so a null or empty list leaves rowCount at
     * 0 and no shop rows.
     */
    public void setShopList(ArrayList<SaveMoneyCartEntity.ShopEntity> shopList, boolean merge) {
        if (merge) {
            mergeShopLists(this.shopList, shopList);
        } else {
            this.shopList = shopList;
        }
        if (sectionPositions != null && sectionPositions.size() != 0) {
            sectionPositions.clear();
        }
        resetCounters();
        if (this.shopList != null && this.shopList.size() != 0) {
            // This method only ever enables refresh. An empty list leaves the refresh state as it
            // was.
            refreshView.setEnabled(true);

            sectionPositions.add(1); //第一个店铺位置为1(0为顶部)
            // Example with item counts 2 and 3: curPosition starts at 1 and becomes 1 + 3 = 4
            // after shop 0, added as the next header. After shop 1 it becomes 8 and is not added.
            // The result is [1, 4], shopItemCount 5 and rowCount 5 + 2 = 7.
            int curPosition = 1;
            for (int i = 0; i < this.shopList.size(); i++) {
                SaveMoneyCartEntity.ShopEntity shop = this.shopList.get(i);
                if (shop == null) {
                    continue;
                }
                ArrayList<SaveMoneyCartEntity.ShopEntity.CartEntity> itemList = shop.getItemList();
                // getItemList is used without a null check here, so each non-null shop needs a
                // non-null item list.
                shopItemCount += itemList.size();
                curPosition += itemList.size() + 1; //内容长度为shop的item个数+1
                if (i != this.shopList.size() - 1) { //最后一个店铺之后不再有店铺
                    sectionPositions.add(curPosition);
                }
            }

            rowCount = shopItemCount + this.shopList.size();
        }

        notifyDataSetChanged();
    }


    /**
     * Appends dst to src in place, where src is this.shopList. If either list is null or empty
     * nothing happens, so merging into an empty current list keeps it empty. When the last shop of
     * src and the first shop of dst have the same non-empty title, the dst shop's items are added
     * to the src shop and that shop is dropped from dst, so the shop shows once. dst is modified
     * by this call.
     */
    private void mergeShopLists(ArrayList<SaveMoneyCartEntity.ShopEntity> src, ArrayList<SaveMoneyCartEntity.ShopEntity> dst) {
        if (src == null || src.size() == 0 || dst == null || dst.size() == 0) {
            return;
        }
        SaveMoneyCartEntity.ShopEntity shopSrc = src.get(src.size() - 1);
        SaveMoneyCartEntity.ShopEntity shopDst = dst.get(0);

        if (shopSrc == null && shopDst == null) {
            return;
        }
        String titleSrc = shopSrc.getShopTitle();
        String titleDst = shopDst.getShopTitle();
        if (EmptyCheckUtil.isNotEmpty(titleSrc) && EmptyCheckUtil.isNotEmpty(titleDst) && titleSrc.equals(titleDst)) { //同名店铺：把下一页首个店铺的商品并入上一页最后一个店铺
            shopSrc.getItemList().addAll(shopDst.getItemList());

            dst.remove(0); //移除下一页的该店铺
        }
        src.addAll(dst);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class, not the view type. CartGuessYouLikeTitleViewHolder has
        // no bind step and keeps its layout text.
        if (holder instanceof CartUnauthorizedViewHolder) {
            bindUnauthorized((CartUnauthorizedViewHolder) holder, position);
        } else if (holder instanceof CartShopViewHolder) {
            bindShop((CartShopViewHolder) holder, position);
        } else if (holder instanceof CartItemViewHolder) {
            bindCartItem((CartItemViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder, position);
        } else if (holder instanceof CartGuessYouLikeItemViewHolder) {
            bindGuessItem((CartGuessYouLikeItemViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            holder = new CartUnauthorizedViewHolder(inflater
                    .inflate(R.layout.recycler_save_money_unauthorized, parent, false));
        } else if (viewType == TYPE_SHOP) {
            holder = new CartShopViewHolder(inflater
                    .inflate(R.layout.cart_shop, parent, false));
        } else if (viewType == TYPE_ITEM) {
            holder = new CartItemViewHolder(inflater.inflate(R.layout.cart_item, parent, false));
        } else if (viewType == TYPE_GUESS_TITLE) {
            holder = new CartGuessYouLikeTitleViewHolder(inflater.inflate(R.layout.fragment_cart_guess_you_like_title, parent
                    , false));
        } else if (viewType == TYPE_GUESS_ITEM) {
            holder = new CartGuessYouLikeItemViewHolder(inflater.inflate(R.layout.fragment_cart_guess_you_like_item, parent
                    , false));
        } else if (viewType == TYPE_FOOTER) {
            // Wraps the footer view passed to the constructor instead of inflating a layout.
            holder = new FooterViewHolder(footer);
        }
        return holder;
    }

    /**
     * Chooses among three states. Logged in with shops: the prompt is hidden, the divider is shown
     * and rlCart wraps its content, returning before the refresh or click setup. Logged in with an
     * empty cart: the prompt fills the row with the empty-cart icon, 14sp text and the go-to
     * button. Not fully logged in: the unauthorized icon, 16sp text and the check button, with
     * refresh disabled.
     */
    private void bindUnauthorized(CartUnauthorizedViewHolder viewHolder, int position) {
        boolean bTaoBaoLogin = isTaobaoLoggedIn();

        int iconId = R.drawable.image_unauthorized;
        int textColorId = R.color.cart_save_money_color;
        float textSize = 16.0F; //未授权时16sp
        int textId = R.string.cart_unauthorized;
        int btnTextId = R.string.cart_button_text_check;

        if (bTaoBaoLogin && shopList != null && shopList.size() != 0) { //已授权&&有商品，则隐藏未授权信息
            viewHolder.mIvDivider.setVisibility(View.VISIBLE);
            viewHolder.rlUnauthorized.setVisibility(View.GONE);
            viewHolder.rlCart.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            return;

        } else {
            viewHolder.mIvDivider.setVisibility(View.GONE);
            viewHolder.rlUnauthorized.setVisibility(View.VISIBLE); //未授权或没有商品，显示提示界面
            viewHolder.rlCart.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        if (bTaoBaoLogin) {
            iconId = R.drawable.iamge_cart_null;
            textColorId = R.color.tv_products_des_color;
            textSize = 14.0F;
            textId = R.string.cart_empty;
            btnTextId = R.string.cart_button_text_go_to_tb; //按钮文案也变
        }
        GlideUtil.loadResource(viewHolder.ivHead, iconId);
        viewHolder.btnCart.setText(btnTextId);
        viewHolder.tvUnauthorized.setText(textId);
        viewHolder.tvUnauthorized.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        viewHolder.tvUnauthorized.setTextColor(ContextCompat.getColor(activity, textColorId));

        refreshView.setEnabled(bTaoBaoLogin); //未授权时不允许刷新

        // A new listener is set on each bind, replacing any from a recycled holder. It reads
        // session, activity and clickUtil through this adapter.
        viewHolder.btnCart.setOnClickListener(new SaveMoneyFragmentAdapter$AuthorizeClickListener(this));
    }

    private void bindFooter(FooterViewHolder viewHolder, int position) {
        // The footer is hidden whenever there are no shops, matching the row count rule that skips
        // it then.
        if (shopList == null || shopList.size() == 0) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guess items are counted after the header, the rowCount shop and item rows and the footer.
     */
    private void bindGuessItem(CartGuessYouLikeItemViewHolder viewHolder, final int position) {
        resetGuessItemViews(viewHolder);
        GuessYouLikeEntity.GuessEntity currentGuess;
        if (guessList == null || guessList.size() == 0) {
            return;
        } else {
            // headCount must match the offsets used in getItemViewType and getItemCount. Example
            // with a footer: rowCount 7 and position 9 give 9 - 2 - 7 = 0.
            int headCount = 1 + (footer != null && shopList != null && shopList.size() > 0 ? 1 : 0); //顶部item及footer
            // Example: with rowCount 7 and no footer, position 8 maps to guess index 0.
            int index = position - headCount - rowCount + 0;

            // Only the upper bound is checked here. An index past the end leaves the reset views
            // showing.
            if (index >= guessList.size()) {
                return;
            }

            currentGuess = guessList.get(index);
            if (currentGuess == null) {
                return;
            }
            GlideUtil.loadPlainImage(currentGuess.getPicUrl(), viewHolder.ivPic);
            bindGuessTitle(viewHolder, currentGuess.getSourceMall(), currentGuess.getTitle(), currentGuess.getMallIcon());
            bindSales(viewHolder, currentGuess.getVolume());
            // Uses the same four dimension sizes as the cart item price in bindCartItem.
            TextFormatUtils.setPriceTextWithFormat(viewHolder.tvLastPrice, currentGuess.getSuperFinallyPrice()
                    , (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                    , (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                    , (int) activity.getResources().getDimension(R.dimen.px2sp_36)
                    , (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                    , null);

            // A product type other than the three below keeps only the reset state, with no
            // discount, return or price label.
            String itemType = currentGuess.getProductType();
            if ("lingquanjian".equals(itemType)) {
                applyGuessLingquan(currentGuess, viewHolder);
            } else if ("zhekou".equals(itemType)) {
                applyGuessReturnPrice(currentGuess, viewHolder);

            } else if ("quasalia".equals(itemType)) {
                applyGuessSuperPrice(currentGuess, viewHolder);
            }

            // The lambda captures the position at bind time.
            viewHolder.itemView.setOnClickListener(v -> onGuessItemClick(position, v));
        }
    }

    private void bindCartItem(CartItemViewHolder viewHolder, int position) {
        // Resets first because holders are recycled and each apply method only turns views on.
        resetCartItemViews(viewHolder);
        SaveMoneyCartEntity.ShopEntity shop = null;
        // Finds the owning shop the same way removeItem does: the header at or before position,
        // then that header's index in sectionPositions.
        int shopPos = findSectionStart(sectionPositions, position);
        int shopIndex = sectionPositions.indexOf(shopPos);
        if (shopIndex >= 0 && null != shopList && shopIndex < shopList.size()) {
            shop = shopList.get(shopIndex);
        }
        if (shop == null) {
            return;
        } else if (shop.getItemList() == null) {
            return;
        }

        ArrayList<SaveMoneyCartEntity.ShopEntity.CartEntity> items = shop.getItemList();
        // Example: with sectionPositions [1, 4], position 6 gives shopPos 4 and item index 1.
        int headIndex = position - shopPos - 1;
        if (headIndex < 0 && headIndex >= items.size()) {
            return;
        }
        SaveMoneyCartEntity.ShopEntity.CartEntity currentItem = items.get(headIndex);
        if (currentItem == null) {
            return;
        }

        viewHolder.tvTitle.setText(currentItem.getTitle());
        GlideUtil.loadRoundImage(currentItem.getPictureUrl(), viewHolder.ivPic, imageCornerRadius);
        TextFormatUtils.setPriceTextWithFormat(viewHolder.tvLastPrice, currentItem.getLastPrice()
                , (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                , (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                , (int) activity.getResources().getDimension(R.dimen.px2sp_36)
                , (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                , null);

        String depreciateLable = currentItem.getDepreciateLable();
        if (EmptyCheckUtil.isNotEmpty(depreciateLable)) {
            viewHolder.tvReduce.setVisibility(View.VISIBLE);
            viewHolder.tvReduce.setText(depreciateLable);
        } else {
            viewHolder.tvReduce.setVisibility(View.GONE);
        }

        String itemType = currentItem.getProductType();
        // Any type containing lingquanjian is normalized to that exact value and written back to
        // the entity, so later binds and clicks see the plain value.
        if (TextFormatUtils.isNotEmpty(itemType) && itemType.contains("lingquanjian")) {
            itemType = "lingquanjian";
            currentItem.setProductType(itemType);
        }
        if ("lingquanjian".equals(itemType)) {
            applyTaoKePrice(currentItem, viewHolder);

        } else if ("zhekou".equals(itemType)) {
            applyCouponPrice(currentItem, viewHolder);

        } else if ("quasalia".equals(itemType)) {
            applyFinalPrice(currentItem, viewHolder);

        }
        // The lambda captures currentItem, so a click reports the item bound at that time.
        viewHolder.rlContent.setOnClickListener(v -> onCartItemClick(currentItem, position, v));
    }

    private void bindShop(CartShopViewHolder viewHolder, final int position) {
        // Positions not in sectionPositions are ignored. The header's index i maps to shopList
        // entry i.
        if (sectionPositions.contains(position)) { //每个shop的位置是固定的
            int index = sectionPositions.indexOf(position);
            SaveMoneyCartEntity.ShopEntity shop = shopList.get(index);
            if (shop == null) {
                return;
            }

            if (index == 0) {
                viewHolder.ivDivider.setVisibility(View.GONE); //首个item
            } else {
                viewHolder.ivDivider.setVisibility(View.VISIBLE); //其余item
            }

            //店铺名称
            String shopTitle = shop.getShopTitle();
            if (EmptyCheckUtil.isNotEmpty(shopTitle)) {
                viewHolder.tvShopTitle.setText(shopTitle);
            }

            //店铺图标
            int resId = 0;
            // When the identifier matches neither label, resId stays 0 and is still passed to
            // GlideUtil.loadResource.
            String identifier = shop.getMallIdentifier(); //店铺标识
            if (taobaoLabel.equals(identifier)) { //淘宝
                resId = R.drawable.ico_taobao;

            } else if (tmallLabel.equals(identifier)) { //天猫
                resId = R.drawable.ico_tianmao;

            }
            GlideUtil.loadResource(viewHolder.ivMall, resId);

            //来源标签
            String fomTb = shop.getSourceLable();
            if (EmptyCheckUtil.isNotEmpty(fomTb)) {
                viewHolder.tvFromTb.setVisibility(View.VISIBLE);
                viewHolder.tvFromTb.setText(fomTb);
            } else {
                viewHolder.tvFromTb.setVisibility(View.GONE);
            }

            // A click does nothing when the shop has no transfer URL; onShopClick checks this.
            viewHolder.rlCartShop.setOnClickListener(v -> onShopClick(shop, v));
        }
    }

    /**
     * Builds "[tag] title" and covers the bracketed placeholder with a GlideImageSpan that loads
     * icon. Example: tag "A" and title "B" give "[A] B", with the span from 0 to 3. An empty tag
     * returns null, and an empty icon returns the text with no span.
     */
    private SpannableString buildTagSpan(String tag, int resId, int iconWidth, @NonNull TextView view, String title, String icon) {
        SpannableString spanString = null;
        if (TextFormatUtils.isNotEmpty(tag)) {
            if (spanBuffer == null) {
                spanBuffer = new StringBuffer();
            } else {
                spanBuffer.setLength(0);
            }

            String imagePlaceHolder = "[" + tag + "]";
            spanBuffer.append(imagePlaceHolder).append(" "); //占位+标题
            if (TextFormatUtils.isNotEmpty(title)) {
                spanBuffer.append(title);
            }

            spanString = new SpannableString(spanBuffer.toString());

            // The buffer is cleared before the placeholder is appended, so start is 0.
            int start = spanBuffer.toString().indexOf(imagePlaceHolder);
            int end = start + imagePlaceHolder.length();

            //icon存在，显示图标
            if (TextFormatUtils.isNotEmpty(icon)) {
                GlideImageSpan specSpan = new GlideImageSpan(activity, icon, view, R.drawable.tag_placeholder, iconWidth);
                spanString.setSpan(specSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    //返回position所在分组（店铺）的起始位置
    private int findSectionStart(List<Integer> sectionPositions, int position) {
        // Returns the last header position not greater than position by scanning for the first
        // header past it. Example with [1, 4]: position 3 returns 1 and position 6 returns 4. A
        // position before the first header, such as 0, still returns the first header. A null or
        // empty list returns 0, which indexOf reports as -1, so callers find no shop.
        if (null == sectionPositions || sectionPositions.size() == 0) {
            return 0;
        }

        for (int i = 1; i < sectionPositions.size(); i++) {
            if (position < sectionPositions.get(i)) {
                return sectionPositions.get(i - 1);
            }
        }
        return sectionPositions.get(sectionPositions.size() - 1); //如果位置比最后一组还大，则属于最后一组
    }

    /**
     * 重置商品价格描述
     *
     * @param viewHolder
     */
    private void resetCartItemViews(CartItemViewHolder viewHolder) {
        // Hides every optional price and label view, and restores the 8dp margin on tvRmbLabel
        // that the apply methods change to 4dp or 10dp. tvReduce is handled in bindCartItem
        // instead.
        viewHolder.llNowPrice.setVisibility(View.GONE);
        viewHolder.tvDiscountLabel.setVisibility(View.GONE);
        viewHolder.tvVipReturn.setVisibility(View.GONE);
        viewHolder.tvNoDiscount.setVisibility(View.GONE);
        viewHolder.tvNewUserReturn.setVisibility(View.GONE);
        viewHolder.tvNowPriceLabel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rmbParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
        rmbParams.leftMargin = DensityUtil.dip2px(activity, 8);
    }

    /**
     * Same reset for guess items. tvOldPrice is hidden here too.
     */
    private void resetGuessItemViews(CartGuessYouLikeItemViewHolder viewHolder) {
        // The margin goes back to 8dp because the guess apply methods set 4dp.
        viewHolder.tvDiscountLabel.setVisibility(View.GONE);
        viewHolder.tvOldPrice.setVisibility(View.GONE);
        viewHolder.tvVipReturn.setVisibility(View.GONE);
        viewHolder.tvNewUserReturn.setVisibility(View.GONE);
        viewHolder.tvNowPriceLabel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
        _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 8);
    }

    private void bindReturnLabel(TextView department, TextView bonus, String rate, String number) {
        // Only the first TextView is used. It shows "返还" plus number when number is non-empty, and
        // otherwise keeps the hidden state set by the reset.
        if (EmptyCheckUtil.isNotEmpty(number)) {
            department.setVisibility(View.VISIBLE);
            department.setText("返还" + number);
        }
    }

    /**
     * 猜你喜欢 quasalia 类型：返还、到手价标签，有优惠信息时显示优惠信息
     *
     * @param guessEntity
     * @param viewHolder
     */
    private void applyGuessSuperPrice(GuessYouLikeEntity.GuessEntity guessEntity, CartGuessYouLikeItemViewHolder viewHolder) {
        //返现
        bindReturnLabel(viewHolder.tvVipReturn, viewHolder.tvNewUserReturn, guessEntity.getNewUserLabel(), guessEntity.getSuperReturnPrice());

        //到手价
        viewHolder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        // The 4dp margin sits beside the visible now-price label; the reset puts back 8dp.
        RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
        _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 4);
        viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_finally_price));

        //设置优惠券或优惠价
        String reducePrice = guessEntity.getReturnPrice();
        if (EmptyCheckUtil.isNotEmpty(reducePrice)) {
            viewHolder.tvDiscountLabel.setVisibility(View.VISIBLE);
            viewHolder.tvDiscountLabel.setText(reducePrice);
        }
    }

    /**
     * 猜你喜欢 lingquanjian 类型：有返还时显示到手价，否则显示券后价
     *
     * @param guessEntity
     * @param viewHolder
     */
    private void applyGuessLingquan(GuessYouLikeEntity.GuessEntity guessEntity, CartGuessYouLikeItemViewHolder viewHolder) {
        //优惠价
        viewHolder.tvDiscountLabel.setVisibility(View.VISIBLE);
        // The discount label is shown even when getReturnPrice is empty.
        viewHolder.tvDiscountLabel.setText(guessEntity.getReturnPrice());

        //到手价
        viewHolder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
        _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 4);

        // This one value decides both the return label and which price label text is shown.
        String superPromRate = guessEntity.getSuperReturnPrice();
        bindReturnLabel(viewHolder.tvVipReturn, viewHolder.tvNewUserReturn, guessEntity.getNewUserLabel(), superPromRate);
        //有返还时显示到手价
        if (EmptyCheckUtil.isNotEmpty(superPromRate)) {
            viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_finally_price));

        } else {
            viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_coupon_price));
        }
    }

    /**
     * 猜你喜欢 zhekou 类型：有优惠信息时显示券后价，否则显示原价
     *
     * @param guessEntity
     * @param viewHolder
     */
    private void applyGuessReturnPrice(GuessYouLikeEntity.GuessEntity guessEntity, CartGuessYouLikeItemViewHolder viewHolder) {
        // Without a return price, the struck-through original price is shown instead and the
        // now-price label stays hidden.
        String price = guessEntity.getReturnPrice();
        if (EmptyCheckUtil.isNotEmpty(price)) {
            viewHolder.tvDiscountLabel.setVisibility(View.VISIBLE);
            viewHolder.tvDiscountLabel.setText(price);
            //券后价
            viewHolder.tvNowPriceLabel.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
            _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 4);
            viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.cart_guess_coupon_price));

        } else {
            viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
            ViewUtil2.setStrikeThrough(viewHolder.tvOldPrice);
            viewHolder.tvOldPrice.setText("¥ " + guessEntity.getPrice());

        }
    }

    private void bindGuessTitle(CartGuessYouLikeItemViewHolder viewHolder, String fromIdentifier, String title, String mallUrl) {
        // An empty mall identifier hides the title with INVISIBLE, which keeps its space. With an
        // identifier and an icon URL, the title gets an inline icon span sized by px2dp_26.
        // Without an icon URL it is plain text.
        if (EmptyCheckUtil.isNotEmpty(fromIdentifier)) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            int resId = 0;
            if (taobaoLabel.equals(fromIdentifier)) {
                resId = R.drawable.ico_taobao;
            } else if (tmallLabel.equals(fromIdentifier)) {
                resId = R.drawable.ico_tianmao;
            }
            int spacing = (int) activity.getResources().getDimension(R.dimen.px2dp_26);
            if (TextFormatUtils.isNotEmpty(mallUrl)) {
                setTitleSpan(fromIdentifier, resId, spacing, viewHolder.tvTitle, title, mallUrl);
            } else {
                viewHolder.tvTitle.setText(title);
            }
        } else {
            viewHolder.tvTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void setTitleSpan(String tag, int resId, int iconWidth, @NonNull TextView view, String title, String icon) {
        // Falls back to the plain title when no span is built or building it throws. The exception
        // is reported through CrashReporter and not rethrown.
        try {
            SpannableString ss = buildTagSpan(tag, resId, iconWidth, view, title, icon);
            if (ss != null) {
                view.setText(ss);

            } else {
                view.setText(title);
            }
        } catch (Exception e) {
            view.setText(title);
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);
        }
    }

    private void bindSales(CartGuessYouLikeItemViewHolder viewHolder, String sales) {
        // Formats a monthly sales count. An empty string counts as 0, and 8500 gives 月销8500. For
        // 20000, the divided value ends in .0, which is trimmed to give 月销2万. A negative number
        // matches neither branch, so the raw string is shown.
        int salesInt = 0;
        if (EmptyCheckUtil.isNotEmpty(sales)) {
            salesInt = Integer.valueOf(sales);
        }
        if (salesInt >= 0 && salesInt <= 9999) { //0-9999
            sales = "月销" + salesInt;
        } else if (salesInt >= 10000) { //以万为单位保留一位小数，.0时去掉小数
            String salesStr = String.valueOf(TextFormatUtils.divideFormat(salesInt, 10000, "#.0"));
            if (salesStr.endsWith(".0")) {
                salesStr = salesStr.substring(0, salesStr.indexOf("."));
            }
            sales = "月销" + salesStr + "万";
        }

        viewHolder.tvSales.setText(sales);
    }

    /**
     * 购物车 quasalia 类型：显示到手价、返还，有优惠券时显示优惠券
     */
    private void applyFinalPrice(SaveMoneyCartEntity.ShopEntity.CartEntity currentItem, CartItemViewHolder viewHolder) {
        //到手价
        viewHolder.llNowPrice.setVisibility(View.VISIBLE);
        // "quasalia" items always show the final price and its label. The coupon is shown only when
        // there is a coupon amount.
        viewHolder.tvNowPrice.setText(currentItem.getNowPrice());
        viewHolder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_final_price));
        RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
        _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 4);

        //返现
        bindReturnLabel(viewHolder.tvVipReturn, viewHolder.tvNewUserReturn, currentItem.getNewUserLabel(), currentItem.getReturnedPrice());

        //优惠券
        if (EmptyCheckUtil.isNotEmpty(currentItem.getCouponMoney())) {
            // The coupon amount is inserted into the search_result_voucher format string.
            viewHolder.tvDiscountLabel.setVisibility(View.VISIBLE);
            viewHolder.tvDiscountLabel.setText(String.format(activity.getResources().getString(R.string.search_result_voucher), currentItem.getCouponMoney()));
        }
    }

    /**
     * 购物车 zhekou 类型：有优惠券时显示优惠券和券后价，否则显示无优惠
     */
    private void applyCouponPrice(SaveMoneyCartEntity.ShopEntity.CartEntity currentItem, CartItemViewHolder viewHolder) {
        //优惠券
        if (EmptyCheckUtil.isNotEmpty(currentItem.getCouponMoney())) {
            viewHolder.tvDiscountLabel.setVisibility(View.VISIBLE);
            viewHolder.tvDiscountLabel.setText(String.format(activity.getResources().getString(R.string.search_result_voucher), currentItem.getCouponMoney()));
            //券后价
            viewHolder.llNowPrice.setVisibility(View.VISIBLE);
            viewHolder.tvNowPrice.setText(currentItem.getNowPrice());
            viewHolder.tvNowPriceLabel.setVisibility(View.VISIBLE);
            viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_coupon_price));
            RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
            _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 4);

        } else {
            // With no coupon, the now-price block stays hidden from the reset, the margin widens
            // to 10dp and the no-discount text is shown.
            RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
            _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 10);
            viewHolder.tvNoDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 购物车 lingquanjian 类型：淘客商品显示到手价和返还，否则显示券后价
     */
    private void applyTaoKePrice(SaveMoneyCartEntity.ShopEntity.CartEntity currentItem, CartItemViewHolder viewHolder) {
        //价格标签
        viewHolder.tvNowPriceLabel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams _rmbLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvRmbLabel.getLayoutParams();
        _rmbLayoutParams.leftMargin = DensityUtil.dip2px(activity, 4);

        //现价
        viewHolder.llNowPrice.setVisibility(View.VISIBLE);
        viewHolder.tvNowPrice.setText(currentItem.getNowPrice());

        //优惠券
        if (EmptyCheckUtil.isNotEmpty(currentItem.getCouponMoney())) {
            viewHolder.tvDiscountLabel.setVisibility(View.VISIBLE);
            viewHolder.tvDiscountLabel.setText(String.format(activity.getResources().getString(R.string.search_result_voucher),
                    currentItem.getCouponMoney()));
        }

        //返现
        String salesChannel = currentItem.getIsTaoKeProduct();
        // Only the exact string 1 gets the final price label plus the return label. Any other
        // value gets the coupon price label and no return.
        if (EmptyCheckUtil.isNotEmpty(salesChannel) && "1".equals(salesChannel)) {
            viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_final_price));
            bindReturnLabel(viewHolder.tvVipReturn, viewHolder.tvNewUserReturn, currentItem.getNewUserLabel(), currentItem.getReturnedPrice());

        } else {
            viewHolder.tvNowPriceLabel.setText(activity.getResources().getString(R.string.product_detail_coupon_price));
        }
    }

    private void resetCounters() {
        // Called before each rebuild so counts from the previous list never add up.
        shopItemCount = 0;
        rowCount = 0;
    }

    private boolean isTaobaoLoggedIn() {
        // Both the app session and the TaobaoUtil login must hold. AuthorizeClickListener makes
        // the same two checks, in the same order, to choose the button action.
        return session.isLogin() && TaobaoUtil.getInstance().isAlibcLogin();
    }

    private void onGuessItemClick(int position, View v) {
        ToastUtil.getInstance(activity).show("点击了" + position, Toast.LENGTH_SHORT);
    }

    private void onCartItemClick(SaveMoneyCartEntity.ShopEntity.CartEntity currentItem, int position, View v) {
        // Tracks the click with the product ID, then passes the item and position to
        // clickUtil.onClickEvent.
        StatsTracker.trackProductEvent(StatsTracker.INSTANCE, currentItem.getMallProductID(), "cart", "cart_commodity");
        clickUtil.onClickEvent(currentItem, position);
    }

    // bind shop
    private void onShopClick(SaveMoneyCartEntity.ShopEntity shop, View v) {
        String shopUrl = shop.getShopTranUrl();
        if (TextFormatUtils.isNotEmpty(shopUrl)) {
            StatsTracker.trackEvent(StatsTracker.INSTANCE, "cart", "cart_shop");

            clickUtil.onShopClickEvent(shopUrl);
        }
    }

    /**
     * Implemented by whoever creates the adapter. AuthorizeLoginCallback calls one of these
     * methods per login attempt.
     */
    public interface ITaoBaoAuthorizeListener {
        void onAuthorizeSuccess();

        void onAuthorizeFailure();
    }

    /**
     * Top row holder. ButterKnife.bind fills the fields, so it must run before any field is read.
     */
    class CartUnauthorizedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_unauthorized)
        TextView tvUnauthorized;
        @BindView(R.id.btn_cart)
        Button btnCart;
        @BindView(R.id.rl_unauthorized)
        RelativeLayout rlUnauthorized;
        @BindView(R.id.rl_cart)
        RelativeLayout rlCart;
        @BindView(R.id.iv_divider)
        ImageView mIvDivider;

        public CartUnauthorizedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    class CartShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mall)
        ImageView ivMall;
        @BindView(R.id.iv_divider)
        ImageView ivDivider;
        @BindView(R.id.tv_shop_title)
        TextView tvShopTitle;
        @BindView(R.id.tv_from_tb)
        TextView tvFromTb;
        @BindView(R.id.rl_cart_shop)
        RelativeLayout rlCartShop;

        public CartShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CartItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price_symbol)
        TextView tvPriceSymbol;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.ll_now_price)
        LinearLayout llNowPrice;
        @BindView(R.id.tv_discount_label)
        TextView tvDiscountLabel;
        @BindView(R.id.tv_new_user_return)
        TextView tvNewUserReturn;
        @BindView(R.id.tv_vip_return)
        TextView tvVipReturn;
        @BindView(R.id.tv_no_discount)
        TextView tvNoDiscount;
        @BindView(R.id.ll_labels)
        LinearLayout llLabels;
        @BindView(R.id.tv_now_price_label)
        TextView tvNowPriceLabel;
        @BindView(R.id.tv_rmb_label)
        TextView tvRmbLabel;
        @BindView(R.id.tv_last_price)
        TextView tvLastPrice;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_reduce)
        TextView tvReduce;

        public CartItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    class CartGuessYouLikeTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guess)
        TextView tvGuess;

        public CartGuessYouLikeTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CartGuessYouLikeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        RoundCornerImageView ivPic;
        @BindView(R.id.tv_title)
        LineSpaceExtraTextView tvTitle;
        @BindView(R.id.tv_discount_label)
        TextView tvDiscountLabel;
        @BindView(R.id.tv_new_user_return)
        TextView tvNewUserReturn;
        @BindView(R.id.tv_vip_return)
        TextView tvVipReturn;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_now_price_label)
        TextView tvNowPriceLabel;
        @BindView(R.id.tv_last_price)
        TextView tvLastPrice;
        @BindView(R.id.tv_sales)
        TextView tvSales;
        @BindView(R.id.tv_sales_label)
        TextView tvSalesLabel;
        @BindView(R.id.tv_rmb_label)
        TextView tvRmbLabel;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;

        public CartGuessYouLikeItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Two columns with three gaps. For example, a 1080px width and a 30px space give (1080
            // - 90) / 2 = 495px, used for both sides. Each holder creation writes the adapter's
            // guessImageSize.
            guessImageSize = (int) Math.round(((Session.getInstance().getDevWidth()) - activity.getResources().getDimension(R.dimen.evaluation_list_item_space) * 3) / 2f);
            ivPic.getLayoutParams().width = guessImageSize;
            ivPic.getLayoutParams().height = guessImageSize;
        }
    }

    /**
     * Wraps the footer view as is; bindFooter only toggles its visibility.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
