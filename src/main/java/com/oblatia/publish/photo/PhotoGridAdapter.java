/*
 * Adapts a list of photo URL strings to a four-column grid of square thumbnails, each with a
 * delete button. The constructor works out the square size from the screen width. ViewHolder
 * applies that size and the shared delete listener when a view is first inflated. getView loads
 * the image and tags the delete button with the item's position.
 */
package com.oblatia.publish.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private List<String> photos;
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private int itemSize = 83;
    private int selectedPosition = -1;

    public PhotoGridAdapter(Context context, List<String> photos, View.OnClickListener clickListener) {
        inflater = ViewFactory.from(context).getLayoutInflater();
        this.photos = photos;
        this.context = context;
        this.clickListener = clickListener;

        int width = DeviceUtils.getDisplayWidth(context);

        int gridMargin = DeviceUtils.dpToPxScaled(context, 12.0F);
        int leftRightMargin = DeviceUtils.dpToPxScaled(context, 30.0F);

        // Splits the width left after 12dp and 30dp of margins into four columns. On a 1080 px
        // screen where those margins come to 36 and 90 px, (1080 - 36 - 90) / 4 = 238 px per
        // square; integer division drops the remainder.
        itemSize = (width - gridMargin - leftRightMargin) / 4;
    }

    public void clearSelection() {
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        if (photos == null) {
            return 0;
        }
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the photo string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_publish_gridview_photo, parent, false);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Loads the image only when position equals the parent's current child count. With
            // three children, a call for position 3 loads, but a call for position 0 leaves the
            // view showing whatever image it already had.
            if (parent.getChildCount() == position) {
                bindImage(position, holder);
            }
            // The tag is set on every call, not only when the image loads, so it always holds this
            // call's position, even on a recycled view.
            holder.deleteButton.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private void bindImage(int position, ViewHolder holder) {
        String photo = photos.get(position);
        // When StringUtils.isNull flags the string, no load is started and the view keeps its
        // previous image.
        if (!StringUtils.isNull(photo)) {
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.retryOnFailure = false;
            displayOptions.fadeDurationMs = R.color.black_f;
            // Both target dimensions are set to the square size computed in the constructor.
            displayOptions.targetHeight = displayOptions.targetWidth = itemSize;
            displayOptions.animated = true;
            ImageLoader2.getInstance().displayUrl(context.getApplicationContext(), holder.photo, photo, displayOptions, null);
        }
    }

    public class ViewHolder {

        /**
         * 显示图片的imageView
         */
        public LoaderImageView photo;

        private ImageView deleteButton;

        /**
         * Runs once per inflated view: it sets the square size, attaches the shared delete
         * listener and sets the rounding overlay color from the current skin.
         */
        public void bindViews(View convertView) {
            photo = (LoaderImageView) convertView.findViewById(R.id.ivPhoto);
            deleteButton = (ImageView) convertView.findViewById(R.id.ivDel);
            resizeImage();
            deleteButton.setOnClickListener(clickListener);
            RoundingParams pp = photo.getHierarchy().getRoundingParams();
            pp.setOverlayColor(SkinManager.getInstance().getColor(R.color.white_an));
            photo.getHierarchy().setRoundingParams(pp);

        }

        /**
         * The cast assumes the photo sits in a RelativeLayout. requestLayout makes the new width
         * and height take effect.
         */
        public void resizeImage() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            photo.requestLayout();
        }
    }
}
