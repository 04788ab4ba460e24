/*
 * RecyclerView adapter for banners whose single display type, fixed in the constructor, decides
 * the cell layout, the item count and which bind routine runs. Items of type E fill tag pairs and
 * image tiles, while goods of type T come from the first item through getGoodsList and fill goods
 * cells. Subclasses map items to titles, URLs and sizes and receive clicks. Bound views carry
 * their data and position as tags, and the shared itemClickListener reads those tags back to call
 * onItemClick.
 */
package com.jalbeno.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbeno.R;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.ViewUtil2;
import com.library.util.glide.BaseGlideUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.List;

public abstract class BaseBannerAdapter<E, T> extends RecyclerView.Adapter {
    //标签
    public static final int TYPE_TAG = 1;
    //图片平铺（可滑动显示未露出图）
    public static final int TYPE_SLIDE_BLOCK = 2;
    //图片平铺 以指定宽度显示
    public static final int TYPE_SLIDE_FIT = 3;
    //图片拉伸 使在屏幕正好显示完
    public static final int TYPE_SLIDE_STRETCH = 4;
    //商品
    public static final int TYPE_GOODS = 5;
    //商品块
    public static final int TYPE_GOODS_BLOCK = 6;
    /**
     * 当前背景图片显示类型
     */
    protected int type;
    /**
     * 背景图片列表
     */
    protected List<E> items;
    /**
     * 商品列表
     */
    protected List<T> goodsList;
    /**
     * 屏幕宽度
     */
    protected int screenWidth;

    private LayoutInflater inflater;
    protected Activity activity;
    protected int offset;
    /**
     * Passed to BaseGlideUtil on every load; it is 0 until setPlaceholderRes is called.
     */
    protected int placeholderRes;//占位图

    public BaseBannerAdapter(Activity activity, List<E> list, int type) {
        this.activity = activity;
        this.items = list;
        this.type = type;
        // Cached once; setScreenWidth can replace it for single blocks and stretched tiles, but
        // setImageSize always reads the screen width afresh.
        screenWidth = ViewUtil2.getScreenWidth(activity);
        this.offset = 0;
        // Goods are taken from the first item only, once; getGoodsList runs inside this
        // constructor, before subclass fields are assigned. A null or empty list leaves goodsList
        // null.
        goodsList = list != null && list.size() > 0 ? getGoodsList(list.get(0)) : null;
        inflater = LayoutInflater.from(activity);

    }

    private void bindTagViewHolder(final BannerTagViewHolder holder, int position) {
        if (items != null) {
            int count = items.size();
            if (count > 0) {
                // Each cell shows two items: cell p takes items 2p and 2p+1. For example, 5 items
                // give cells 0 to 2, and cell 2 shows item 4 with its second tag hidden.
                int left = 2 * position;
                int right = 2 * position + 1;

                E _item1 = left < count ? items.get(left) : null;
                E _item2 = right < count ? items.get(right) : null;

                // A missing item or an empty title hides that tag, so a cell can show one tag or
                // none.
                if (_item1 != null && EmptyCheckUtil.isNotEmpty(getItemTitle(_item1))) {
                    holder.upTag.setVisibility(View.VISIBLE);
                    holder.upTag.setText(getItemTitle(_item1));
                    holder.upTag.setTag(R.id.banner_data, _item1);
                    // Stores the cell position, not the item index, so both tags of a cell report
                    // the same position to onItemClick.
                    holder.upTag.setTag(R.id.banner_position, position);
                    holder.upTag.setOnClickListener(itemClickListener);
                } else {
                    holder.upTag.setVisibility(View.GONE);
                }

                if (_item2 != null && EmptyCheckUtil.isNotEmpty(getItemTitle(_item2))) {
                    holder.downTag.setVisibility(View.VISIBLE);
                    holder.downTag.setText(getItemTitle(_item2));
                    holder.downTag.setTag(R.id.banner_data, _item2);
                    holder.downTag.setTag(R.id.banner_position, position);
                    holder.downTag.setOnClickListener(itemClickListener);
                } else {
                    holder.downTag.setVisibility(View.GONE);
                }


                int paddingLeft = 0;
                int paddingRight = 0;

                // Position 0 is tested before the last-cell test, so a one-cell list gets px2dp_20
                // on the left and px2dp_12 on the right.
                if (position == 0) {
                    paddingLeft = (int) activity.getResources().getDimension(R.dimen.px2dp_20);//第一个
                    paddingRight = (int) activity.getResources().getDimension(R.dimen.px2dp_12);
                } else if (left == count - 1 || right == count - 1) {
                    paddingRight = (int) activity.getResources().getDimension(R.dimen.px2dp_20);//最后一个
                } else
                    paddingRight = (int) activity.getResources().getDimension(R.dimen.px2dp_12);

                if (holder.container != null)
                    holder.container.setPadding(paddingLeft, (int) activity.getResources().getDimension(R.dimen.px2dp_20), paddingRight, (int) activity.getResources().getDimension(R.dimen.px2dp_20));
            }
        }
    }

    private void bindSlideBlockViewHolder(BannerSlideBlockViewHolder holder, int position) {
        if (items != null) {
            int count = items.size();
            // Skips positions past the list, since getItemCount may report a count other than the
            // list size.
            if (count > 0 && position < count) {
                E item = items.get(position);
                if (item != null) {
                    String url = getImageUrl(item);
                    // getItemCount reports a single cell for TYPE_SLIDE_FIT, so only the first
                    // item is bound, stretched to its cell.
                    if (type == TYPE_SLIDE_FIT) {
                        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (type == TYPE_SLIDE_BLOCK) {
                        // A lone block fills the cached screen width; several blocks use each
                        // item's own design size, scaled by setImageSize.
                        if (count == 1) {
                            holder.image.getLayoutParams().width = screenWidth;
                        } else {
                            setImageSize(holder.image, getItemWidth(item), getItemHeight(item));
                        }
                    } else if (type == TYPE_SLIDE_STRETCH) {
                        // The width is shared by integer division, e.g. 1080 / 4 = 270 pixels per
                        // image, and FIT_XY fills each cell.
                        holder.image.getLayoutParams().width = screenWidth / count;
                        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    loadImage(url, holder.image);

                    holder.image.setTag(R.id.banner_data, item);
                    holder.image.setTag(R.id.banner_position, position);
                    holder.image.setOnClickListener(itemClickListener);
                }
            }
        }
    }


    public abstract E convertItem(E item);
    public abstract int getItemWidth(E item);
    public abstract int getItemHeight(E item);
    public abstract String getImageUrl(E item);
    public abstract String getGoodsImageUrl(T goods);
    public abstract String getGoodsTitle(T goods);
    public abstract String getGoodsPrice(T goods);
    public abstract String getItemTitle(E tag);
    public abstract void onItemClick(View view, Object item, int position);
    public abstract List<T> getGoodsList(E item);
    /**
     * An empty URL skips loading, so the ImageView keeps what it showed before.
     */
    public void loadImage(String url, ImageView imageView) {
        if (EmptyCheckUtil.isNotEmpty(url))
            BaseGlideUtil.loadImage(activity, url, imageView, placeholderRes);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    /**
     * Affects only single-block and stretched widths, and only for cells bound after the call.
     */
    public void setScreenWidth(int px) {
        this.screenWidth = px;
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * A zero width or height keeps the inflated size; both values are scaled against the current
     * screen width, not the screenWidth field.
     */
    public void setImageSize(ImageView imageView, int width, int height) {
        if (width != 0 && height != 0) {
            int fullWidth = ViewUtil2.getScreenWidth(activity);
            imageView.getLayoutParams().width = DensityUtil.scaleByScreenWidth(fullWidth, width);
            imageView.getLayoutParams().height = DensityUtil.scaleByScreenWidth(fullWidth, height);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Switches on the adapter's type and ignores viewType, so all cells share one holder
        // class; an unknown type yields null.
        switch (type) {
            case TYPE_TAG:
                viewHolder = new BannerTagViewHolder(inflater.inflate(R.layout.banner_tag, parent, false));
                break;
            case TYPE_SLIDE_BLOCK:
            case TYPE_SLIDE_FIT:
            case TYPE_SLIDE_STRETCH:
                viewHolder = new BannerSlideBlockViewHolder(inflater.inflate(R.layout.banner_slide_block, parent, false));
                break;
            case TYPE_GOODS:
                viewHolder = new BannerGoodsViewHolder(inflater.inflate(R.layout.banner_goods_item, parent, false));
                break;
            case TYPE_GOODS_BLOCK:
                viewHolder = new BannerGoodsBlockViewHolder(inflater.inflate(R.layout.banner_goods_block, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class; goods block holders go to bindBannerGoodsBlockView, which
        // does nothing unless a subclass overrides it.
        if (holder instanceof BaseBannerAdapter.BannerTagViewHolder)
            bindTagViewHolder((BannerTagViewHolder) holder, position);
        else if (holder instanceof BaseBannerAdapter.BannerSlideBlockViewHolder)
            bindSlideBlockViewHolder((BannerSlideBlockViewHolder) holder, position);
        else if (holder instanceof BaseBannerAdapter.BannerGoodsViewHolder) {
            bindBannerGoodsView((BannerGoodsViewHolder) holder, position);
        } else if (holder instanceof BaseBannerAdapter.BannerGoodsBlockViewHolder)
            bindBannerGoodsBlockView((BannerGoodsBlockViewHolder) holder, position);
    }

    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When AnnaReceiver.onMethodEnter returns true, onIntercept runs and the click ends
            // without onItemClick or onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.jalbeno.adapter.BaseBannerAdapter$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.jalbeno.adapter.BaseBannerAdapter$1", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            try {
                int pos = 0;
                Object _pos = v.getTag(R.id.banner_position);
                // A view without an Integer position tag reports position 0.
                if (_pos != null && _pos instanceof Integer) {
                    pos = (int) _pos;
                }
                onItemClick(v, v.getTag(R.id.banner_data), pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnnaReceiver.onMethodExit("com.jalbeno.adapter.BaseBannerAdapter$1", this, "onClick", new Object[]{v},
                    "V");
        }
    };


    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
            if (count > 0) {
                // Tags go two per cell, so the count rounds up: 5 items give 3 cells and 4 give 2;
                // types not listed keep the raw list size.
                if (this.type == TYPE_TAG)
                    count = count % 2 == 0 ? count / 2 : count / 2 + 1;
                else if (type == TYPE_SLIDE_FIT) {
                    count = 1;
                } else if (type == TYPE_SLIDE_BLOCK || type == TYPE_SLIDE_STRETCH || type == TYPE_GOODS_BLOCK) {
                    count = count;
                } else if (type == TYPE_GOODS) {
                    // Goods cells follow goodsList, which is 0 when it is null.
                    count = goodsList != null ? goodsList.size() : 0;
                }
            }
        }
        return count;
    }


    /**
     * Holds the padded container and the two TextViews that one tag cell fills.
     */
    protected class BannerTagViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView upTag;
        public TextView downTag;

        public BannerTagViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.linBannerTag);
            upTag = (TextView) itemView.findViewById(R.id.tvUpTag);
            downTag = (TextView) itemView.findViewById(R.id.tvDownTag);
        }
    }

    protected class BannerSlideBlockViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerSlideBlockViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivSlidingBlock);
        }
    }


    protected class BannerGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView price;

        public BannerGoodsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivImg);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            // Sizes a square image for three columns: screen width minus two 10 dp edges and four
            // 6 dp paddings, divided by 3, less 6 dp per side. If dip2px gives 30 and 18 on a
            // 1080-pixel screen, (1080 - 60 - 72) / 3 = 316 and 316 - 36 = 280.
            int edge = DensityUtil.dip2px(activity, 10);
            int _padding = DensityUtil.dip2px(activity, 6);
            edge = (ViewUtil2.getScreenWidth(activity) - edge * 2 - _padding * 4) / 3;
            int size = edge - _padding * 2;

            image.getLayoutParams().height = size;
            image.getLayoutParams().width = size;
        }
    }

    protected void bindBannerGoodsView(BannerGoodsViewHolder holder, int position) {
        if (goodsList != null && goodsList.size() > 0) {
            // The position indexes goodsList, in step with getItemCount for TYPE_GOODS.
            T goods = goodsList.get(position);
            if (goods != null) {
                loadImage(getGoodsImageUrl(goods), holder.image);
                String title = getGoodsTitle(goods);
                if (EmptyCheckUtil.isNotEmpty(title)) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(title);
                } else {
                    // An empty title becomes INVISIBLE and keeps its space, while an empty price
                    // becomes GONE.
                    holder.title.setVisibility(View.INVISIBLE);
                }
                String price = getGoodsPrice(goods);
                if (EmptyCheckUtil.isNotEmpty(price)) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText(price);
                } else {
                    holder.price.setVisibility(View.GONE);
                }
                // The click data is the first banner item, not the goods, so onItemClick receives
                // that item with the goods position.
                holder.itemView.setTag(R.id.banner_data, items.get(0));
                holder.itemView.setTag(R.id.banner_position, position);
                holder.itemView.setOnClickListener(itemClickListener);
            }
        }
    }

    public class BannerGoodsBlockViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgImage;
        public ImageView image;
        public FrameLayout container;

        public BannerGoodsBlockViewHolder(View itemView) {
            super(itemView);
            bgImage = (ImageView) itemView.findViewById(R.id.iv_banner_goods_bg);
            image = (ImageView) itemView.findViewById(R.id.iv_banner_goods);
            container = (FrameLayout) itemView.findViewById(R.id.rl_container);
        }
    }

    /**
     * Empty by default; a subclass binds the goods block cells.
     */
    protected void bindBannerGoodsBlockView(BannerGoodsBlockViewHolder holder, int position){}
}
