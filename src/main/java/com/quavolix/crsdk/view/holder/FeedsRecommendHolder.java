package com.quavolix.crsdk.view.holder;

import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * The views of the news recommend feeds ad (ad_feeds_news_recommend_item): title, picture on the side (smallWidth
 * wide), name, tag, download mark, close button and dividers.
 */
public class FeedsRecommendHolder {
    public View llContainer, ivClose, ivDownLoad, top_divider, v_divider;
    public TextView tvTitle, tvName, tvTuiguang;
    public LoaderImageView ivImage;

    public FeedsRecommendHolder(View view, CRRequestConfig config, int imageWidth, int smallWidth) {
        llContainer = view.findViewById(R.id.ll_container);
        ivClose = view.findViewById(R.id.iv_title_close);
        ivDownLoad = view.findViewById(R.id.iv_download);
        top_divider = view.findViewById(R.id.top_divider);
        v_divider = view.findViewById(R.id.divider);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        tvTuiguang = view.findViewById(R.id.tv_tuiguang);
        ivImage = view.findViewById(R.id.iv_image);
        if (smallWidth > 0 && ivImage != null && ivImage.getLayoutParams() != null) {
            ivImage.getLayoutParams().width = smallWidth;
        }
    }
}
