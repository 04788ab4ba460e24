/*
 * Pager adapter that shows a carousel of CRDataModel entries, one inflated image page per entry.
 * In recycle mode with two or more entries it reports Integer.MAX_VALUE pages, and getRealPosition
 * folds each pager position back onto the data with a modulo, so the carousel scrolls without end.
 * Each page's view is also the key object: instantiateItem returns it and destroyItem removes it.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnItemClickListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageWH;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

public class AutoScrollViewPagerAdapter extends PagerAdapter {

    private List<CRDataModel> mData;
    private Context mContext;
    /**
     * Defaults to true; false makes the page count equal the data size.
     */
    private boolean isRecycle = true;
    private OnItemClickListener mOnItemClickListener;
    public AutoScrollViewPagerAdapter(Context context, List<CRDataModel> data) {
        mContext = context;
        mData = data;
    }

    public void setIsRecycle(boolean isRecycle) {
        this.isRecycle = isRecycle;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mData != null) {
            if (isRecycle) {
                if (!mData.isEmpty()) {
                    // A single entry reports exactly one page, so a lone item cannot be scrolled
                    // endlessly; a null or empty list reports 0.
                    count = mData.size() == 1 ? 1 : Integer.MAX_VALUE;
                }
            } else {
                count = mData.size();
            }
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public View getView(final int position) {
        // Example: with three entries, pager position 7 gives data index 1.
        final int realPosition = getRealPosition(position);
        int type = getItemViewType(realPosition);
        CRModel item = ((CRDataModel) getItem(realPosition)).getCRModel();
        // Every call inflates a fresh page, and no view is reused.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.ad_gallery_item, null, false);
        if (type == 0) {
            LoaderImageView imageView = (LoaderImageView) convertView.findViewById(R.id.image);
            TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
            ViewUtil.setTag(tv_tuiguang, item);
            // 图片
            String imageUrl = item.images.get(0);
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.showDefaultBg = true;
            options.defaultBgColor = R.color.dynamic_image_bg;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            // 按图片宽高比预设显示尺寸
            ImageWH imageWHInfo = UrlUtil.getImageWHByUrl(imageUrl);
            if (imageWHInfo != null) {
                // Height is fixed at 290dp in pixels, and width keeps the image's ratio using
                // integer arithmetic. Example: if 290dp is 870px and the image is 600 by 300, the
                // width is 870 * 600 / 300 = 1740.
                options.width = ScreenUtils.dp2px(mContext, 290.0F) * imageWHInfo.getWidth() / imageWHInfo.getHeight();
                options.height = ScreenUtils.dp2px(mContext, 290.0F);
            }
            ImageLoader2.getInstance().displayImage(mContext, imageView, imageUrl, options, null);
        }
        if (mOnItemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the data index rather than the pager position, so the same entry
                        // gives the same index on every lap.
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getRealCount() {
        return mData.size();
    }

    //获取当前item在原数据集的真正位置
    public int getRealPosition(int pos) {
        int realCount = getRealCount();
        // An empty list returns 0 instead of taking a modulo by zero.
        return realCount == 0 ? 0 : pos % realCount;
    }

    public Object getItem(int position) {
        Object item;
        try {
            item = mData.get(getRealPosition(position));
        } catch (Exception e) {
            item = new CRModel();
        }
        return item;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
