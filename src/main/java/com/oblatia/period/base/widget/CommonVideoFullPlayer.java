/*
 * Full-screen variant of the common player: it swaps in its own layout and hands this player and
 * its seek bar to the gesture layout, so drags over the video can seek and set volume or
 * brightness.
 */
package com.oblatia.period.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.oblatia.period.base.R;

public class CommonVideoFullPlayer extends CommonVideoPlayer {

    public CommonVideoFullPlayer(Context context) {
        super(context);
    }

    public CommonVideoFullPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_common_video_full_screen;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Must run after super.init so the views exist; the gesture layout reads this seek bar on
        // every touch down.
        GestureVideoRelativeLayout gestureVideoRelativeLayout = (GestureVideoRelativeLayout) findViewById(R.id.rl_video_textureview);
        gestureVideoRelativeLayout.bindPlayer(this, (SeekBar) findViewById(R.id.seekbar));
    }

}
