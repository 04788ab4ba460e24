package com.quavolix.crsdk.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.video.core.JCUtils;
import com.quavolix.media.player.client.player.QuavolixPlayer;

/**
 * A video player whose subclass lays its own views over the video (getLayoutId) and binds them in init; it shows
 * the played time, which its view controller hides while a gesture drives the video.
 */
public abstract class JCVideoPlayer extends JCVideoView {
    /** Shows and hides the player's controls. */
    public class ViewController {
        public void hideAll() {
            mTimeText.setVisibility(GONE);
        }
    }

    protected final TextView mTimeText;
    private final ViewController mViewController = new ViewController();

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTimeText = new TextView(context);
        mTimeText.setTextColor(Color.WHITE);
        addView(mTimeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        init(context);
    }

    public abstract int getLayoutId();

    /** Binds the layout's views, once the layout is in. */
    public void init(Context context) {
    }

    public ViewController getViewController() {
        return mViewController;
    }

    /** Shows the shared player's position against the video's length. */
    public void updateCurrentTimeText() {
        QuavolixPlayer player = JCMediaManager.getInstance().getMediaPlayer();
        if (player == null) {
            return;
        }
        mTimeText.setText(JCUtils.stringForTime(player.getCurrentPos()) + " / " + JCUtils.stringForTime(player.getTotalDuration()));
        mTimeText.setVisibility(VISIBLE);
    }
}
