/*
 * Bottom bar for a pregnancy-section ad, built on AdBaseBottomView. The base class supplies
 * findView, the tag view mTvTag and the close view mVClose, and this class adds the title text and
 * its container. setData applies the base data, then the title, tag and close button in that
 * order. The individual setters are public so callers can also restyle the bar after binding.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.base.AdBaseBottomView;

public class PregnancyBottomView extends AdBaseBottomView {

    private TextView mTvTitle;
    private View mViewRoot;

    public PregnancyBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // findView comes from the base class and searches the layout returned by getLayout.
        mTvTitle = (TextView) findView(R.id.tv_title);
        mViewRoot = findView(R.id.ll_title);
    }

    @Override
    public int getLayout() {
        return R.layout.view_pregnancy_bottom;
    }

    /**
     * A null model changes nothing. isShowSponsor goes straight to setVisibility, so it must be
     * one of VISIBLE, INVISIBLE or GONE.
     */
    public void setData(CRModel crModel, int isShowSponsor, String sponsorName, boolean showTag, int closePosition, OnCRRemoveListener onCRRemoveListener) {
        if (crModel != null) {
            super.initData(crModel);
            setTitle(isShowSponsor, sponsorName);
            setTag(showTag, crModel);
            setClose(crModel, closePosition, onCRRemoveListener);
        }
    }

    /**
     * When the tag is hidden, its previous text is left in place.
     */
    public void setTag(boolean showTag, CRModel crModel) {
        if (showTag) {
            mTvTag.setText(crModel.getTag());
            mTvTag.setVisibility(VISIBLE);
        } else {
            mTvTag.setVisibility(GONE);
        }
    }

    public  TextView getTvTag(){
        return mTvTag;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public View getIvClose() {
        return mVClose;
    }

    /**
     * The name is written even when the visibility value hides the title.
     */
    public void setTitle(int isShowSponsor, String name) {
        mTvTitle.setText(name);
        mTvTitle.setVisibility(isShowSponsor);
    }

    /**
     * A null or empty title hides the view and keeps the old text; any other title shows it.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(GONE);
        } else {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        }
    }

    public void setTagGravity(int gravity){
        mTvTag.setGravity(gravity);
    }

    /**
     * The close button appears only when the model allows it. In that case the listener gets the
     * caller's ordinal unchanged and true for its show flag.
     */
    public void setClose(CRModel crModel, int ordinal, OnCRRemoveListener onCRRemoveListener) {
        if (crModel.showCloseBtn()) {
            mVClose.setVisibility(VISIBLE);
            setOnCloseListener(crModel, true, onCRRemoveListener, ordinal);
        } else {
            mVClose.setVisibility(GONE);
        }
    }

    /**
     * Unlike the ordinal overload, this one derives the position as crModel.ordinal - 1 (ordinal 3
     * gives 2) and forwards the caller's isShowClose flag.
     */
    public void setClose(CRModel crModel, boolean isShowClose, OnCRRemoveListener onCRRemoveListener) {
        if (crModel.showCloseBtn()) {
            mVClose.setVisibility(VISIBLE);
            setOnCloseListener(crModel, isShowClose, onCRRemoveListener, crModel.ordinal - 1);
        } else {
            mVClose.setVisibility(GONE);
        }
    }

    /**
     * Removes only the horizontal padding of the title container; top and bottom padding are kept.
     */
    public void setPaddingZero(){
        mViewRoot.setPadding(0,mViewRoot.getPaddingTop(),0,mViewRoot.getPaddingBottom());
    }

    // Clicks on this view itself do nothing
    @Override
    public void onClick(View view) {
        // If onMethodEnter returns true, onIntercept handles the click; otherwise only
        // onMethodExit is called.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.PregnancyBottomView", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.PregnancyBottomView", this, "onClick", new Object[]{view},
                    "V");
        } else {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.PregnancyBottomView", this, "onClick", new Object[]{view},
                    "V");
        }
    }

}
