package com.quavolix.crsdk.view.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.AdSponsorBottomTitleView;
import com.quavolix.crsdk.view.base.AdHotZoneContainer;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * The views of the rectangle feeds ad (ad_feeds_rect_item): title and text, avatar and name, the big image (with its
 * hot zones), the small image on the right (sized smallWidth x smallHeight) or the three-image grid, and the dividers.
 */
public class FeedsRectHolder {
    public View rlContainer, llContentContainer, llImageSmall, ivClose, top_divider, top_space_divider, v_divider;
    public ViewGroup llIvImage;
    public TextView tvContent, tvSubContent, tvName, tvTuiguang;
    public LoaderImageView ivAvatar, ivImageSmall;
    public AdSponsorBottomTitleView llAvatarBottom;
    public MeasureGridView measureGridView;
    public AdHotZoneContainer mHZContainer;

    public FeedsRectHolder(View view, CRRequestConfig config, int smallWidth, int smallHeight) {
        rlContainer = view.findViewById(R.id.rl_ad_container);
        llContentContainer = view.findViewById(R.id.ll_content_container);
        llImageSmall = view.findViewById(R.id.ll_image_small);
        ivClose = view.findViewById(R.id.iv_title_close);
        top_divider = view.findViewById(R.id.top_divider);
        top_space_divider = view.findViewById(R.id.top_space_divider);
        v_divider = view.findViewById(R.id.divider);
        llIvImage = view.findViewById(R.id.ll_iv_image);
        tvContent = view.findViewById(R.id.tv_content);
        tvSubContent = view.findViewById(R.id.tv_sub_content);
        tvName = view.findViewById(R.id.tv_name);
        tvTuiguang = view.findViewById(R.id.tv_tuiguang);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        ivImageSmall = view.findViewById(R.id.iv_image_small);
        llAvatarBottom = view.findViewById(R.id.ll_avatar_bottom);
        measureGridView = view.findViewById(R.id.measure_grid_view);
        mHZContainer = view.findViewById(R.id.hz_container);
        if (smallWidth > 0 && smallHeight > 0 && ivImageSmall != null && ivImageSmall.getLayoutParams() != null) {
            ivImageSmall.getLayoutParams().width = smallWidth;
            ivImageSmall.getLayoutParams().height = smallHeight;
        }
        if (llAvatarBottom != null) {
            llAvatarBottom.setAdTagGravity(config.isTuiguangLeft() ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    public void setBottomDivider(int visibility) {
        if (v_divider != null) v_divider.setVisibility(visibility);
    }
}
