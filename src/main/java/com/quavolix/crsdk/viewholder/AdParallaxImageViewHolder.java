/*
 * Binds one ad model to a parallax image item. initView looks up the child views. initData sets
 * the title, starts an asynchronous load of the ad's first image, and hands the model and request
 * config to the scrolling container and the sponsor bar. It also makes a tap on the whole item
 * open the ad. mBoundModel records which model the holder shows now, so an image that arrives late
 * for an earlier model is dropped.
 */
package com.quavolix.crsdk.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.common.AdCommonViewHolder;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.AdFeedsDiscrollView;
import com.quavolix.crsdk.view.AdParallaxImageView;
import com.quavolix.crsdk.view.AdSponsorBottomTitleView;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.oblatia.sdk.common.image.callback.ImageLoadCallback;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

public class AdParallaxImageViewHolder extends AdCommonViewHolder {

    AdFeedsDiscrollView mAdFeedsDiscrollView;
    public View top_divider, top_space_divider, bottom_space_divider, v_divider;
    AdSponsorBottomTitleView mAdSponsorBottomTitleView;
    AdParallaxImageView mAdParallaxImageView;
    private TextView mTvTitle;
    /**
     * Model most recently passed to initData, which the image callback compares by reference.
     */
    private CRModel mBoundModel;


    public AdParallaxImageViewHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        super.initView();
        mAdFeedsDiscrollView = findView(R.id.ad_discrollView);
        mAdSponsorBottomTitleView = findView(R.id.ll_avatar_bottom);
        mTvTitle = findView(R.id.tv_title);
        mAdParallaxImageView = findView(R.id.iv_parallax);
        top_divider = findView(R.id.top_divider);
        top_space_divider = findView(R.id.top_space_divider);
        v_divider = findView(R.id.divider);
        bottom_space_divider = findView(R.id.bottom_space_divider);
    }

    @Override
    public void initData(final CRModel crModel, CRRequestConfig crRequestConfig) {
        super.initData(crModel);
        mTvTitle.setText(crModel.title);
        AdBaseItemView.Params params = new AdBaseItemView.Params();
        params.crRequestConfig = crRequestConfig;
        params.mCRModel = crModel;
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.scaleType = ImageView.ScaleType.MATRIX;
        ViewUtil.setFailedPlaceholder(options);
        // Shows a solid colour at once so a reused holder does not keep the previous ad's picture
        // while the new one loads.
        mAdParallaxImageView.setImageResource(R.color.black_f);
        // Set before the load starts so the callback's check compares against this model.
        mBoundModel = crModel;
        ImageLoader2.getInstance().loadImage(AdSDK.getContext(), getMainImageUrl(crModel), options, new ImageLoadCallback.ImageLoadListener() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... params) {
                // The holder may have been bound to another ad while this image loaded, and
                // applying the bitmap then would show the wrong picture.
                if (mBoundModel != crModel) {
                    return;
                }
                // The view's scale is set from the bitmap before the bitmap itself is shown.
                mAdParallaxImageView.setImageScaleType(bitmap);
                mAdParallaxImageView.setImageBitmap(bitmap);
            }

            // Failure, progress and extension events are ignored, so on failure the solid colour
            // set before the load stays.
            @Override
            public void onFail(String url, Object... params) {

            }

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onExtend(Object... params) {

            }
        });
        mAdFeedsDiscrollView.initData(params);
        mAdSponsorBottomTitleView.initData(crModel, 0);
        // The listener captures crModel, and each bind replaces the listener, so a tap always
        // opens the model bound last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onMethodEnter returns true, onIntercept runs and the ad is not opened.
                // Otherwise the ad click is handled and onMethodExit follows.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.viewholder.AdParallaxImageViewHolder$2", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.viewholder.AdParallaxImageViewHolder$2", this,
                            "onClick", new Object[]{view}, "V");
                } else {
                    // 点击广告
                    ViewUtil.clickAd(view.getContext(), crModel, true);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.viewholder.AdParallaxImageViewHolder$2", this,
                            "onClick", new Object[]{view}, "V");
                }
            }
        });
        // Each dimension is truncated to whole pixels. The left and bottom values use space_m, and
        // the top and right values use space_s.
        int top_bottom = (int) mAdSponsorBottomTitleView.getResources().getDimension(R.dimen.space_s);
        int right = (int) mAdSponsorBottomTitleView.getResources().getDimension(R.dimen.space_s);
        int left = (int) mAdSponsorBottomTitleView.getResources().getDimension(R.dimen.space_m);
        int bottom = (int) mAdSponsorBottomTitleView.getResources().getDimension(R.dimen.space_m);
        mAdSponsorBottomTitleView.setBottomContentPadding(left, top_bottom, bottom, right);
    }


}
