package com.quavolix.crsdk.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.OnInsertCRListener;
import com.quavolix.crsdk.util.ViewUtil;

/**
 * Base of the ad views. Construction inflates getLayout() (or the layout passed as int) into
 * this view, then calls initView and setListener. With the (Context, View) constructor the view
 * only drives an existing item view: {@link #view} is that view and findView searches it.
 * A click on the close view closes the ad, any other click opens it.
 */
public class AdBaseView extends RelativeLayout implements View.OnClickListener {
    protected static final String TAG = "AdBaseView";
    protected View view;
    public CRModel mCRModel;
    protected View mIvClose;
    protected OnInsertCRListener mOnInsertCRListener;

    public AdBaseView(Context context) {
        super(context);
        init(context, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, 0);
    }

    /** layoutId is inflated when it names a layout resource; other values are ignored. */
    public AdBaseView(Context context, int layoutId) {
        super(context);
        init(context, layoutId);
    }

    public AdBaseView(Context context, View view) {
        super(context);
        this.view = view;
        initView(context);
        setListener();
    }

    private void init(Context context, int layoutId) {
        int layout = isLayout(layoutId) ? layoutId : getLayout();
        if (layout != 0) inflate(context, layout, this);
        view = this;
        initView(context);
        setListener();
    }

    private boolean isLayout(int id) {
        try {
            return id != 0 && "layout".equals(getResources().getResourceTypeName(id));
        } catch (Exception e) {
            return false;
        }
    }

    /** The layout inflated on construction; 0 for none. */
    public int getLayout() {
        return 0;
    }

    public void initView(Context context) {
        mIvClose = findView(R.id.iv_close);
        if (mIvClose == null) mIvClose = findView(R.id.v_close);
    }

    public void setListener() {
    }

    public View findView(int id) {
        return view != null ? view.findViewById(id) : findViewById(id);
    }

    public void initData(CRModel model) {
        mCRModel = model;
    }

    public void setOnInsertCRListener(OnInsertCRListener listener) {
        mOnInsertCRListener = listener;
    }

    /** The first picture of the ad, or null. */
    public String getMainImageUrl() {
        return mCRModel == null || mCRModel.getImages() == null || mCRModel.getImages().isEmpty()
                ? null : mCRModel.getImages().get(0);
    }

    /** Opens the ad and sends its click report. */
    public void clickAd(CRModel model) {
        if (model != null) ViewUtil.clickAd(getContext(), model, true);
    }

    /** Hides this view and reports the ad closed. */
    public void closeAd() {
        setVisibility(GONE);
        if (mCRModel != null) {
            CRController.getInstance().closeAD(mCRModel);
            if (mOnInsertCRListener != null) mOnInsertCRListener.onClose(mCRModel);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == mIvClose) closeAd();
        else clickAd(mCRModel);
    }
}
