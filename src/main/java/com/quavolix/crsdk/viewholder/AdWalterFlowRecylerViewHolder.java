/*
 * Shared binder for two-column waterfall ad cards. The constructor fixes a card width from the
 * screen width and keeps the adapter used when an ad is closed. initView finds the card parts and
 * puts a cover drawable over a FrameLayout root. fillView sizes the image area from dimensions
 * read from the image URL, shows or hides the close button and top tag, and stores the model on
 * the item view. onClick reads that stored model back, and the close button marks the model closed
 * and asks the adapter to redraw its row.
 */
package com.quavolix.crsdk.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.AdWrapBaseMultiItemQuickAdapter;
import com.quavolix.crsdk.manager.CommonManager;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.AdCommnunityWalterFlowBottomView;
import com.quavolix.crsdk.view.CoverConner;
import com.quavolix.crsdk.view.CoverConnerDrawable;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;

public abstract class AdWalterFlowRecylerViewHolder extends AdAbsRecyclerViewHolder<RecyclerView.ViewHolder> implements View.OnClickListener {
    protected TextView mTvTopAdTag;
    /**
     * Declared again here, so this field is looked up with iv_close and is separate from the base
     * field looked up with v_close.
     */
    protected View mVClose;
    protected ViewGroup mContainer;
    protected AdCommnunityWalterFlowBottomView mAdCommnunityWalterFlowBottomView;
    /**
     * Card width in pixels, used by fillView and passed on by subclasses for image sizing.
     */
    protected int mImageWidth;
    protected int mImageHeight;
    protected CRRequestConfig mCRRequestConfig;
    protected AdWrapBaseMultiItemQuickAdapter mQuickAdapter;

    public AdWalterFlowRecylerViewHolder(Context cxt, AdWrapBaseMultiItemQuickAdapter adapter, CRRequestConfig cRRequestConfig) {
        mContext = cxt;
        mCRRequestConfig = cRRequestConfig;
        mQuickAdapter = adapter;
        // Half the screen width after subtracting 30dp. For example, a screen 1080px wide at
        // density 3 gives (1080 - 90) / 2 = 495.
        mImageWidth = (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - ScreenUtils.dip2px(AppContextHolder.getContext(), 30.0F)) / 2;
        // A 3:4 width-to-height ratio with integer division, so a width of 495 gives 495 * 4 / 3 =
        // 660.
        mImageHeight = mImageWidth * 4 / 3;
        // One drawable per holder, set as the foreground in initView.
        forceGroundDrawable = new CoverConnerDrawable(new CoverConner(R.color.black_h, 8));
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        mAdCommnunityWalterFlowBottomView = findView(R.id.ad_flow_bottom);
        mContainer = findView(R.id.image_container);
        mVClose = findView(R.id.iv_close);
        mTvTopAdTag = findView(R.id.tv_top_tag);
        // Only a FrameLayout root gets the cover, and other root types are left without it.
        if (view instanceof FrameLayout) {
            ((FrameLayout) view).setForeground(forceGroundDrawable);
        }
    }

    @Override
    public void fillView(CRRequestConfig config, final CRModel t, RecyclerView.ViewHolder holder, final int position) {
        super.fillView(config, t, holder, position);
        // A closed ad returns here, so the sizes, listeners and tags from any earlier bind of this
        // holder stay as they were.
        if (t.isClosed) {//关闭了
            return;
        }
        if (mContainer != null) {
            // A null size means none could be read from the URL, and the box then falls back to a
            // square of the card width.
            ImageSize imageSize = UrlUtil.getImageWHByUrl(getMainImageUrl(t));
            ViewGroup.LayoutParams params = mContainer.getLayoutParams();
            params.width = mImageWidth;
            if (imageSize == null) {
                params.height = mImageWidth;
            } else {
                if (imageSize.getHeight() == imageSize.getWidth()) {
                    //1:1
                    params.height = mImageWidth;
                } else {
                    // Keeps the image's aspect ratio at the fixed width. For example, a 600x800
                    // image at width 495 gives 495 * 800 / 600 = 660, and multiplying before
                    // dividing keeps integer precision.
                    params.height = mImageWidth * imageSize.getHeight() / imageSize.getWidth();
                }
            }
            mContainer.setLayoutParams(params);
        }
        if (mAdCommnunityWalterFlowBottomView != null) {
            mAdCommnunityWalterFlowBottomView.initData(t);
        }
        if (mVClose != null) {
            // A has_shut_action of 0 hides the close button, and any other value shows it.
            if (t.has_shut_action == 0) {
                mVClose.setVisibility(View.GONE);
            } else {
                mVClose.setVisibility(View.VISIBLE);
            }
        }
        // The model is stored on the item view so the shared onClick can read it back from the
        // clicked view.
        holder.itemView.setTag(R.id.ad_item_tag, t);
        holder.itemView.setOnClickListener(this);
        // Each bind installs a new listener that captures this model and position. Setting
        // isClosed makes the next fillView for this row return early, and the adapter wrapper
        // redraws exactly one row at the position.
        mVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder$1", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder$1", this,
                            "onClick", new Object[]{view}, "V");
                } else {
                    t.isClosed = true;
                    CommonManager.closeAD(t);
                    AdWrapBaseMultiItemQuickAdapter.notifyItemRangeChangedWrap(position, 1, mQuickAdapter);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder$1", this,
                            "onClick", new Object[]{view}, "V");
                }
            }
        });
        if (mTvTopAdTag != null) {
            // The top tag appears only for phone or download ads and shows the model's tag text.
            if (t.tellPhone() || t.downLoad()) {
                mTvTopAdTag.setText(t.getTag());
                mTvTopAdTag.setVisibility(View.VISIBLE);
            } else {
                mTvTopAdTag.setVisibility(View.GONE);
            }
        }
    }

    private Drawable forceGroundDrawable;

    @Override
    public void onClick(View view) {
        // On the intercepted path the click is dropped right after onIntercept, and onMethodExit
        // is not called.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        CRModel ad = (CRModel) view.getTag(R.id.ad_item_tag);
        // A view with no stored model ignores the click, after reporting the exit.
        if (ad == null) {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        // 如果需要展示视频混投，则进入视频详情
        if (CRSource.isNeedVideoMix(ad) && ad.isVideoType()) {
            AdDetailVideoActivity.luanchActivity(view.getContext(), ad, 0, 0);
        } else {
            // 点击广告
            ViewUtil.clickAd(view.getContext(), ad, true);
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.viewholder.AdWalterFlowRecylerViewHolder", this, "onClick",
                new Object[]{view}, "V");
    }
}
