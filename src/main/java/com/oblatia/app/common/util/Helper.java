package com.oblatia.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;

/** Screen starting and text length helpers of the app layer. */
public class Helper {

    /** An intent for the screen; from a context that is no activity it opens a new task. */
    public static Intent createIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(createIntent(context, cls));
    }

    /** The length as the app limits it: a CJK or other wide character counts 1, two ASCII characters count 1 (rounded up). */
    public static int calculateLength(CharSequence text) {
        if (text == null) return 0;
        int half = 0;
        for (int i = 0; i < text.length(); i++) half += text.charAt(i) < 128 ? 1 : 2;
        return (half + 1) / 2;
    }

    public static int getWordCount(CharSequence text) {
        return calculateLength(text);
    }

    /** The number without a zero fraction: 1.0 gives "1", 1.2 gives "1.2". */
    public static String formatNumber(float number) {
        return number == (long) number ? String.valueOf((long) number) : String.valueOf(number);
    }

    /** An animation listener that needs only the end. */
    public abstract static class SimpleEndAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
