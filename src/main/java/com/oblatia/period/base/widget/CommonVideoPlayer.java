/*
 * A video view that adds collect and share buttons and a replay hint on top of the
 * JCTopicVideoView base. init looks up the buttons and wires each one to forward its clicks to a
 * listener kept in a field. Callers can therefore set or replace those listeners at any time, and
 * a null listener makes a click do nothing. setIsCollected and the share show and hide methods use
 * the views found in init, so they must only be called after init has run, since those fields are
 * null until then.
 */
package com.oblatia.period.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.video.JCTopicVideoView;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.NetworkUtils;

public class CommonVideoPlayer extends JCTopicVideoView {

    private View.OnClickListener collectClickListener;
    private View.OnClickListener shareClickListener;
    private TextView collectView;
    private TextView shareView;

    public CommonVideoPlayer(Context context) {
        super(context);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_video;
    }

    @Override
    public void init(final Context context) {
        super.init(context);
        collectView = (TextView) findViewById(R.id.layout_news_video_collect_tv);
        collectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectClickListener != null) {
                    collectClickListener.onClick(v);
                }
            }
        });


        shareView = (TextView) findViewById(R.id.layout_news_video_share_tv);
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onClick(v);
                }
            }
        });

        findViewById(R.id.tv_replay_hint).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While offline a tap on the replay hint is ignored and no message is shown, so
                // the hint simply stays on screen.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    return;
                }
                handleClickPlay(true);
            }
        });
    }


    /**
     * 设置是否已经收藏
     *
     * @param isCollected
     */
    public void setIsCollected(boolean isCollected) {
        if (isCollected) {
            collectView.setVisibility(View.GONE);
        } else {
            collectView.setVisibility(View.VISIBLE);
        }
    }

    public void setCollectClickListener(OnClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    public void setShareClickListener(OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public OnClickListener getShareClickListener() {
        return shareClickListener;
    }

    public void hideShareView() {
        shareView.setVisibility(GONE);
    }

    public void showShareView() {
        shareView.setVisibility(VISIBLE);
    }
}
