package com.quavolix.crsdk.view.holder;

import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.AdFeedsVideoView;
import com.quavolix.crsdk.view.PregnancyBottomView;

/**
 * The views of the video feeds ad in a recycler view (ad_recycler_rect_video_item): text, video, bottom bar and the
 * old and new dividers.
 */
public class RecyclerRectVideoholder {
    public View rlContainer, top_divider, iv_divider_new, iv_top_space_new;
    public TextView tvContent;
    public AdFeedsVideoView mVideoView;
    public PregnancyBottomView llAvatarBottom;

    public RecyclerRectVideoholder(View view, CRRequestConfig config) {
        rlContainer = view.findViewById(R.id.rl_ad_container);
        top_divider = view.findViewById(R.id.top_divider);
        iv_divider_new = view.findViewById(R.id.iv_divider_new);
        iv_top_space_new = view.findViewById(R.id.iv_top_space_new);
        tvContent = view.findViewById(R.id.tv_content);
        mVideoView = view.findViewById(R.id.ad_video_view);
        llAvatarBottom = view.findViewById(R.id.ll_avatar_bottom);
    }
}
