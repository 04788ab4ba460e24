/*
 * Shows one ad model as a full-screen looping short video with a tag, a name, title text, an
 * optional action button and a close button that appears only in closable mode. The model arrives
 * through the newInstance arguments and is read back in initView; initData then configures the
 * video view, fills the texts and attaches the video and drag listeners. Playback and the
 * enter-position request start from setUserVisibleHint, but only after onActivityCreated has set
 * isOnCreate. Dragging hides the overlay and pauses the video; the drag layout's animation
 * callbacks then replay, restore or finish the host activity, and a back event or the close button
 * records the close through CommonManager and finishes.
 */
package com.quavolix.crsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.event.NewsSmallVideoBackEvent;
import com.quavolix.crsdk.event.NewsSmallVideoViewVisibleEvent;
import com.quavolix.crsdk.event.SmallVideoScrollEvent;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.manager.CommonManager;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.AdCommonVideoView;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.base.VelmefenFragment;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.VideoDragRelativeLayout;

import de.greenrobot.event.EventBus;

public class AdShortVideoDetailFragment extends VelmefenFragment implements View.OnClickListener {
    private CRModel mCRModel;
    private TextView mTvTag;
    private TextView mTvTitleName;
    private TextView mTvDetail;
    private View mVClose;
    private AdCommonVideoView mVideoView;
    private VideoDragRelativeLayout mVideoDragLayout;
    private TextView mTvInfo;
    /**
     * Set in onActivityCreated. Until then, setUserVisibleHint only toggles the back control and
     * reports, without starting playback or posting the scroll event.
     */
    boolean isOnCreate;
    private View mViewBack;
    private static final String AD_MODEL_DATA = "crModel";
    /**
     * Holds the last value passed to setUserVisibleHint. The back event handler acts only while
     * this is true, so pages that are not visible ignore the event.
     */
    private boolean isVisible;
    private OnCRRemoveListener mOnCRRemoveListener;

    /**
     * Stores the model as a Serializable under AD_MODEL_DATA; initBundle reads it back with the
     * same key.
     */
    public static AdShortVideoDetailFragment newInstance(CRModel CRModel) {
        AdShortVideoDetailFragment fragment = new AdShortVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AD_MODEL_DATA, CRModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isOnCreate = true;
    }

    @Override
    protected int getLayout() {
        return R.layout.ad_layout_video_detail_fragment;
    }


    @Override
    protected void initView(View root){
        // The base fragment's titleBarCommon is hidden; this page shows its own close button and
        // texts instead.
        titleBarCommon.setVisibility(View.GONE);
        mVideoView = (AdCommonVideoView) root.findViewById(R.id.video_view);
        mVClose = root.findViewById(R.id.iv_close);
        mTvTag = (TextView) root.findViewById(R.id.tv_tag);
        mTvTitleName = (TextView) root.findViewById(R.id.tv_name);
        mTvInfo = (TextView) root.findViewById(R.id.tv_info);
        mVideoDragLayout = (VideoDragRelativeLayout) root.findViewById(R.id.rl_drag);
        mTvDetail = (TextView) root.findViewById(R.id.tv_detail);
        if(getActivity() != null){
            // The back view belongs to the host activity, not to this layout, so it stays null
            // when the activity has no ivLeft. In that case setUserVisibleHint falls back to
            // posting NewsSmallVideoViewVisibleEvent.
            mViewBack = getActivity().findViewById(R.id.ivLeft);
        }
        mVClose.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);

        // initBundle must run first, because initData does nothing while mCRModel is null.
        initBundle();
        initData();
    }


    private void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            mCRModel = (CRModel) bundle.getSerializable(AD_MODEL_DATA);
        }
    }

    private void initData() {
        // With no model, no views are filled and neither the video listener nor the drag listener
        // is attached.
        if(mCRModel != null){
            checkCloseView();
            // These player options are set before playVideo(mCRModel) is called below.
            mVideoView.setShowTitleNotFull(false);
            mVideoView.isHideAllOperateView(true);
            mVideoView.needCheckWifi(false);
            mVideoView.setNeedCachePlayWithoutNet(true);
            mVideoView.getQuavolixPlayerTextureView().setAllowFullScreenRatio(true);
            // Only the first image is used as the cover; an empty or null list leaves the cover
            // unset.
            if(mCRModel.images != null && mCRModel.images.size()>0){
                mVideoView.setVideoPic(mCRModel.images.get(0));
            }
            mVideoView.playVideo(mCRModel);
            mTvTag.setText(mCRModel.getTag());
            if(mCRModel.user != null && !TextUtils.isEmpty(mCRModel.user.screen_name)){
                mTvTitleName.setText(mCRModel.user.screen_name);
            }
            // The action button appears only when the model has button text; a click on it goes to
            // ViewUtil.clickAd in onClick.
            if(!TextUtils.isEmpty(mCRModel.btn_txt)){
                mTvDetail.setVisibility(View.VISIBLE);
                mTvDetail.setText(mCRModel.btn_txt);
            }else{
                mTvDetail.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(mCRModel.title)){
                mTvInfo.setText(mCRModel.title);
            }else{
                mTvInfo.setText("");
            }

            mVideoView.addOnVideoListener(new BaseVideoView.OnVideoListener() {

                @Override
                public void onProgress(BaseVideoView baseVideoView, long current, long total) {

                }

                @Override
                public void onPrepared(BaseVideoView baseVideoView) {

                }

                @Override
                public void onLoad(BaseVideoView baseVideoView, boolean loading) {

                }

                @Override
                public void onStart(BaseVideoView baseVideoView) {

                }

                // On completion the cover image is hidden and playback restarts, so the video
                // loops until the page is left.
                @Override
                public void onComplete(BaseVideoView baseVideoView) {
                    if(mVideoView != null) {
                        mVideoView.getVideoCoverImv().setVisibility(View.GONE);
                    }
                    mVideoView.replayVideo();
                }

                @Override
                public void onSeek(BaseVideoView baseVideoView, long time) {

                }

                @Override
                public void onError(BaseVideoView baseVideoView, int errorCode) {

                }

                @Override
                public void onPause(BaseVideoView baseVideoView) {

                }

                @Override
                public void onBuffering(BaseVideoView baseVideoView, int i) {

                }
            });

            mVideoDragLayout.setOnDragListener(new VideoDragRelativeLayout.OnDragListener() {
                @Override
                public void onStartDrag() {
                    setViewGoneOrVisible(false);
                    pausePlayVideo();
                }

                @Override
                public void onReleaseDrag(boolean disCancelled) {
                    if(!disCancelled){
                        if(mVideoView != null){
                            mVideoView.getVideoCoverImv().setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onEnterAnimationEnd(boolean cardShowAnim) {
                    setVideoViewAndPlay();
                }

                @Override
                public void onExitAnimationEnd() {
                    if (getActivity() != null) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                    }
                }

                @Override
                public void onRestorationAnimationEnd() {
                    resumePlayVideo();
                    setViewGoneOrVisible(true);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if(isVisibleToUser){
            // Called on every change to visible, whether or not playback starts below.
            ViewUtil.showReport(mCRModel);
            if (mViewBack != null) {
                mViewBack.setVisibility(View.GONE);
            } else {
                EventBus.getDefault().post(new NewsSmallVideoViewVisibleEvent(false));
            }

            // Playback and the position request wait for isOnCreate, so that the views and the
            // model set up in initView already exist.
            if (isOnCreate){
                setVideoViewAndPlay();
                notifyPosition();
            }
        }else{
            if (mViewBack != null) {
                mViewBack.setVisibility(View.VISIBLE);
            } else {
                EventBus.getDefault().post(new NewsSmallVideoViewVisibleEvent(true));
            }
        }
    }
    /**
     * Computes this ad's list index from the stored click position plus an offset derived from
     * mCRModel.ordinal. It then posts that index with a callback that receives the on-screen start
     * point and heights for the enter animation.
     */
    private void notifyPosition() {
        if (mCRModel != null) {
            int position = PreferenceUtils.getInt("SVideo_Click_Postion", AdSDK.getContext(), 0);
            // gap is ordinal minus 1, reduced by one more unless it is already 0. So ordinal 1
            // gives 0, ordinal 2 gives 0 and ordinal 3 gives 1; with a stored position of 5 and
            // ordinal 3, the event carries 6.
            int gap = mCRModel.ordinal - 1;
            if (gap == 0) {
                gap = 0;
            } else {
                gap = gap - 1;
            }

            EventBus.getDefault().post(new SmallVideoScrollEvent(position + gap, new SmallVideoScrollEvent.SmallVideoCurrentXYListener() {
                @Override
                public void setXY(float x, float y, int currentPlayHeight, int desPlayHeight) {
                    // desPlayHeight is passed for both of the last two arguments.
                    mVideoDragLayout.setEnterPosition((int) x, (int) y, currentPlayHeight, desPlayHeight, desPlayHeight);
                }
            }));
        }
    }
    private void setViewGoneOrVisible(boolean isRestore) {
        mVClose.setVisibility(isRestore ? View.VISIBLE : View.GONE);
        mTvInfo.setVisibility(isRestore ? View.VISIBLE : View.GONE);
        mTvTag.setVisibility(isRestore ? View.VISIBLE : View.GONE);
        mTvTitleName.setVisibility(isRestore ? View.VISIBLE : View.GONE);
        if(mCRModel != null){
            // The action button comes back only on restore, and only with non-empty btn_txt; with
            // a null model it is left as it was.
            if(!TextUtils.isEmpty(mCRModel.btn_txt) && isRestore){
                mTvDetail.setVisibility(View.VISIBLE);
                mTvDetail.setText(mCRModel.btn_txt);
            }else{
                mTvDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 可关闭模式下，展示关闭按钮
     */
    public void checkCloseView() {
        // Both the view and the model must exist. has_shut_action equal to 1 shows the button; any
        // other value hides it.
        if (mVClose != null && mCRModel != null) {
            if (mCRModel.has_shut_action == 1) {
                mVClose.setVisibility(View.VISIBLE);
            } else {
                mVClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The loading bar is hidden before pausing, so a spinner is not left showing over the paused
     * video during the drag.
     */
    private void pausePlayVideo() {
        mVideoView.getLoadingProgressBar().setVisibility(View.GONE);
        mVideoView.pausePlay();
        mVideoView.showLastFrameImage(false);
    }

    /**
     * Both this helper and resumePlayVideo call the argument-less playVideo, which relies on the
     * model already handed over in initData.
     */
    private void setVideoViewAndPlay() {
        mVideoView.playVideo();
    }

    private void resumePlayVideo() {
        mVideoView.playVideo();
    }

    @Override
    public void onClick(View v) {
        // Close records the close through CommonManager.closeAD and then finishes the activity;
        // the detail button opens the ad through ViewUtil.clickAd.
        if (v == mVClose) {
            CommonManager.closeAD(mCRModel);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == mTvDetail) {
            ViewUtil.clickAd(getContext(), mCRModel, true);

        }
    }

    /**
     * EventBus handler delivered on the main thread. Only the visible page reacts: it starts the
     * drag layout's exit, records the close and finishes the activity.
     */
    public void onEventMainThread(NewsSmallVideoBackEvent event){
        if(isVisible && mVideoDragLayout != null){
            mVideoDragLayout.startExit();
            CommonManager.closeAD(mCRModel);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public void registerCRRemoveListener(OnCRRemoveListener listener){
        mOnCRRemoveListener = listener;
    }

}
