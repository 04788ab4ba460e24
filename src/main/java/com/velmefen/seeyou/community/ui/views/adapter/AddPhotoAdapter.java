/*
 * Shows a row of square photo tiles over a shared PhotoModel list: a tile with a compressPath
 * shows its image and a delete button, and a tile without one shows an add button. Taps, deletes
 * and long presses go to an OnAddPhotoCallback, and a long press on a filled tile starts a drag in
 * PhotoSortHelper, which reorders the same list object the adapter reads. setCallback hands one
 * callback to both classes; until it is called, taps reach no one, though filled tiles can still
 * be dragged.
 */
package com.velmefen.seeyou.community.ui.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.velmefen.seeyou.community.ui.views.callback.OnAddPhotoCallback;
import com.velmefen.seeyou.community.ui.views.util.PhotoSortHelper;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.PhotoViewHolder> {
    /**
     * Shared by reference with PhotoSortHelper, so drag swaps and binding always see the same
     * order.
     */
    private List<PhotoModel> photos;
    /**
     * Right margin of the last tile, 12dp in pixels.
     */
    private int lastMargin;
    /**
     * Left margin before every tile but the first, 8dp in pixels.
     */
    private int normalMargin;
    private PhotoSortHelper dragHelper;
    private OnAddPhotoCallback callback;
    /**
     * Tile width and height, 130dp in pixels, also used as the image target size.
     */
    private int itemSize;
    private DisplayOptions imageOptions;

    /**
     * Creating the PhotoSortHelper here attaches its ItemTouchHelper to this recyclerView, so
     * drags act on the view passed in.
     */
    public AddPhotoAdapter(List<PhotoModel> photos, RecyclerView recyclerView) {
        this.photos = photos;
        normalMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 8.0F);
        lastMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 12.0F);
        dragHelper = new PhotoSortHelper(photos, recyclerView);
        itemSize = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 130.0F);
        imageOptions = new DisplayOptions();
        // One color resource serves as both the placeholder and the error image, so an empty or
        // failed tile shows a flat fill; the memory cache is turned off.
        int color_F5F5F5 = R.color.color_F5F5F5;
        imageOptions.errorResId = color_F5F5F5;
        imageOptions.placeholderResId = color_F5F5F5;
        imageOptions.enableMemoryCache = false;
        imageOptions.targetWidth = imageOptions.targetHeight = itemSize;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater().inflate(R.layout.base_adapter_add_image, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        final PhotoModel model = photos.get(position);

        // Margins depend on position: the first tile gets 0 left, the last gets 8dp left and 12dp
        // right, and middle tiles get 8dp left and 0 right. Position 0 is tested first, so in a
        // one-item list that tile takes the first branch and its right margin is not set here.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (position == 0) {
                layoutParams.leftMargin = 0;
            } else if (position == photos.size() - 1) {
                layoutParams.leftMargin = normalMargin;
                layoutParams.rightMargin = lastMargin;
            } else {
                layoutParams.leftMargin = normalMargin;
                layoutParams.rightMargin = 0;
            }

            layoutParams.width = layoutParams.height = itemSize;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Lets the delete icon mirror under right-to-left layouts.
        holder.deleteButton.getDrawable().setAutoMirrored(true);

        // A non-empty compressPath marks a filled tile; an empty or missing one marks the add
        // slot.
        if (StringUtils.isNotEmpty(model.compressPath)) {
            holder.addButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);

            ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), holder.imageView, model.compressPath, imageOptions, null);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);

            ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), holder.imageView, "", imageOptions, null);
        }

        // Each listener first asks AnnaReceiver.onMethodEnter; when it returns true, onIntercept
        // runs and the normal body is skipped, otherwise the body runs and onMethodExit follows.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                if (null != callback) {
                    callback.onAddClicked();
                }
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$1", this,
                        "onClick", new Object[]{v}, "V");
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$2", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$2", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                if (null != callback) {
                    // The position is the one captured at bind time, and it stays current because
                    // PhotoSortHelper rebinds every row when a drag ends; any removal from the
                    // list is left to the callback.
                    callback.onPhotoDeleted(position, photos, photos.get(position).compressPath);
                }
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$2", this,
                        "onClick", new Object[]{v}, "V");
            }
        });

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$3", this,
                        "onLongClick", new Object[]{v}, "Z")) {
                    return (Boolean) AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$3",
                            this, "onLongClick", new Object[]{v}, "Z");
                }
                // Only filled tiles can be dragged, and this startDrag call is the only way a drag
                // begins, because PhotoSortHelper turns off long-press drag.
                if (StringUtils.isNotEmpty(model.compressPath)) {
                    dragHelper.getTouchHelper().startDrag(holder);
                }

                // The callback hears every long press, including one on the add slot.
                if (null != callback) {
                    callback.onItemLongPressed();
                }

                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$3", this,
                        "onLongClick", new Object[]{v}, "Z");
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$4", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$4", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                if (null != callback) {
                    // Fires for filled tiles and for the add slot's image alike.
                    callback.onPhotoClicked(v, position);
                }
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter$4", this,
                        "onClick", new Object[]{v}, "V");
            }
        });

    }

    /**
     * Also forwards the callback to the drag helper, so reorder events reach the same listener.
     */
    public void setCallback(OnAddPhotoCallback callback) {
        this.callback = callback;

        dragHelper.setCallback(callback);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Holds the three child views of base_adapter_add_image, looked up once per inflated row.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageButton addButton;
        ImageButton deleteButton;
        LoaderImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            addButton = ((ImageButton) itemView.findViewById(R.id.iv_add));
            deleteButton = (ImageButton) itemView.findViewById(R.id.iv_del);
            imageView = (LoaderImageView) itemView.findViewById(R.id.publish_image_view);
        }
    }

}
