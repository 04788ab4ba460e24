/*
 * Fallback BlurImpl that does no work: initialize always returns false, and blur and release leave
 * everything unchanged.
 */
package com.velmefen.seeyou.ui.activity.community.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;

public class NoOpBlur implements BlurImpl {

    @Override
    public boolean initialize(Context context, Bitmap input, float scale) {
        return false;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        // Do nothing
    }

    @Override
    public void release() {
        // Do nothing
    }

}
