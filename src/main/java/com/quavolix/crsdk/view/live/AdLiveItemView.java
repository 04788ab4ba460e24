package com.quavolix.crsdk.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 直播广告: the live's cover (the ad's first picture, at the given width and 16:9), its title and the content area
 * (bvLive) that opens the ad; the dividers around it are the feed's.
 */
public class AdLiveItemView extends AdBaseItemView {
    public View vLayoutContent, v_divider, top_divider, v_space_divider, top_space_divider;
    public TextView tvTitle;
    public LoaderImageView ivImage;
    protected int mImageWidth;

    public AdLiveItemView(Context context) {
        super(context);
    }

    public AdLiveItemView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public AdLiveItemView(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayout() {
        return R.layout.ad_live_item;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        vLayoutContent = findView(R.id.bvLive);
        v_divider = findView(R.id.divider);
        top_divider = findView(R.id.top_divider);
        v_space_divider = findView(R.id.bottom_space_divider);
        top_space_divider = findView(R.id.top_space_divider);
        tvTitle = (TextView) findView(R.id.tv_title);
        ivImage = (LoaderImageView) findView(R.id.iv_image);
    }

    /** Shows the ad: its title and its cover at imageWidth; a click on the content opens it. */
    public void setData(final CRModel model, int imageWidth) {
        initData(model);
        mImageWidth = imageWidth;
        if (model == null) return;
        if (tvTitle != null) {
            tvTitle.setText(model.title);
            tvTitle.setVisibility(TextUtils.isEmpty(model.title) ? GONE : VISIBLE);
        }
        checkData();
        if (vLayoutContent != null) {
            vLayoutContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAd(model);
                }
            });
        }
    }

    /** Loads the cover of the ad shown (again, on a reused row). */
    public void checkData() {
        String url = getMainImageUrl();
        if (ivImage == null || url == null) return;
        ImageDisplayOptions options = new ImageDisplayOptions();
        if (mImageWidth > 0) {
            options.width = mImageWidth;
            options.height = mImageWidth * 9 / 16;
        }
        ImageLoader2.getInstance().displayImage(getContext(), ivImage, url, options, null);
    }

    @Override
    public void initData(Params params) {
        super.initData(params);
        if (mCRModel != null) setData(mCRModel, params.imageWidth);
    }
}
