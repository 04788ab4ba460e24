package com.quavolix.crsdk.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.skin.SkinManager;

/**
 * The bottom bar of an ad row: sponsor name, ad tag and close view. When isNeedCustomTag is set
 * the tag is drawn elsewhere (as an icon), so the text tag is left alone.
 */
public class AdBaseBottomView extends AdBaseView {
    public TextView mTvTag;
    protected TextView mTvUserName;
    protected View mVClose;
    protected boolean isNeedCustomTag;

    public AdBaseBottomView(Context context) {
        super(context);
    }

    public AdBaseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        View tag = findView(R.id.tv_tuiguang);
        mTvTag = (TextView) (tag instanceof TextView ? tag : findView(R.id.tv_tag));
        View name = findView(R.id.tv_user_name);
        mTvUserName = (TextView) (name instanceof TextView ? name : findView(R.id.tv_name));
        mVClose = mIvClose;
    }

    public void setNeedCustomTag(boolean needCustomTag) {
        isNeedCustomTag = needCustomTag;
    }

    @Override
    public void initData(CRModel cr) {
        super.initData(cr);
        if (cr == null) return;
        if (mTvTag != null && !isNeedCustomTag) mTvTag.setText(cr.getTag());
        if (mTvUserName != null) {
            String name = cr.user == null ? null : cr.user.screen_name;
            mTvUserName.setText(name);
            mTvUserName.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
        }
    }

    /** from is the caller's icon size; the base bar binds the same data either way. */
    public void initData(CRModel cr, int from) {
        initData(cr);
    }

    /** Shows the close view when show is set; its click removes row position and closes the ad. */
    public void setOnCloseListener(final CRModel crModel, boolean show, final OnCRRemoveListener listener, final int position) {
        if (mVClose == null) return;
        mVClose.setVisibility(show ? VISIBLE : GONE);
        mVClose.setOnClickListener(!show ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRemoveAD(position);
                CRController.getInstance().closeAD(crModel);
            }
        });
    }

    /** Greys the tag and the name once the ad was clicked, while the server's clicked_gray is 1. */
    public void setOnClickColor(CRModel crModel) {
        boolean gray = crModel != null && crModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1;
        int color = SkinManager.getInstance().getColor(gray ? R.color.black_b : R.color.black_c);
        if (mTvTag != null) mTvTag.setTextColor(color);
        if (mTvUserName != null) mTvUserName.setTextColor(color);
    }
}
