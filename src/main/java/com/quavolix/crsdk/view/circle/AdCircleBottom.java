/*
 * Bottom action bar of a circle feed ad, holding one download/call button. The layout is inflated
 * into this view and right-aligned when the view is built. setData then either hides the whole bar
 * or shows it and hands the button to BottomHelper.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.helper.BottomHelper;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.TouchAreaExtender;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.sdk.core.ScreenUtils;

public class AdCircleBottom extends LinearLayout {
    private BottomHelper mBottomHelper; // 底部实现（call_down/uri）
    private DownLoadScheduleView mTvAction; // 按钮

    public AdCircleBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the layout to this view, so the returned view is this LinearLayout
        // and tv_action is looked up inside it.
        View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_circle_bottom, this, true);
        setGravity(Gravity.RIGHT);
        mTvAction = (DownLoadScheduleView) inflate.findViewById(R.id.tv_action);
        mBottomHelper = new BottomHelper();
    }

    /**
     * 设置数据
     */
    public void setData(CRModel model) {
        // The bar shows only for a non-null model that has a call-down title or a download scheme
        // URI; a null model or two empty fields hide it with GONE, so it takes no space.
        if (model != null && (!TextUtils.isEmpty(model.call_down_title) || !TextUtils.isEmpty(model.download_scheme_uri))) {
            setVisibility(View.VISIBLE);
            int top = ScreenUtils.dp2px(getContext(), 10.0F);
            // Widens the button's touch area by 10dp on every side within this bar.
            TouchAreaExtender.Builder.with(mTvAction).parentView(this).all(top).build();
            mBottomHelper.registerCallOrDown(model, mTvAction);
        } else {
            setVisibility(View.GONE);
        }
    }

}
