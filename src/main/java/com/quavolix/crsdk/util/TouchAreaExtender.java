package com.quavolix.crsdk.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Grows a view's touch area by some pixels on every side, inside its parent, through the parent's TouchDelegate.
 */
public class TouchAreaExtender {

    public static class Builder {
        private final View view;
        private View parent;
        private int extra;
        private View.OnClickListener listener;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder with(View view) {
            return new Builder(view);
        }

        public Builder parentView(View parent) {
            this.parent = parent;
            return this;
        }

        public Builder all(int px) {
            this.extra = px;
            return this;
        }

        public Builder clickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** The area is set once the parent is laid out, the view's bounds then being known. */
        public void build() {
            if (listener != null) view.setOnClickListener(listener);
            final View host = parent != null ? parent : (View) view.getParent();
            if (host == null) return;
            host.post(new Runnable() {
                @Override
                public void run() {
                    Rect r = new Rect();
                    view.getHitRect(r);
                    r.inset(-extra, -extra);
                    host.setTouchDelegate(new TouchDelegate(r, view));
                }
            });
        }
    }
}
