/*
 * Shows a list of image URLs as grid cells, each a LoaderImageView with a badge laid over it.
 * getView reuses cells through an ImageHolder kept as the view's tag. It picks a badge from
 * mediaType, the URL and the size parsed from it, sizes the cell by spanCount, then loads the
 * URL-encoded image at imageSize pixels. When clickable is false, tapping an image opens a preview
 * of every URL in the list, starting at the tapped one.
 */
package com.oblatia.period.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.ImageSizeUtil;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.app.common.util.UrlCodecUtil;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.framework.ui.views.SearchStickHeader.BadgeImageView;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports an empty grid.
     */
    private List<String> imageUrls;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only 2 and values of 3 or more change the cell size in getView; for lower values the cell
     * keeps its inflated layout size.
     */
    private int spanCount;
    /**
     * Edge length in pixels, used both for the cell size and as the decode target for the image
     * loader.
     */
    private int imageSize = 48;
    private boolean clickable = false;

    /**
     * The float imageSize is truncated by the int cast, so 120.7 becomes 120.
     */
    public ImageGridAdapter(Context c, List<String> imageUrls, int spanCount, float imageSize, boolean clickable,
                            int mediaType) {
        this.mediaType = mediaType;
        context = c;
        this.imageUrls = imageUrls;
        this.inflater = ViewFactory.from(c).getLayoutInflater();
        this.spanCount = spanCount;
        this.imageSize = (int) imageSize;
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    /**
     * 0.图片 1.视频 2音频
     */
    private int mediaType = 0;

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ImageHolder holder = null;
            // A new cell is inflated only when there is no view to recycle; otherwise the holder
            // stored in the tag is reused, so the badge and size must be reset on every bind.
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = inflater.inflate(R.layout.layout_dynamic_image_item, parent, false);
                holder.initViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }

            String imageUrl = imageUrls.get(position);
            int width = 0, height = 0;
            // The parsed width and height are only used if parseSize returns exactly two values;
            // otherwise both stay 0.
            int[] sizes = ImageUrlBuilder.parseSize(imageUrl);
            if (sizes != null && sizes.length == 2) {
                width = sizes[0];
                height = sizes[1];
            }

            try {
                // mediaType 1 always gets the video badge at position 5, whatever the URL looks
                // like.
                if (mediaType == 1) {
                    holder.badgeView.setBadgePosition(5);
                    holder.badgeView.setImageResource(R.drawable.apk_video_selector);
                    holder.badgeView.show();
                } else {
                    // Any URL containing ".gif" anywhere, including in its query, gets the GIF
                    // badge.
                    if (imageUrl.contains(".gif")) {
                        holder.badgeView.setBadgePosition(4);
                        holder.badgeView.setImageResource(R.drawable.apk_gif);
                        holder.badgeView.show();
                    } else {
                        int[] size = ImageUrlBuilder.parseSize(imageUrl);
                        if (size != null && size.length > 1 && ImageSizeUtil.isLongImage(size)) {
                            holder.badgeView.setBadgePosition(4);
                            holder.badgeView.setImageResource(R.drawable.apk_longpic);
                            holder.badgeView.show();
                        } else {
                            // Hiding is needed because a recycled cell may still show the badge
                            // from an earlier position.
                            holder.badgeView.hide();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both branches end with a square of imageSize on each side; setSizeWithDimensions
            // does not read the width and height it is given.
            if (spanCount == 2) {
                holder.setSizeWithDimensions(width, height);
            } else if (spanCount >= 3) {
                holder.setSquareSize();
            }
            DisplayOptions options = new DisplayOptions();
            options.targetWidth = options.targetHeight = imageSize;
            options.errorResId = R.color.black_f;
            // The context's hash code is passed as the load tag, so every cell of one screen
            // shares the same tag.
            options.tag = context.hashCode();
            // The application context is passed to the loader, and the URL is UTF-8 encoded before
            // it is loaded.
            ImageLoader2.getInstance().displayUrl(
                    context.getApplicationContext(),
                    holder.imageView, UrlCodecUtil.encode(imageUrl, "UTF-8"), options, null);

            // The listener is set again on each bind so that it captures the current position, not
            // the one the recycled view held before.
            if (!clickable) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {

                    // When onMethodEnter returns true, the intercept hook runs and the preview is
                    // not opened.
                    @Override
                    public void onClick(View v) {
                        // Anna instrumentation hooks
                        if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.adapter.HomeGridImageApdater$1", this,
                                "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.period.base.adapter.HomeGridImageApdater$1", this,
                                    "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // Every URL in the list becomes a remote preview item, so the preview can
                        // be swiped through the whole grid.
                        int size = imageUrls.size();
                        List<PhotoPreviewItem> mItems = new ArrayList<PhotoPreviewItem>();
                        for (int i = 0; i < size; i++) {
                            PhotoPreviewItem item = new PhotoPreviewItem();
                            item.isLocal = false;
                            item.url = imageUrls.get(i);
                            mItems.add(item);
                        }
                        // The context must be an Activity here, and the tapped position is passed
                        // as the starting index.
                        PreviewImageActivity.enterActivity((Activity) context, true,
                                true,
                                1,
                                mItems,
                                position,
                                null);
                        AnnaReceiver.onMethodExit("com.oblatia.period.base.adapter.HomeGridImageApdater$1", this,
                                "onClick", new Object[]{v}, "V");
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the views of one cell and resizes the image view through its FrameLayout parameters.
     */
    public class ImageHolder {
        public LoaderImageView imageView;
        public BadgeImageView badgeView;

        public void initViews(View view) {
            imageView = (LoaderImageView) view.findViewById(R.id.ivPhoto);

            // The badge is attached to the image view and starts at position 4; getView moves it
            // to 5 for video.
            badgeView = new BadgeImageView(context, imageView);
            badgeView.setBadgePosition(4);
        }

        public void setSizeWithDimensions(int w, int h) {
            try {
                FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) imageView
                        .getLayoutParams();
                //这里是强制的正方形
                leftLayoutParams.width = imageSize;
                leftLayoutParams.height = imageSize;
                imageView.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The try block absorbs a failed cast or missing layout parameters, in which case the cell
         * keeps its size.
         */
        public void setSquareSize() {
            try {
                FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) imageView
                        .getLayoutParams();
                leftLayoutParams.width = imageSize;
                leftLayoutParams.height = imageSize;
                imageView.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
