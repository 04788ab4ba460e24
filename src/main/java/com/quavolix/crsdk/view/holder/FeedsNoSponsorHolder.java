package com.quavolix.crsdk.view.holder;

import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.PregnancyBottomView;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * The views of the feeds ad without a sponsor line (ad_feeds_no_sponsor_new_item), shown among the pregnancy home's
 * own rows: the text row (llContentOne) or the image row with its text on the image (rlContentTwo), the bottom bar
 * and the old and new dividers.
 */
public class FeedsNoSponsorHolder {
    public View rlContainer, llContentOne, rlContentTwo, llImageTuiguang, llSubContent, ivCloseImage;
    public View top_divider, top_divider_new, bottom_divider, bottom_divider_new;
    public TextView tvContent, tvSubTitle, tvImgContent, tvImageTuiguang;
    public LoaderImageView ivIcon, ivImage;
    public PregnancyBottomView mBottomView;

    public FeedsNoSponsorHolder(View view, CRRequestConfig config) {
        rlContainer = view.findViewById(R.id.rl_ad_container);
        llContentOne = view.findViewById(R.id.ll_content_one);
        rlContentTwo = view.findViewById(R.id.rl_content_two);
        llImageTuiguang = view.findViewById(R.id.ll_image_tuiguang);
        llSubContent = view.findViewById(R.id.ll_sub_content);
        ivCloseImage = view.findViewById(R.id.iv_close);
        top_divider = view.findViewById(R.id.top_divider);
        top_divider_new = view.findViewById(R.id.top_divider_new);
        bottom_divider = view.findViewById(R.id.bottom_divider);
        bottom_divider_new = view.findViewById(R.id.bottom_divider_new);
        tvContent = view.findViewById(R.id.tv_content);
        tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvImgContent = view.findViewById(R.id.tv_img_content);
        tvImageTuiguang = view.findViewById(R.id.tv_image_tuiguang);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivImage = view.findViewById(R.id.iv_image);
        mBottomView = view.findViewById(R.id.ll_avatar_bottom);
    }
}
