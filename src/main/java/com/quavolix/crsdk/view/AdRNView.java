/*
 * Shows an ad whose content is a React Native bundle, with a preview image sized to the ad's
 * aspect ratio. setData makes sure the unpacked bundle exists, downloading it if needed, and then
 * initRNView sizes the preview and either loads at once or waits. Waiting means listening for the
 * AD_EVENT_STOP_SCROLL string on the default EventBus, which the view subscribes to from
 * construction and on attach. loadRN drops the subscription and starts the React application
 * through the hosting context once per ad. mModel, mPendingModel and mHasLoad tie these steps
 * together across rebinds and late downloads.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.host.ReactHost;
import com.quavolix.android.react.view.AMYReactView;
import com.quavolix.android.react.view.ReactView;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnRNBundleReady;
import com.quavolix.crsdk.listener.OnRNShowListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.RNModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AdRNView extends RelativeLayout {

    /**
     * String event on EventBus that triggers loading of a deferred bundle.
     */
    public static final String AD_EVENT_STOP_SCROLL = "ad_stop_scroll";
    private LoaderImageView mIvPreview;
    private ReactView mReactView;
    private CRModel mModel;
    /**
     * Latest model given to setData. A download callback proceeds only if this still equals its
     * own model, so a finished download for an ad the view no longer shows is dropped.
     */
    private CRModel mPendingModel;
    /**
     * True once startReactApplication ran for mModel; initRNView resets it when it receives a
     * different model.
     */
    private boolean mHasLoad;
    /**
     * Horizontal margin on each side, subtracted twice from the screen width by getRealWidth.
     */
    private int mMarginOffset;

    public AdRNView(Context context) {
        super(context);
        initView(context);
    }

    public AdRNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Subscribes during construction, so stop-scroll events reach the view even before it is
        // attached.
        ebRegister();
        mHasLoad = false;
        View view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_rn_view, this, true);
        mIvPreview = (LoaderImageView) view.findViewById(R.id.iv_preview);
        mReactView = (ReactView) view.findViewById(R.id.rv);
        mReactView.setupViews(context);
        // Stays hidden until loadRN finds a usable bundle.
        mReactView.setVisibility(View.GONE);
    }

    public void setMarginOffset(int mMarginOffset) {
        this.mMarginOffset = mMarginOffset;
    }

    /**
     * A model without rn_param is ignored entirely, and the listener is never called.
     */
    public void setData(final CRModel model, final OnRNShowListener listener) {
        final Context context = getContext();
        mPendingModel = model;
        final RNModel rnModel = model.rn_param;
        if (rnModel != null) {
            if (rnModel.isDecompressRNBundleExist(context)) {
                initRNView(model, listener);
            } else {
                // On ready, the view loads only if it still holds the same pending model and the
                // unpacked bundle is now present; otherwise the signal is dropped.
                rnModel.downloadRNBundle(context, new OnRNBundleReady() {
                    @Override
                    public void onReady() {
                        if (mPendingModel == model && rnModel.isDecompressRNBundleExist(context)) {
                            initRNView(model, listener);
                        }
                    }
                });
            }
        }
    }

    private void initRNView(CRModel model, OnRNShowListener listener) {
        // A different model resets the load flag and hides the React view. It re-subscribes when
        // attached, since an earlier loadRN dropped the subscription. The same model keeps its
        // loaded state.
        if (model != mModel) {
            mHasLoad = false;
            mReactView.setVisibility(View.GONE);
            if (isAttachedToWindow()) {
                ebRegister();
            }
        }
        mModel = model;
        RNModel param = mModel.rn_param;
        if (listener != null)
            listener.onRNShow();
        if (param != null) {
            int realWidth = getRealWidth();
            RelativeLayout.LayoutParams pLP = (RelativeLayout.LayoutParams) mIvPreview.getLayoutParams();
            // Scales the real width by the ad's height/width ratio in integer math, and
            // param.width must be non-zero. For example, a 1080 px screen with a 15 px margin
            // gives 1050, and a 690x345 ad gives 1050*345/690 = 525.
            pLP.height = realWidth * param.height / param.width;
            mIvPreview.setLayoutParams(pLP);
        }
        // Ads not marked for direct loading wait for the stop-scroll event.
        if (mModel.directLoadRN()) {
            loadRN();
        }
    }

    private void loadRN() {
        // Unregisters before trying. If the bundle is missing or the context is not a ReactHost,
        // no further stop-scroll events reach this view until it is re-attached or given another ad.
        ebUnregister();
        // mHasLoad keeps the React application from being started twice for one ad in this view.
        if (!mHasLoad) {
            Context context = getContext();
            RNModel param = mModel.rn_param;
            File file = param.getDecompressRNBundle(context);
            // Both a non-empty unpacked file and a ReactHost context are required; failing either
            // leaves mHasLoad false.
            if (file.exists() && file.length() > 0 && context instanceof ReactHost) {
                mReactView.setVisibility(VISIBLE);

                ReactHost host = (ReactHost) context;
                ReactAdapter adapter = new ReactAdapter();
                adapter.setModuleName(param.module_name);
                adapter.setBundlePath(file.getAbsolutePath());

                // A null or empty rn_info is sent as an empty string, and the whole model goes
                // along as fastjson text under adModel.
                String rnInfo = TextUtils.isEmpty(param.rn_info) ? "" : param.rn_info;
                adapter.putParam("rn_info", rnInfo);
                adapter.putParam("adModel", JSON.toJSONString(mModel));

                RelativeLayout.LayoutParams pLP = (RelativeLayout.LayoutParams) mReactView.getLayoutParams();
                pLP.height = getRealWidth() * param.height / param.width;
                mReactView.setLayoutParams(pLP);
                // The same computed height goes to the container, to setRNHeight and, if it has
                // layout params, to the inner React view, so all three agree.
                mReactView.setRNHeight(pLP.height);

                AMYReactView reactView = mReactView.getReactView();
                if (reactView != null) {
                    ViewGroup.LayoutParams vLP = reactView.getLayoutParams();
                    if (vLP != null) {
                        vLP.height = pLP.height;
                        reactView.setLayoutParams(vLP);
                    }
                }

                host.startReactApplication(mReactView, adapter);

                mHasLoad = true;
            }
        }
    }

    // 接受列表状态更新的EventBus
    public void onEventMainThread(String event) {
        // Events other than the stop-scroll string are ignored, and nothing loads before
        // initRNView has set a model.
        if (event.equals(AD_EVENT_STOP_SCROLL)) {
            if (mModel != null) {
                loadRN();
            }
        }
    }

    private int getRealWidth() {
        // Full screen width minus the margin on both sides, e.g. 1080 - 2*15 = 1050.
        return ScreenUtils.getScreenWidth(getContext()) - mMarginOffset * 2;
    }

    public ReactView getReactView() {
        return mReactView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ebRegister();
    }

    @Override
    protected void onDetachedFromWindow() {
        ebUnregister();
        super.onDetachedFromWindow();
    }

    private void ebRegister() {
        // The isRegistered checks make register and unregister idempotent, since the constructor,
        // attach and initRNView can all register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void ebUnregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
