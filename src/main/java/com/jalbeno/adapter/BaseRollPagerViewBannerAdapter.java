/*
 * Supplies the pages of a looping roll-pager banner in one of two modes fixed at construction. In
 * image mode each page is an inflated ImageView that loads the URL a subclass pulls from the item
 * at that position, stores the item and its position as view tags, and sends taps through one
 * shared listener to onItemClick. In the other mode each page is a three-column grid RecyclerView
 * whose adapter the subclass installs. placeholderRes is read when a page is created, so
 * setPlaceholderRes only affects pages built after it is called.
 */
package com.jalbeno.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalbeno.R;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.adapter.LoopPagerAdapter;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.List;

public abstract class BaseRollPagerViewBannerAdapter<E> extends LoopPagerAdapter {

    protected Activity activity;
    private List<E> data;

    protected boolean imageMode;
    protected boolean cropToFill;

    protected   int placeholderRes;


    /**
     * One listener is shared by every image page; it tells pages apart only by the tags set in
     * createItemView. When AnnaReceiver.onMethodEnter returns true, onIntercept runs and
     * onItemClick is skipped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AnnaReceiver.onMethodEnter("com.jalbeno.adapter.BaseRollPagerViewBannerAdapter$1", this, "onClick",
                    new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.jalbeno.adapter.BaseRollPagerViewBannerAdapter$1", this, "onClick",
                        new Object[]{view}, "V");
                return;
            }
            try {
                // Any exception thrown here, including one from a subclass's onItemClick, is
                // printed rather than passed to the click dispatcher.
                onItemClick(view, view.getTag(R.id.banner_data), (Integer) view.getTag(R.id.banner_position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnnaReceiver.onMethodExit("com.jalbeno.adapter.BaseRollPagerViewBannerAdapter$1", this, "onClick",
                    new Object[]{view}, "V");
        }
    };

    public BaseRollPagerViewBannerAdapter(Activity activity, List<E> data, RollPagerView rollPagerView, boolean imageMode, boolean cropToFill) {
        // cropToFill goes to the superclass and is also kept here, because createItemView reads it
        // to set the scale type.
        super(rollPagerView, cropToFill);
        this.activity = activity;
        this.data = data;
        this.imageMode = imageMode;
        this.cropToFill = cropToFill;
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        if (imageMode) {
            ImageView imageView = (ImageView) LayoutInflater.from(activity)
                    .inflate(R.layout.banner_roll_item, null, false);
            // When cropToFill is true the view is forced to CENTER_CROP; otherwise it keeps the
            // scale type from the layout.
            if (cropToFill) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (data != null) {
                int size = data.size();
                // Positions at or past the list size get a blank ImageView with no tags or
                // listener. For example, with 3 items, position 3 shows nothing.
                if (size > 0 && position < size) {

                    E item = data.get(position);
                    // A null item gets no image, tags or listener, but it still reaches
                    // exposureOperation with null data.
                    if (item != null) {
                        String imageUrl = getImageUrl(item);

                        // An empty URL skips loading, so the page keeps whatever the layout shows,
                        // yet it stays clickable.
                        if (EmptyCheckUtil.isNotEmpty(imageUrl)) {
                            loadBannerImage(imageUrl, imageView);
                        }
                        imageView.setTag(R.id.banner_data, item);
                        imageView.setTag(R.id.banner_position, position);
                        imageView.setOnClickListener(clickListener);
                    }
                    exposureOperation(imageView, item, position);
                }
            }
            return imageView;
        } else {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(activity)
                    .inflate(R.layout.banner_roll_similar_item, null, false);
            // The column count is fixed at 3; subclasses only supply the adapter.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            setRecyclerViewAdapter(recyclerView, position);
            return recyclerView;
        }
    }

    /**
     * Overridable load hook; the default passes the placeholderRes value that is current when the
     * page is built.
     */
    protected void loadBannerImage(String imageUrl, ImageView imageView) {
        BaseGlideUtil.loadImage(activity, imageUrl, imageView, placeholderRes);
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    protected abstract void setRecyclerViewAdapter(RecyclerView recyclerView, int position);

    public abstract String getImageUrl(E e);

    /**
     * data is the item tag and position is its index in the data list, both as set in
     * createItemView.
     */
    public abstract void onItemClick(View view, Object data, int position);

    /**
     *   用于曝光处理 ，重写自行编写曝光记录
     * @param view
     * @param data
     * @param position
     */
    protected void  exposureOperation( View view, Object data, int position ){

    }

}
