/*
 * Large-image feed ad with a parallax picture inside a discroll container. One container is
 * inflated lazily and reused, and removeContentView returns false, so the view tree is built once
 * and later binds only reload data. Each bind starts an async image load. A token guards the load
 * so that only the latest one can set the bitmap.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.AdFeedsDiscrollView;
import com.quavolix.crsdk.view.AdParallaxImageView;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader;

public class AdCircleParallaxImage extends AdCircleBigImageBase {
    private AdParallaxImageView mAdParallaxImageView;
    private AdFeedsDiscrollView mAdFeedsDiscrollView;
    private Object mLoadToken;

    public AdCircleParallaxImage(Context context) {
        super(context);
    }

    @Override
    protected View getBigImageView(CRModel mCRModel) {
        // Both fields are set together, so after the first call the same container is returned and
        // the base's child scan keeps it from being added twice.
        if (mAdFeedsDiscrollView == null || mAdParallaxImageView == null) {
            LayoutInflater inflater = ViewFactory.from(getContext()).getLayoutInflater();
            // Inflated with a null root so the container has no parent yet and the base can add
            // it.
            mAdFeedsDiscrollView = (AdFeedsDiscrollView) inflater.inflate(R.layout.ad_layout_feeds_parallax_image, null);
            mAdParallaxImageView = (AdParallaxImageView) mAdFeedsDiscrollView.findViewById(R.id.iv_parallax);
        }
        return mAdFeedsDiscrollView;
    }

    @Override
    protected void initBigImageView(Params paramsItem, View view) {
        // Nothing is bound when the params carry no request config.
        if (paramsItem.mConfig != null) {
            AdFeedsDiscrollView adFeedsDiscrollView = (AdFeedsDiscrollView) view;
            AdBaseItemView.Params adParams = new AdBaseItemView.Params();
            adParams.imageWidth = sBigImageWidth;
            adParams.mCRModel = paramsItem.mCRModel;
            adParams.crRequestConfig = paramsItem.mConfig;
            adFeedsDiscrollView.initData(adParams);

            ImageDisplayOptions options = new ImageDisplayOptions();
            options.scaleType = ImageView.ScaleType.MATRIX;
            ViewUtil.setFailedPlaceholder(options); // 失败占位图
            // Clears the previous ad's bitmap so a recycled view does not show a stale image while
            // the new one loads.
            mAdParallaxImageView.setImageResource(R.color.black_f);
            // Example: bind A sets token A, then bind B sets token B before A's load finishes. A's
            // onSuccess then sees token A differ from mLoadToken and returns, so B's image is not
            // overwritten.
            final Object loadToken = new Object();
            mLoadToken = loadToken;
            ImageLoader2.getInstance().loadImage(
                    AdSDK.getContext(),
                    getImageUrl(paramsItem.mCRModel),
                    options,
                    new AbstractImageLoader.ImageLoadListener() {
                        @Override
                        public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend) {
                            if (loadToken != mLoadToken) {
                                return;
                            }
                            // The scale type is set from the bitmap before the bitmap itself, as
                            // the inline note requires.
                            mAdParallaxImageView.setImageScaleType(bitmap); // 设置缩放方式
                            mAdParallaxImageView.setImageBitmap(bitmap); // 最后设置图片
                        }

                        @Override
                        public void onProgress(int progress, int total) {

                        }

                        @Override
                        public void onFail(String msg, Object... extend) {

                        }

                        @Override
                        public void onExtend(Object... extend) {

                        }
                    });

        }

    }

    @Override
    protected boolean customClickProcess(Params paramsItem) {
        return false;
    }
    
    @Override
    protected boolean removeContentView() {
    	// Keeps the existing content so the cached container and title are reused across binds.
    	return false;
    }

}
