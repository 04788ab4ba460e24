/*
 * Adapts JCAdVideoView to a RecyclerView, where visibility is measured from a real adapter
 * position and a header count. The parent instead uses the feeds ListView and mPosition.
 * setUpVideoInfo stores these two values, then calls the parent setup. The autoplay,
 * page-selection and scroll checks all pass them to ViewUtil's RecyclerView helpers.
 * getRecycleVideoScrollListener returns a listener that the list calls at scroll start, during
 * scrolling and at scroll finish.
 */
package com.quavolix.crsdk.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.TextureView;

import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.video.view.VideoViewInfo;
import com.quavolix.crsdk.video.view.VideoViewSetInfo;
import com.oblatia.sdk.core.Logger;

@Deprecated
public class JCAdRecycleVideoView extends JCAdVideoView {

    private int mRealPosition;
    private int headerCount;

    public JCAdRecycleVideoView(Context context) {
        super(context);
    }

    public JCAdRecycleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The real position and header count must be stored before any visibility check below reads
     * them; the remaining arguments go unchanged to the parent setup.
     */
    public final void setUpVideoInfo(int position, boolean isFront, boolean needDestroy,
                                     VideoPlayStatus videoPlayStatus, VideoViewInfo videoViewInfo,
                                     VideoViewSetInfo videoViewSetInfo, CRRequestConfig recycleConfig,
                                     CRModel crModel, int realPosition, int headerCount,
                                     ViewListener lockScreenListener,
                                     TextureView.SurfaceTextureListener surfaceCallback){
        mRealPosition = realPosition;
        this.headerCount = headerCount;
        setUpVideoInfo(position,isFront,needDestroy,videoPlayStatus,videoViewInfo,videoViewSetInfo,
                recycleConfig,crModel,lockScreenListener,surfaceCallback);
    }

    @Override
    protected int getVideoType() {
        return super.getVideoType();
    }

    @Override
    protected void checkInitAutoPlay() {
        // Autoplays only when the data is valid, autoplay is enabled, the list has not been
        // scrolled and is not scrolling, a surface exists, and the screen is not locked.
        if (checkDataNormal() && mVideoViewSetInfo.isNeedAutoPlay && !mVideoPlayStatus.isScrolled
                && mSurface != null && !mVideoPlayStatus.isScrolling && !isLockScreen()) {
            // rectList[0] is the visible bottom and rectList[1] the top, and a bottom of 0 blocks
            // autoplay. For example, with height 400, rangStart 100 and rangEnd 1000, tops from
            // -100 to 800 pass.
            int[] rectList = ViewUtil.getRecyclerViewVisiableRect(mCRRequestConfig.getRecyclerView(), this, mRealPosition, mVideoViewSetInfo.viewHeight, rangStart, bottomMargin, headerCount);
            int rectBottom = rectList[0];
            int rectTop = rectList[1];
            int height = getHeight();
            if (rectBottom != 0 && rectTop >= rangStart - (height / 2) && rectTop + (height / 2) <= rangEnd) { //至少显示二分之一
                setHadShow50Percent(true);
                doAutoPlay(true);
            }
        }
    }

    @Override
    protected boolean checkInitPosition() {
        return true;
    }

    @Override
    protected boolean needCheckClickPlayVisiable(boolean isClick) {
        // Always false, so this class never runs the parent's checkClickPlayVisiable, which is
        // what starts the full-screen jump.
        return false;
    }

    @Override
    protected void checkPageSelectedStated() {
        // Measures visibility with the RecyclerView helper using the real position and header
        // count, then applies the shared screen-position test.
        boolean isListViewVisiable = ViewUtil.isListViewVideoVisiable(mCRRequestConfig.getRecyclerView(), this, mRealPosition, headerCount);
        handlecheckPageSelectedStated(isListViewVisiable);
    }

    @Override
    public boolean isEnableControlBar() {
        return true;
    }

    public final OnListViewStatusListener getRecycleVideoScrollListener(final RecyclerView recyclerView){
        return new OnListViewStatusListener() {
            @Override
            public void onScrollStart() {
                checkScrollStart();
            }

            @Override
            public void onScrollFinish() {
                if(checkDataNormal()){
                    setScrolling(false);
                    int[] rectList = ViewUtil.getRecyclerViewVisiableRect(recyclerView, JCAdRecycleVideoView.this,
                            mRealPosition,mVideoViewSetInfo.viewHeight, rangStart,bottomMargin, headerCount);
                    // For a null, empty or (0,0) rect, the decision falls back to viewOnScreen: on
                    // screen marks the view as shown; off screen stops any playing video and
                    // clears the flag.
                    if (rectList == null || rectList.length == 0 || (rectList[0] == 0 && rectList[1] == 0)) {
                        if (ViewUtil.viewOnScreen(JCAdRecycleVideoView.this)) {
                            setHadShow50Percent(true);
                        } else {
                            if (mVideoPlayStatus != null && mVideoPlayStatus.isPlaying) {
                                scrollToStop(false, false);
                            }
                            setHadShow50Percent(false);
                        }
                        Logger.log("JCVideoPlayer","......checkScrollFinish........."+">>"+mVideoViewSetInfo.isNeedAutoPlay+"....."+">"+isIgnoreNetwork);
                        // Setting isScrolled stops checkInitAutoPlay from autoplaying from now on.
                        mVideoPlayStatus.isScrolled = true;
                    } else { //滑动完成的时候和滑动中的时候同理
                        checkScrollFinish(rectList);
                    }
                }

            }

            @Override
            public void onScrolling() {
                if(checkDataNormal()) {
                    // The visibility flag and the rect are recomputed on every scroll callback and
                    // passed to checkScrolling.
                    boolean visibility = ViewUtil.isListViewVideoVisiable(recyclerView, JCAdRecycleVideoView.this, mRealPosition, headerCount);
                    int[] rectList = ViewUtil.getRecyclerViewVisiableRect(recyclerView, JCAdRecycleVideoView.this,
                            mRealPosition,mVideoViewSetInfo.viewHeight, rangStart,bottomMargin, headerCount);
                    checkScrolling(visibility, rectList);
                }

            }
        };
    }

}
