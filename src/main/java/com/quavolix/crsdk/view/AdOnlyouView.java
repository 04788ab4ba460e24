/*
 * Shows a full-width background image ad described by an OnlyouInfo. initData stores the info and
 * shows the view only when its status is 1 and it has a background image URL. The image height
 * comes from the size encoded in the URL, or from the ONLYOU_IMAGE default when the URL has none.
 * The caption text is set only after the image loads, and a failed load hides the view. canShow,
 * showed, setShowed, close and imageIndex all read the stored info, with fixed answers when no
 * info is stored. A click dispatches the info's uri.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.model.OnlyouInfo;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.view.base.AdBaseView;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.dilutions.callback.DispatchCallback;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.ImageLoadCallbacks;
import com.oblatia.sdk.common.image.model.ImageSize;

public class AdOnlyouView extends AdBaseView {

    private LoaderImageView mBg;
    private TextView mTvInfo;
    private OnlyouInfo mOnlyouInfo;

    public AdOnlyouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdOnlyouView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean canShow() {
        return mOnlyouInfo != null;
    }

    public void setShowed() {
        if (mOnlyouInfo != null) {
            mOnlyouInfo.showed = true;
        }
    }

    public boolean showed() {
        // With no info stored this reports true, so callers treat a missing ad as already shown.
        return mOnlyouInfo == null ? true : mOnlyouInfo.showed;
    }

    public boolean close() {
        // A missing info or status 0 both count as closed. Any status other than 0 counts as open.
        return mOnlyouInfo == null || mOnlyouInfo.status == 0;
    }
    @Override
    public void initView(Context context) {
        super.initView(context);
        inflate(context, R.layout.ad_layout_onlyou_index, this);
        mBg = (LoaderImageView) findView(R.id.iv_bg);
        mTvInfo = (TextView) findView(R.id.tv_info);
        setOnClickListener(this);
    }

    /**
     * 获取view真时高度
     */
    public int getViewHeight() {
        ImageSize size = ImageAdType.ONLYOU_IMAGE.getSize();
        // The screen width is multiplied before the integer division, which keeps precision. For
        // example, a 750x200 default on a 1080 px screen gives 1080*200/750 = 288.
        return AdSytemUtil.getScreenWidth() * size.getHeight() / size.getWidth();
    }

    public int imageIndex() {
        return mOnlyouInfo != null ? mOnlyouInfo.image_index : 0;
    }

    public void initData(final OnlyouInfo onlyouInfo) {
        mOnlyouInfo = onlyouInfo;
        // Only status 1 displays the ad. A null info or any other status hides the view.
        if (mOnlyouInfo != null && mOnlyouInfo.status == 1) {
            if (!TextUtils.isEmpty(mOnlyouInfo.bg_image)) {
                ImageSize size = UrlUtil.getImageWHByUrl(onlyouInfo.bg_image);
                if (size == null) {
                    size = ImageAdType.ONLYOU_IMAGE.getSize();
                }

                // The image view is sized before loading, so the space is reserved at full width
                // with a height that keeps the image's aspect ratio.
                ViewGroup.LayoutParams params = mBg.getLayoutParams();
                params.width = AdSytemUtil.getScreenWidth();
                params.height = AdSytemUtil.getScreenWidth() * size.getHeight() / size.getWidth();
                mBg.setLayoutParams(params);
                // The view becomes visible before the image has loaded, and onFail hides it again
                // if the load fails.
                setVisibility(VISIBLE);
                mBg.setVisibility(VISIBLE);

                AdImageUtil.showImageSize(mBg, size, mOnlyouInfo.bg_image, new ImageLoadCallbacks.OnImageLoadListener() {
                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... args) {
                        // 加载成功
                        mTvInfo.setText(onlyouInfo.confession);
                    }

                    @Override
                    public void onFail(String url, Object... args) {
                        setVisibility(GONE);
                    }

                    @Override
                    public void onExtend(Object... args) {

                    }

                    @Override
                    public void onProgress(int loaded, int total) {

                    }
                });
            } else {
                setVisibility(AdOnlyouView.GONE);
            }
        } else {
            setVisibility(AdOnlyouView.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdOnlyouView", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdOnlyouView", this, "onClick", new Object[]{v}, "V");
            return;
        }
        super.onClick(v);
        // The base click handling runs first, and the dispatch only happens when info has been
        // bound.
        if (mOnlyouInfo != null) {
            RequestDispatcher.getInstance().dispatch(mOnlyouInfo.uri, (DispatchCallback) null);
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdOnlyouView", this, "onClick", new Object[]{v}, "V");
    }
}
