/*
 * A feed list item that shows a video ad and opens the ad's video detail page when clicked.
 * setData takes one Params bundle and does the work in order: it sets the side of the ad tag,
 * hands the item to CRDataModel.handleFeedsTabVideoItemView, then starts the AdCommonVideoView.
 * After that it binds an optional auto-play player, watches full-screen switches, and fills the
 * guide bar and the bottom avatar. initView must have run first, because setData uses the views it
 * found. The position saved by setData is the one that onClick passes to the detail page.
 */
package com.quavolix.crsdk.view.tabvideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.video.AdCommonVideoView;
import com.quavolix.crsdk.view.AdSponsorBottomTitleView;
import com.quavolix.crsdk.view.base.AdBaseView;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.video2.VideoOperateLayout;
import com.oblatia.sdk.common.image.LoaderImageView;

public class FeedsTabVideoItemView extends AdBaseView {

    //是否正在进行全屏切换
    boolean isSwitchFullScreen;
    //进入全屏前状态是否播放
    boolean isPlaying;
    //广告所在位置
    private int adapterPosition;
    //视频控件
    public AdCommonVideoView mAdVideoCommonView;
    /**
     * Registered in setListener as the main click target.
     */
    public View rlContainer;
    public LoaderImageView ivAvatar;
    public TextView tvName;
    public View llContent;
    public LinearLayout llContentContainer;
    public TextView tvContent;
    public ImageView ivClose;
    public View v_divider;
    public View top_divider;
    /**
     * 视频未开始播放 播放按钮
     */
    private ImageView mIVPlayer;
    /**
     * 底部-头像
     */
    private AdSponsorBottomTitleView mAvatarBottom;
    /**
     * 新版视频引导控件
     */
    public ViewGroup mVideoGuide;
    /**
     * 请求广告的参数配置
     */
    CRRequestConfig crRequestConfig;

    public FeedsTabVideoItemView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public FeedsTabVideoItemView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initView(Context context) {
        // Most views are found through AdBaseView's inflated view, but the guide bar and the
        // bottom avatar are found on this view. The play button is searched for inside the video
        // view only, and super.initView is not called.
        v_divider = view.findViewById(R.id.divider);
        top_divider = view.findViewById(R.id.top_divider);
        rlContainer = view.findViewById(R.id.rl_ad_container);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvContent = view.findViewById(R.id.tv_content);
        ivClose = view.findViewById(R.id.iv_title_close);
        llContentContainer = view.findViewById(R.id.ll_content_container);
        mAdVideoCommonView = view.findViewById(R.id.v_videocontainder);
        mIVPlayer = mAdVideoCommonView.findViewById(R.id.video_operate_play_imv);
        mVideoGuide = findViewById(R.id.video_guide);
        mAvatarBottom = findViewById(R.id.ll_avatar_bottom);
    }

    /**
     * 设置数据
     */
    public void setData(Params params) {
        //广告实体类
        mCRModel = params.data.getCRModel();
		//头像右边广告标志
        if(!params.crRequestConfig.isVideoTab()&&params.crRequestConfig.isTuiguangLeft()){
            // The tag goes left only outside the video tab when the config asks for it; every
            // other case puts it right.
            mAvatarBottom.setAdTagGravity(Gravity.LEFT);
        }else{
            mAvatarBottom.setAdTagGravity(Gravity.RIGHT);
        }
        //数据处理
        params.data.handleFeedsTabVideoItemView(getContext(), params.crRequestConfig, this
                , params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.imageWidth,
                params.iconWH, params.rangStart, params.rangEnd, params.bottomMargin, !params.feedsAdapter.currentIsLast(params.position), params.feedsAdapter.upIsOrginalLastItem(params.position));

        // Saved after the handler call; onClick later uses adapterPosition to open the detail
        // page.
        crRequestConfig = params.crRequestConfig;
        adapterPosition = params.position;

        //设置要点播的item
        mAdVideoCommonView.setAdapterPosition(params.position);
        //播放视频
        mAdVideoCommonView.playVideo(params.data.getCRModel());
        //配置统一的视频自动播放器
        String autoName = params.crRequestConfig.getAutoVideoPlayerName();
        // Only with a player name is the position tagged on the video view and the video view
        // tagged on this item, so code outside can find both through the tags.
        if (!TextUtils.isEmpty(autoName)) {
            mAdVideoCommonView.setTag(R.id.auto_play_position_tag_id, params.position);
            mAdVideoCommonView.setPlayer(autoName);
            //广告容器需要tag中的videoview,这里设置进去
            setTag(R.id.auto_play_video_view_tag_id, mAdVideoCommonView);
        }

        // 监听全屏切换状态
        if (mAdVideoCommonView.getOperateLayout() != null) {
            // The listener is replaced on every setData, so only the latest binding reacts to
            // screen changes.
            mAdVideoCommonView.getOperateLayout().setOnScreenChangeListener(new VideoOperateLayout.OnScreenChangeListener() {

                @Override
                public void onFullScreen() {
                    // The switch flag is set at once when going full screen; returning clears it
                    // only after a delay.
                    isSwitchFullScreen = true;
                    isPlaying = mAdVideoCommonView.isPlaying();
                }

                @Override
                public void onNormalScreen() {
                    // 延迟300ms重置全屏切换标记
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared 300 ms after returning to normal screen, so a rebind during
                            // the transition still sees a switch in progress and does not stop
                            // playback.
                            isSwitchFullScreen = false;
                        }
                    }, 300);
                }
            });

            // 非全屏切换时停止正在播放的视频
            if (mAdVideoCommonView.isPlaying()
                    && mAdVideoCommonView.getOperateLayout() != null
                    && !mAdVideoCommonView.getOperateLayout().isKeepPlaying()
                    && !mAdVideoCommonView.getOperateLayout().isFullScreen()
                    && !isSwitchFullScreen) {
                isSwitchFullScreen = false;
                // The stop happens only when the video is playing, is not set to keep playing, is
                // not full screen and is not mid-switch; any one of these exemptions leaves
                // playback running.
                mAdVideoCommonView.stopPlay();
            }
        }

        //视频开始状态图标点击
        if (mIVPlayer != null && CRSource.isMyeVideo(params.data.getCRModel())) {
            // Only models for which CRSource.isMyeVideo is true get the play button wired to open
            // the detail page.
            mIVPlayer.setOnClickListener(this);
        }
        //填充视频引导文案
        dealVideoTips();
        //填充底部头像信息
        mAvatarBottom.initData(params.data.getCRModel(),params.iconWH);
    }

    @Override
    public void setListener() {
        super.setListener();
        //正常点击入口
        rlContainer.setOnClickListener(this);
    }

    /**
     * 跳转到详情界面
     */
    public void onContentClick(int position) {
        //点击打开视频详情
        AdDetailVideoActivity.luanchActivity(getContext(), mCRModel, position, mAdVideoCommonView.getReportStatus());
    }

    /**
     * 填充引导文案
     */
    private void dealVideoTips() {
        // When there is no model, or both texts are empty, the method returns early and the guide
        // bar keeps whatever visibility it had before.
        if(mCRModel==null
                ||(TextUtils.isEmpty(mCRModel.lead_title)&&TextUtils.isEmpty(mCRModel.btn_txt))){
            return;
        }
        TextView mTVLead = mVideoGuide.findViewById(R.id.video_guide_info);
        TextView mTVTips = mVideoGuide.findViewById(R.id.video_guide_tips);
        // Each line is hidden on its own when its text is empty, while the bar as a whole shows if
        // either text is present.
        if (!TextUtils.isEmpty(mCRModel.lead_title)) {
            mTVLead.setText(mCRModel.lead_title);
            mTVLead.setVisibility(VISIBLE);
        } else mTVLead.setVisibility(GONE);
        if (!TextUtils.isEmpty(mCRModel.btn_txt)) {
            mTVTips.setText(mCRModel.btn_txt);
            mTVTips.setVisibility(VISIBLE);
        } else mTVTips.setVisibility(GONE);
        mVideoGuide.setVisibility(VISIBLE);
        //文案点击事件同跳详情一样
        mTVTips.setOnClickListener(this);
        mVideoGuide.setOnClickListener(this);
    }


    /**
     * 只响应点击跳到详情事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // When AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and none of
        // the handling below runs.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.tabvideo.FeedsTabVideoItemView", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.tabvideo.FeedsTabVideoItemView", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        super.onClick(view);
        // The four ids listed here all open the detail page; ivClose and any other view do nothing
        // in this method.
        if (view.getId() == R.id.rl_ad_container//正常点击item
                || view.getId() == R.id.video_operate_play_imv//播放按钮
                || view.getId() == R.id.video_guide//视频引导栏
                || view.getId() == R.id.video_guide_tips) {//视频引导栏-按钮
            onContentClick(adapterPosition);
            // After the detail page opens, the name turns to the skin's black_b color.
            tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
        }
        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.tabvideo.FeedsTabVideoItemView", this, "onClick",
                new Object[]{view}, "V");
    }

    /**
     * Inputs for one setData call. position is used for the auto-play tag, the saved adapter
     * position and the adapter's last-item checks, whose results go to the data handler.
     */
    public static class Params {
        public CRDataModel data;
        public int imageWidth;
        public int iconWH;
        public int rangStart;
        public int rangEnd;
        public int bottomMargin;
        public FeedsAdapter feedsAdapter;
        public int position;
        public CRRequestConfig crRequestConfig;
        public OnCRRemoveListener onCRRemoveListener;
    }
}
