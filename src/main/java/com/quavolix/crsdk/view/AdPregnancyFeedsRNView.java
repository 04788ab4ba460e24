/*
 * Wraps an AdRNView in a feed item with four divider views and a bottom bar. setData hides all
 * four dividers and the bar's title, tag and close views, then passes the model and show listener
 * on to the AdRNView. The getters and public fields return those same views, so a caller can show
 * the ones it needs after setData has hidden them.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnRNShowListener;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.skin.ViewFactory;

public class AdPregnancyFeedsRNView extends LinearLayout {

    public View mNarrowTopDivider, mWideTopDivider, mNarrowBottomDivider, mWideBottomDivider;
    private AdRNView mAdRNView;
    public PregnancyBottomView mBottomView;

    public AdPregnancyFeedsRNView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        int layout = R.layout.ad_pregnancy_feeds_rn_item_old;
        View viewRoot = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        mNarrowTopDivider = viewRoot.findViewById(R.id.narrow_top_divider);
        mWideTopDivider = viewRoot.findViewById(R.id.wide_top_divider);
        mNarrowBottomDivider = viewRoot.findViewById(R.id.narrow_bottom_divider);
        mWideBottomDivider = viewRoot.findViewById(R.id.wide_bottom_divider);
        mAdRNView = (AdRNView) viewRoot.findViewById(R.id.rn);
        // The AdRNView is given the space_m dimension as its margin offset, in pixels.
        mAdRNView.setMarginOffset(getResources().getDimensionPixelSize(R.dimen.space_m));
        mBottomView = (PregnancyBottomView) viewRoot.findViewById(R.id.bv);

    }

    /**
     * 设置数据
     *
     * @param checkVisiable 返回页面是否显示
     */
    public void setData(CRModel model, OnRNShowListener onRNShowListener, boolean checkVisiable) {
        mNarrowTopDivider.setVisibility(GONE);
        mWideTopDivider.setVisibility(GONE);
        mNarrowBottomDivider.setVisibility(GONE);
        mWideBottomDivider.setVisibility(GONE);
        mBottomView.getTvTitle().setVisibility(GONE);
        mBottomView.getTvTag().setVisibility(GONE);
        mBottomView.getIvClose().setVisibility(GONE);
        // The checkVisiable argument is not passed on, so only the model and the show listener
        // reach the AdRNView.
        mAdRNView.setData(model, onRNShowListener);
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
        return mBottomView.getTvTitle();
    }

    public TextView getTuiguangView() {
        return mBottomView.getTvTag();
    }

    public ImageView getCloseView() {
        // The bottom bar's close view must be an ImageView, or this cast throws a
        // ClassCastException.
        return (ImageView) mBottomView.getIvClose();
    }

    public void setPaddingZero() {
        mBottomView.setPaddingZero();
    }
}
