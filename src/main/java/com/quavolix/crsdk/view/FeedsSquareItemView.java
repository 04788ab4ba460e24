package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * Feed ad item in a square: the given layout inflated into this view, whose public views the data model binds
 * (AbDataModel.handleFeedsSquareItemView): big image, small image on the right, or the three-image grid.
 */
public class FeedsSquareItemView extends LinearLayout {
    public View rlContainer, ivClose, llContentContainer, llImageSmall, v_divider, top_divider, v_space_divider, top_space_divider;
    public ViewGroup llIvImage;
    public LoaderImageView ivAvatar, ivImage, ivImageSmall;
    public TextView tvName, tvTuiguang, tvContent;
    public MeasureGridView measureGridView;

    public FeedsSquareItemView(Context context, int layout) {
        super(context);
        setOrientation(VERTICAL);
        View rootView = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        rlContainer = rootView.findViewById(R.id.rl_ad_container);
        ivClose = rootView.findViewById(R.id.iv_title_close);
        llContentContainer = rootView.findViewById(R.id.ll_content_container);
        llImageSmall = rootView.findViewById(R.id.ll_image_small);
        v_divider = rootView.findViewById(R.id.divider);
        top_divider = rootView.findViewById(R.id.top_divider);
        v_space_divider = rootView.findViewById(R.id.bottom_space_divider);
        top_space_divider = rootView.findViewById(R.id.top_space_divider);
        llIvImage = rootView.findViewById(R.id.ll_iv_image);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        ivImage = rootView.findViewById(R.id.iv_image);
        ivImageSmall = rootView.findViewById(R.id.iv_image_small);
        tvName = rootView.findViewById(R.id.tv_name);
        tvTuiguang = rootView.findViewById(R.id.tv_tuiguang);
        tvContent = rootView.findViewById(R.id.tv_content);
        measureGridView = rootView.findViewById(R.id.measure_grid_view);
    }
}
