package com.quavolix.crsdk.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The opening ad's video: the ad player, which the opening screen sets up with its model and drives through
 * its surface (no control bar).
 */
public class JCOpenScreenVideoView extends JCAdVideoView {

    public JCOpenScreenVideoView(Context context) {
        super(context);
    }

    public JCOpenScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
