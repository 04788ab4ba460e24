// Stand-in for the drawee interceptor that a modified Fresco build carried (the served Fresco has none): it lets the
// app swap the drawable for each of a drawee's states; null keeps the one given.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

public interface FrescoPainterDraweeInterceptor {
    Drawable onSetBackground(int drawable);

    Drawable onSetPlaceholderImage(int drawable);

    Drawable onSetProgressBarImage(int drawable);

    Drawable onSetRetryImage(int drawable);

    Drawable onSetFailureImage(int drawable);
}
