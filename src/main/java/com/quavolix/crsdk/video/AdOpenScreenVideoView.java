/*
 * An ad video player with every control hidden: findViews turns off the operate, drag, completion
 * and mobile-network layouts, titles, replay button, seek bar and time, and the cover and loading
 * bar stay hidden later too. It plays without a Wi-Fi check, may play from cache without a network
 * and reports no upload events. It uses its own player name, which it unbinds from the engine when
 * detached. Player lifecycle events are passed on to one listener set through setAdVideoListener.
 * On completion, the play source's entry is dropped from URL_TIME_MAP.
 */
package com.quavolix.crsdk.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.framework.ui.video2.BaseVideoView;

public class AdOpenScreenVideoView extends AdCommonVideoView {

    /**
     * Player name returned by getPlayerName and unbound in onDetachedFromWindow.
     */
    public final static String VIDEO_OPEN_SCREEN_PLAYER = "meetyouplayer_default_main_ad_open";
    private View tvRePlay;
    /**
     * Single external listener; while it is null, events are not forwarded.
     */
    private BaseVideoView.OnVideoListener mAdVideoListener;

    public AdOpenScreenVideoView(Context context) {
        super(context);
    }

    public AdOpenScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdOpenScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void findViews() {
        super.findViews();
        isHideAllOperateView(true);
        setHideSeekBarAndTime(true);
        setNeedCachePlayWithoutNet(true);

        needCheckWifi(false);
        setScaleType(1);
        tvRePlay = findViewById(R.id.video_complete_replay_tv);
        TextView tvFullScreenTitle = (TextView) findViewById(R.id.video_full_screen_title_tv);
        TextView tvNormal_screen_title_tv = (TextView) findViewById(R.id.video_normal_screen_title_tv);
        if (null != tvRePlay) {
            tvRePlay.setVisibility(View.GONE);
        }
        if (null != tvFullScreenTitle) {
            tvFullScreenTitle.setVisibility(View.GONE);
        }
        if (null != tvNormal_screen_title_tv) {
            tvNormal_screen_title_tv.setVisibility(View.GONE);
        }
        if (null != getOperateLayout()) {
            getOperateLayout().setVisibility(View.GONE);
        }
        if (null != getDragLayout()) {
            getDragLayout().setVisibility(View.GONE);
        }
        if (null != getCompleteLayout()) {
            getCompleteLayout().setVisibility(View.GONE);
        }
        if (null != getMobileNetworkLayout()) {
            getMobileNetworkLayout().setVisibility(View.GONE);
        }
        // parseColor throws on a malformed string, so tinting the play area's parent is wrapped to
        // keep findViews from failing.
        if (null != mPlayArea && mPlayArea.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) mPlayArea.getParent()).setBackgroundColor(Color.parseColor("#fff8f8f8"));
            } catch (Exception ex) {}
        }
    }

    @Override public void initView() {
        super.initView();
        if (null != videoCoverImv) {
            videoCoverImv.setVisibility(View.GONE);
        }
    }

    @Override public void onProgress(long currentTime, long duration) {
        super.onProgress(currentTime, duration);
        if (null != mAdVideoListener) {
            mAdVideoListener.onProgress(this, currentTime, duration);
        }
    }

    @Override public void onPrepared() {
        super.onPrepared();
        if (null != mAdVideoListener) {
            mAdVideoListener.onPrepared(this);
        }
    }

    @Override public void onComplete() {
        super.onComplete();
        // Hides the completion layout again after super has run, then notifies the listener before
        // clearing the cached entry.
        if (null != getCompleteLayout()) {
            getCompleteLayout().setVisibility(View.GONE);
        }
        if(null != mAdVideoListener){
            mAdVideoListener.onComplete(this);
        }
        removeCache();
    }


    public void removeCache() {
        // Needs a bound model and a non-empty source; otherwise the map is left untouched.
        if (null != mCRModel && !TextUtils.isEmpty(mPlaySource)) {
            if (URL_TIME_MAP.containsKey(mPlaySource)) {
                URL_TIME_MAP.remove(mPlaySource);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (null != mAdVideoListener) {
            mAdVideoListener.onPause(this);
        }
    }

    @Override public void onStart() {
        super.onStart();
        if (null != mAdVideoListener) {
            mAdVideoListener.onStart(this);
        }
    }

    @Override public void showLoadingProgressBar(boolean show) {
        super.showLoadingProgressBar(show);
        // Runs after super so the loading bar stays hidden whatever show asks for.
        if (null != mLoadingPb) {
            mLoadingPb.setVisibility(View.GONE);
        }
    }

    @Override public void onError(int errorCode) {
        super.onError(errorCode);
        if (null != mAdVideoListener) {
            mAdVideoListener.onError(this, errorCode);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinds only once the engine has a context.
        if (null != QuavolixPlayerEngine.Instance().getContext()) {
            QuavolixPlayerEngine.Instance().unbindPlayer(VIDEO_OPEN_SCREEN_PLAYER);
        }
    }

    @Override public boolean isUploadEvent() {
        return false;
    }

    public void setAdVideoListener(BaseVideoView.OnVideoListener listener) {
        this.mAdVideoListener = listener;
    }

    @Override public String getPlayerName() {
        return VIDEO_OPEN_SCREEN_PLAYER;
    }
}
