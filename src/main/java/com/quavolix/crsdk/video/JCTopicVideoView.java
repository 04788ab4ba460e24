package com.quavolix.crsdk.video;

import android.content.Context;
import android.util.AttributeSet;

import com.quavolix.crsdk.video.view.JCVideoPlayer;

/** A topic's video player, whose play click goes on with the video or, as a replay, plays it over from the start. */
public abstract class JCTopicVideoView extends JCVideoPlayer {
    public JCTopicVideoView(Context context) {
        super(context);
    }

    public JCTopicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleClickPlay(boolean replay) {
        if (replay) {
            startPlay(0);
        } else {
            play();
        }
    }
}
