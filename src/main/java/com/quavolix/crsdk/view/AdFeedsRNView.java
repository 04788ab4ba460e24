/*
 * A feed item around an AdRNView, backed by React Native, with top and bottom dividers in narrow
 * and wide forms, a title and a sponsor bottom bar. The constructor picks a layout by UI version
 * and sets margins and padding depending on whether the item sits in a detached parent. setData
 * hides every decorative part and passes the model to the RN view. Callers use the public getters
 * to show and fill the parts they need afterwards.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.android.react.view.ReactView;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnRNShowListener;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.common.AppUiConfig;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

public class AdFeedsRNView extends LinearLayout {

    private LoaderImageView mIvAvatar;
    private ImageView mIvClose;
    private TextView mTvName;
    private TextView mTvTitle;
    private TextView mTvTuiguang;

    public View mNarrowTopDivider;
    public View mNarrowBottomDivider;
    public View mWideTopDivider;
    public View mWideBottomDivider;

    private AdRNView mAdRNView;
    private AdSponsorBottomTitleView mBottomView;

    public AdFeedsRNView(Context context, boolean isDetachedParent) {
        super(context);
        initView(context, isDetachedParent);
    }

    private void initView(Context context, boolean isDetachedParent) {
        int layout;
        // UI version 1 or lower uses ad_feeds_rn_item, and higher versions use
        // ad_feeds_rn_item_old. Both layouts must define every id looked up below.
        if (AppUiConfig.getUiVersion() <= 1) {
            layout = R.layout.ad_feeds_rn_item;
        } else {
            layout = R.layout.ad_feeds_rn_item_old;
        }
        View view = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        mAdRNView = (AdRNView) view.findViewById(R.id.rn);
        mNarrowTopDivider = view.findViewById(R.id.narrow_top_divider);
        mWideTopDivider = view.findViewById(R.id.wide_top_divider);
        mNarrowBottomDivider = view.findViewById(R.id.narrow_bottom_divider);
        mWideBottomDivider = view.findViewById(R.id.wide_bottom_divider);
        // Plain findViewById works here because the layout was inflated into this view, so it
        // searches the same tree as view.findViewById.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBottomView = (AdSponsorBottomTitleView) view.findViewById(R.id.ll_avatar_bottom);
        // Must run after mBottomView is assigned, because the avatar, name, tag and close views
        // are looked up inside it.
        initBottomView();
        // In a detached parent, the RN view gets no margin offset and the container loses its side
        // padding. The bottom bar gets space_m on both sides instead. Otherwise the RN view is
        // offset by space_m. The current top and bottom padding is read back, so it is kept.
        if (isDetachedParent) {
            mAdRNView.setMarginOffset(0);
            View container = findViewById(R.id.container);
            container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());
            int dp = getResources().getDimensionPixelSize(R.dimen.space_m);
            mBottomView.setPadding(dp, mBottomView.getPaddingTop(), dp, mBottomView.getPaddingBottom());
        } else {
            mAdRNView.setMarginOffset(getResources().getDimensionPixelSize(R.dimen.space_m));
        }
    }

    private void initBottomView() {
        mIvAvatar = (LoaderImageView) mBottomView.findViewById(R.id.iv_avatar);
        mTvName = (TextView) mBottomView.findViewById(R.id.tv_name);
        mTvTuiguang = (TextView) mBottomView.findViewById(R.id.tv_tuiguang);
        mIvClose = (ImageView) mBottomView.findViewById(R.id.iv_title_close);
    }

    /**
     * Every bind first sets the dividers, title and bottom bar to GONE. A reused item therefore
     * starts bare, and the caller re-shows only what this ad needs.
     */
    public void setData(CRModel model, OnRNShowListener onRNShowListener) {
        mNarrowTopDivider.setVisibility(View.GONE);
        mWideTopDivider.setVisibility(View.GONE);
        mNarrowBottomDivider.setVisibility(View.GONE);
        mWideBottomDivider.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        mAdRNView.setData(model, onRNShowListener);
        // Bottom bar content padding: space_m on left and right, 3dp on top, space_s on the
        // bottom. getDimension values are truncated to int.
        int paddingTop = ScreenUtils.dp2px(getContext(), 3.0F);
        int bottomHeight = (int) getResources().getDimension(R.dimen.space_s);
        int paddingLeft = (int) getResources().getDimension(R.dimen.space_m);
        int paddingRight = (int) getResources().getDimension(R.dimen.space_m);
        mBottomView.setBottomContentPadding(paddingLeft, paddingTop, paddingRight, bottomHeight);
    }

    public View getNarrowTopDivider() {
        return mNarrowTopDivider;
    }

    public View getWideTopDivider() {
        return mWideTopDivider;
    }

    public View getNarrowBottomDivider() {
        return mNarrowBottomDivider;
    }

    public View getWideBottomDivider() {
        return mWideBottomDivider;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public View getBottomView() {
        return mBottomView;
    }

    public LoaderImageView getAvatarView() {
        return mIvAvatar;
    }

    public TextView getNameView() {
        return mTvName;
    }

    public TextView getTuiguangView() {
        return mTvTuiguang;
    }

    public ImageView getCloseView() {
        return mIvClose;
    }

    /**
     * Passes through to the wrapped AdRNView, so it returns whatever view that holds.
     */
    public ReactView getReactView() {
        return mAdRNView.getReactView();
    }
}
