/*
 * Pull-to-refresh header built around a frame animation. ResourceCenter may supply an animation
 * resource at construction; otherwise the layout's own image is used. The state callbacks stop and
 * rewind the animation on normal, show its first frame on ready and play it on refreshing. Drag
 * movement, finish and refresh time are ignored. Every animation call checks for null, since the
 * image may carry no drawable.
 */
package com.talvotix.view.refresh.head;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.talvotix.R;
import com.talvotix.view.refresh.ResourceCenter;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 下拉刷新动画
 */
public class XRefreshLayoutYm extends RelativeLayout implements IHeaderCallBack {
    /**
     * Null when the image view has no drawable; any non-null drawable must be an AnimationDrawable
     * for the cast below.
     */
    private final AnimationDrawable mIconAnimation;
    private ViewGroup mContent;

    public XRefreshLayoutYm(Context context) {
        super(context);
        mContent = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.talvotix_refresh_view_header_ym, this);
        LoaderImageView mIconImageView = (LoaderImageView) mContent.findViewById(R.id.refresh_icon);
        int resId = ResourceCenter.getInstance().getResourceRefreshAnimationId();
        // An id of 0 means no override, leaving the drawable the layout declares.
        if (resId != 0) {
            mIconImageView.setImageResource(resId);
        }
        mIconAnimation = (AnimationDrawable) mIconImageView.getDrawable();
        if (mIconAnimation != null) {
            // Loops the frames until onStateNormal stops them.
            mIconAnimation.setOneShot(false);
        }
    }

    @Override
    public void onHeaderMove(double offset, int offsetY, int deltaY) {
    }

    @Override
    public void onStateNormal() {
        //显示刷新图片
        if (mIconAnimation != null) {
            mIconAnimation.stop();
            // Rewinds to the first frame so the next pull starts from the same picture.
            mIconAnimation.selectDrawable(0);
        }
    }

    @Override
    public void onStateReady() {
        //显示刷新图片
        if (mIconAnimation != null) {
            // Shows the first frame without stopping, so a running animation keeps its timer but
            // displays frame 0.
            mIconAnimation.selectDrawable(0);
        }
    }

    @Override
    public void onStateRefreshing() {
        //播放动画
        if (mIconAnimation != null) {
            mIconAnimation.start();
        }
    }

    @Override
    public void onStateFinish() {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // No time label in this header, so the last refresh time is discarded.
        return ;
    }

    @Override
    public int getHeaderHeight() {
        return mContent.getMeasuredHeight();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

}
