/*
 * Base for feed ads that show a title above one large media view, where each subclass supplies and
 * binds the media view. addContentView gets the media view first. It builds the shared
 * title-and-placeholder layout only when removeContentView asks for a rebuild or no title is bound
 * yet. It adds the media view to that layout at most once, then has the subclass bind the view,
 * sets the title and calls setPlaceholder.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.skin.ViewFactory;

/**
 * 信息流-单张大图基类。已支持换肤
 *
 */
public abstract class AdCircleBigImageBase extends AdCircleBase {
    private TextView mTvTitle;
    private View mViewPlaceholder;

    public AdCircleBigImageBase(Context context) {
        super(context);
    }

    @Override
    protected void addContentView(LinearLayout parent, final Params paramsItem) {
        // Fetched before the layout step because subclasses either cache one instance or return a
        // new one on each call.
        View bigImageView = getBigImageView(paramsItem.mCRModel);
        boolean init = removeContentView(); // 是否重新初始化view
        if (init || mTvTitle == null) {
            // inflate with a non-null root attaches the layout to parent and returns parent
            // itself, so the lookups and the child scan below run on parent.
            View view = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.ad_circle_big_image_base, parent);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mViewPlaceholder = view.findViewById(R.id.placeholder);
            // The scan stops a cached media view from being added again: addView throws if the
            // view already has a parent.
            if (view instanceof ViewGroup && bigImageView != null) {
                ViewGroup viewGroup = (ViewGroup) view;
                boolean found = false;
                final int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt == bigImageView) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    viewGroup.addView(bigImageView);
                }
            }
        }
        initBigImageView(paramsItem, bigImageView);
        setTitle(paramsItem.mCRModel, mTvTitle, 8);
        setPlaceholder(mTvTitle, bigImageView, mViewPlaceholder);
    }

    @Override
    protected TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * 由子类实现，返回大图的View
     */
    protected abstract View getBigImageView(CRModel mCRModel);

    /**
     * 由子类实现，初始化大图View
     */
    protected abstract void initBigImageView(Params paramsItem, View view);

}
