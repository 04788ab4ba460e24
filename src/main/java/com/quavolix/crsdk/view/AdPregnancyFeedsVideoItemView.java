/*
 * Binds one video ad into a feed list item. initView looks up the child views, setListener wires
 * the content-area click, and setData takes a Params bundle to fill the model, set the tag
 * gravity, start the video, set auto-play tags and hook the screen-change listener.
 * isSwitchFullScreen is shared between the screen-change callbacks and setData, so a rebind during
 * a full-screen switch does not stop playback. checkIsScrollOut stops a playing video when the
 * item leaves view. A click on the content area opens the detail video screen at the stored
 * adapter position.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.AdCommonVideoView;
import com.quavolix.crsdk.view.base.AdItemReleaseView;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.video2.VideoOperateLayout;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 孕期情况的信息流的广告类型
 * 用于信息流视频类型
 */
public class AdPregnancyFeedsVideoItemView extends AdItemReleaseView {
    /**
     * 切换全屏时是否正在播放
     */
    boolean isPlaying;
    /**显示广告信息，整个广告面板内容区域*/
    public View rlContainer;
    /**每项分割线*/
    public View v_divider;
    /**头部上部分隔线*/
    public View top_divider;
    /**标题左侧的广告icon*/
    public LoaderImageView ivAvatar;
    /**广告标题*/
    public TextView tvName;
    /**关闭广告*/
    public ImageView ivClose;
    /**广告文字内容*/
    public TextView tvContent;
    /**PC端原始的左面板*/
    public LinearLayout llContentContainer;
    /**广告标识按钮*/
    public TextView tvTuiguang;
    /**视频播放显示面板*/
    public AdCommonVideoView mAdVideoCommonView;
    /**请求配置数据*/
    CRRequestConfig crRequestConfig;
    /**
     * Written only by setData; it is the position passed to the detail screen when the content
     * area is clicked.
     */
    private int adapterPosition;

    /**
     * 是否切换了全屏/非全屏
     */
    boolean isSwitchFullScreen;

    public AdPregnancyFeedsVideoItemView(Context context, int layout) {
        super(context, layout);
    }

    public AdPregnancyFeedsVideoItemView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        v_divider = findView(R.id.divider);
        top_divider = findView(R.id.top_divider);
        rlContainer = findView(R.id.rl_ad_container);
        ivAvatar = (LoaderImageView) findView(R.id.iv_avatar);
        tvName = (TextView) findView(R.id.tv_name);
        tvContent = (TextView) findView(R.id.tv_content);
        tvTuiguang = (TextView) findView(R.id.tv_tuiguang);
        ivClose = (ImageView) findView(R.id.iv_title_close);
        llContentContainer = (LinearLayout) findView(R.id.ll_content_container);
        mAdVideoCommonView = (AdCommonVideoView) findView(R.id.v_videocontainder);
    }

    /**
     * params.data and params.crRequestConfig must be non-null, because the config is read for the
     * gravity choice before the later null check.
     */
    public void setData(Params params) {
        mCRModel = params.data.getCRModel();
        // The promotion tag sits left only when the config is not the video tab and asks for left
        // placement. Every other combination, including the video tab with left placement, puts it
        // right.
        if (!params.crRequestConfig.isVideoTab() && params.crRequestConfig.isTuiguangLeft()) {
            tvTuiguang.setGravity(Gravity.LEFT);
        } else {
            tvTuiguang.setGravity(Gravity.RIGHT);
        }

        crRequestConfig = params.crRequestConfig;
        adapterPosition = params.position;

        mAdVideoCommonView.setAdapterPosition(params.position);
        mAdVideoCommonView.playVideo(params.data.getCRModel());

        // 广告自动播放
        String autoPlayerName = params.crRequestConfig.getAutoVideoPlayerName();
        // With a non-empty player name, the video view is tagged with its position and this item
        // is tagged with the video view under separate ids, so code reading those ids can get from
        // the row to its player. An empty name sets neither tag nor player.
        if (!TextUtils.isEmpty(autoPlayerName)) {
            mAdVideoCommonView.setTag(R.id.auto_play_position_tag_id, params.position);
            mAdVideoCommonView.setPlayer(autoPlayerName);
            setTag(R.id.auto_play_video_view_tag_id, mAdVideoCommonView);
        }

        if (null != mAdVideoCommonView.getOperateLayout()) {
            mAdVideoCommonView.getOperateLayout().setOnScreenChangeListener(new VideoOperateLayout.OnScreenChangeListener() {
                // Sets the flag at the start of a full-screen switch, so a setData arriving during
                // the switch leaves playback alone.
                @Override
                public void onFullScreen() {
                    // 全屏
                    isSwitchFullScreen = true;
                    isPlaying = mAdVideoCommonView.isPlaying();
                }

                // The flag is cleared only after 300 ms, so a rebind that arrives while the layout
                // returns to the list still counts as part of the switch and does not stop the
                // video.
                @Override
                public void onNormalScreen() {
                    // 回到普通信息流屏，延时清除标记
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSwitchFullScreen = false;
                        }
                    }, 300);
                }
            });
        }

        // 不在全屏切换过程中再次刷新该view时，若仍在播放则停止播放
        if (mAdVideoCommonView.isPlaying() && null != mAdVideoCommonView.getOperateLayout()
                && !mAdVideoCommonView.getOperateLayout().isFullScreen() && !mAdVideoCommonView.getOperateLayout().isScreenSwitching() && !isSwitchFullScreen) {
            // Stopping needs all of these: playing, an operate layout present, not full screen,
            // not switching, and no switch flagged in the last 300 ms. Without an operate layout
            // the video is never stopped here.
            isSwitchFullScreen = false;
            mAdVideoCommonView.stopPlay();
        }

        // A null config or a config without a RecyclerView skips registration.
        if (null != params.crRequestConfig && null != params.crRequestConfig.getRecyclerView()) {
            // 每次都重新注册RecyclerView
            registerRecyclerView(params.crRequestConfig.getRecyclerView());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        rlContainer.setOnClickListener(this);
        setOnScreenStrategy();
    }

    public void onContentClick(int position) {
        AdDetailVideoActivity.luanchActivity(getContext(), mCRModel, position, mAdVideoCommonView.getReportStatus());
    }

    @Override
    public void checkIsScrollOut(int totalItemCount, int firstVisibleItem, int visibleItemCount, boolean visibleToUser, int position) {
        super.checkIsScrollOut(totalItemCount, firstVisibleItem, visibleItemCount, visibleToUser, position);
        // Only a playing video is stopped; an item scrolled out while paused is left as it is.
        if (!visibleToUser && mAdVideoCommonView.isPlaying()) {
            mAdVideoCommonView.stopPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // When the enter hook returns true, the call goes to onIntercept and neither the normal
        // click handling nor the exit hook runs. Otherwise the exit hook runs after the handling.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdPregnancyFeedsVideoItemView", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdPregnancyFeedsVideoItemView", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            super.onClick(v);
            // A click on the content area opens the detail screen and then sets the name and tag
            // text to the black_b skin colour. Other views get only the base-class handling.
            if (v.getId() == R.id.rl_ad_container) {
                onContentClick(adapterPosition);
                tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));

            }
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdPregnancyFeedsVideoItemView", this, "onClick",
                    new Object[]{v}, "V");
        }
    }

    /**
     * Argument bundle for setData; of its fields, setData reads only data, position and
     * crRequestConfig.
     */
    public static class Params {
        public CRDataModel data;
        public int position;
        public int mSmallImageWidth;
        public int mSmallImageHeight;
        public int iconWH;
        public int imageWidth;
        public CRRequestConfig crRequestConfig;
        public FeedsAdapter feedsAdapter;
        public FeedsRecyclerAdapter recyclerAdapter;
        public OnCRRemoveListener onCRRemoveListener;
    }
}
