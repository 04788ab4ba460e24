/*
 * Supplies an abstract manager whose subclass provides a host view and a Fresco-backed image view,
 * which this class sizes to a fixed 36dp height, loads a URL into, and starts animating once the
 * load succeeds. Call setImageLayoutParams before loadImage, because loadImage reads its decode
 * size from the layout params that setImageLayoutParams writes. A separate static helper sends the
 * forum-recommend request on a background thread with the shared common parameters and signing.
 */
package com.oblatia.period.base.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.DraweeView;
import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.period.api.PregnancyApiHost;
import com.oblatia.period.base.event.BaseResultEvent;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

public abstract class BaseNewHomeSignHelper extends FrameworkManager {


    public abstract View getHostView();

    public abstract LoaderImageView getImageView();

    public static boolean isSupported() {
        return true;
    }

    /**
     * Runs on a ThreadUtil worker and returns at once; any failure while building or sending the
     * request is printed and swallowed, and onFinish ignores the null result.
     */
    public static void requestRemoteData() {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    CommonProtocolHelper commonProtocolHelper = new DoorProtocolHelper(AppContextHolder.getContext());
                    // Adds the app-wide common parameters to the protocol before the next steps
                    // copy version headers from it.
                    CommonHttpProtocol commonHttpProtocol = CommonProtocolHelper.applyCommonParams(AppContextHolder.getContext(), commonProtocolHelper.getProtocol());
                    String configUrl = PregnancyApiHost.forumRecommendHost.getUrl();
                    int method = PregnancyApiHost.forumRecommendHost.getMethod();
                    HttpParams httpParams = new HttpParams(null);
                    // The returned params replace the empty ones built just above, so the signing
                    // step sees the headers copied from the common protocol.
                    httpParams = RequestSigner.copyVersionHeaders(configUrl, httpParams, commonHttpProtocol);
                    HttpBizProtocol httpProtocol = RequestSigner.signIfNeeded(httpParams, commonHttpProtocol, method);
                    // Sends the request and keeps the raw HttpResult without parsing the body.
                    HttpResult httpResult = requestWithoutParse(new HttpHelper(), configUrl, method, httpProtocol, httpParams);
                    BaseResultEvent baseResultEvent = new BaseResultEvent(httpResult, -1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object o) {

            }
        });
    }

    /**
     * Makes the image 36dp tall in pixels and keeps the source aspect ratio for the width; if 36dp
     * scales to 108 px and the array is {200, 100}, the result is 108 * 200 / 100 = 216.
     */
    public int calculateWidth(int[] widthAndHeight) {
        if (null != widthAndHeight && widthAndHeight.length == 2) {
            int width_pre = widthAndHeight[0];
            int height_pre = widthAndHeight[1];
            // Multiplying before dividing keeps precision in integer math: {3, 2} gives 108 * 3 /
            // 2 = 162, whereas dividing 3 / 2 first would give 108. A zero height throws
            // ArithmeticException.
            return DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 36f) * width_pre / height_pre;
        } else {
            // A null array, or one whose length is not two, gives a width of 0.
            return 0;
        }
    }

    public void loadImage(String url) {
        LoaderImageView imageView = getImageView();
        if (null != imageView && StringUtils.isNotEmpty(url)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            DisplayOptions options = new DisplayOptions();
            // The decode size comes from the view's current layout params, so these must already
            // be set, normally by setImageLayoutParams.
            options.width = layoutParams.width;
            options.height = layoutParams.height;
            ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), imageView, url, options, new AbstractImageLoader.onCallBack() {
                @Override
                public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... extra) {
                    // Playback starts only after the bitmap arrives, because before that the
                    // controller has no animatable to start.
                    startAnimation();
                }

                @Override
                public void onFail(String url, Object... extra) {
                }

                @Override
                public void onProgress(int id, int all) {
                }

                @Override
                public void onExtend(Object... extra) {
                }
            });
        }
    }

    public void setImageLayoutParams(int[] widthAndHeight) {
        ImageView imageView = getImageView();
        if (null != imageView) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Changes the view's existing layout params object in place; the height below uses the
            // same 36dp value that calculateWidth scales against.
            layoutParams.width = calculateWidth(widthAndHeight);
            layoutParams.height = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 36f);
        }
    }

    private DoorProtocolHelper protocolHelper;

    /**
     * Synchronized so that concurrent callers create the protocol helper only once; the common
     * parameters are still applied again on every call.
     */
    @Override
    public synchronized HttpBizProtocol getHttpBizProtocol() {
        if (null == protocolHelper) {
            protocolHelper = new DoorProtocolHelper(AppContextHolder.getContext());
        }
        return CommonProtocolHelper.applyCommonParams(AppContextHolder.getContext(), protocolHelper.getProtocol());
    }

    public void startAnimation() {
        DraweeView draweeView = getImageView();
        // This assignment shows that a LoaderImageView is a DraweeView. Each link in the chain is
        // checked because the controller and animatable exist only after an image is set, and
        // static images have no animatable.
        if (null != draweeView && draweeView.getController() != null && draweeView.getController().getAnimatable() != null) {
            draweeView.getController().getAnimatable().start();
        }
    }

    public void stopAnimation() {
        DraweeView draweeView = getImageView();
        if (null != draweeView && draweeView.getController() != null && draweeView.getController().getAnimatable() != null) {
            draweeView.getController().getAnimatable().stop();
        }
    }
}
