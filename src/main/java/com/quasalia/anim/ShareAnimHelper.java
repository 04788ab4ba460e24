package com.quasalia.anim;

import android.view.View;

/** Plays the share tip's animation on it (AnimationHelper). */
public class ShareAnimHelper extends AnimationHelper {
    public static void play(FadeAnimator fade, View target) {
        play(fade, target, null);
    }
}
