/*
 * Grid adapter that shows picked photos as square thumbnails of photoSize, followed by one add
 * button until maxCount cells are used. getCount and getItem treat any position past the photo
 * list as the add cell, which getItem reports as null. getView draws a camera-style add button
 * when no photo is chosen yet and a plain one otherwise. The photo list is kept as the same object
 * passed in, so callers change it and call notifyDataSetChanged; setMaxCount does that itself.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

/**
 * 图片九宫格Adapter
 */
public class PhotoGridAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoModel> photos;
    private int photoSize;
    private int maxCount;

    /**
     * 图片的九宫格Adapter
     *
     * @param photos    图片数据源
     * @param maxCount  最多显示的格数
     * @param photoSize 每张图片的宽高
     */
    public PhotoGridAdapter(Context context, List<PhotoModel> photos, int maxCount, int photoSize) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
        this.photoSize = photoSize;
    }

    public void setMaxCount(int count) {
        maxCount = count;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example with maxCount 9: three photos give four cells (three thumbnails plus the add
        // button), while nine or more photos give exactly nine cells with no add button, so photos
        // past maxCount are not shown.
        return photos.size() >= maxCount ? maxCount : photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size are the add button, which has no model behind it.
        if (position >= photos.size()) {
            return null;
        } else {
            return photos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // A recycled view already carries its holder as a tag, so the layout is inflated and the
        // image view looked up only for new views.
        if (convertView == null) {
            convertView = ViewFactory.from(context).getLayoutInflater()
                    .inflate(R.layout.item_publish_grid_photo, parent, false);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        if (position >= photos.size()) {
            // 显示添加按钮
            if (photos.size() == 0) {
                SkinManager.getInstance().setBackground(holder.image, R.drawable.apk_all_photo_add_camera_selector);
            } else {
                SkinManager.getInstance().setBackground(holder.image, R.drawable.apk_all_photo_add_selector);
            }
            // Clears any thumbnail left in a recycled view so only the background selector shows.
            holder.image.setImageResource(android.R.color.transparent);
        } else {
            PhotoModel photoModel = photos.get(position);
            DisplayOptions options = new DisplayOptions();
            options.errorResId = R.color.black_f;
            options.targetHeight = photoSize;
            options.targetWidth = photoSize;

            Context appContext = context.getApplicationContext();
            String url = photoModel.UrlThumbnail;
            // Falls back to the full-size url when no thumbnail url is set.
            if (StringUtils.isNull(url)) {
                url = photoModel.Url;
            }
            // An invalid url skips loading and paints the error colour as the background instead.
            if (CommonUtils.isInvalidUrl(url)) {
                holder.image.setBackgroundColor(appContext.getResources().getColor(options.errorResId));
            } else {
                ImageLoader2.getInstance().displayUrl(appContext, holder.image, url, options, null);
            }
        }
        // The size is set on every bind, so recycled cells always come out photoSize square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoSize, photoSize);
        holder.image.setLayoutParams(layoutParams);

        return convertView;
    }

    private static class PhotoViewHolder {

        LoaderImageView image;

        PhotoViewHolder(View view) {
            image = (LoaderImageView) view.findViewById(R.id.iv_photo);
        }
    }

}
