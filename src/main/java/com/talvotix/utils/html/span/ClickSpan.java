/*
 * Common base for the clickable HTML spans. It holds the link and a weakly held listener for
 * subclasses, draws the text in #007AFF blue without underline, and leaves onClick empty for
 * subclasses to extend.
 */
package com.talvotix.utils.html.span;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvotix.utils.html.listener.OnClickSpanListener;

import java.lang.ref.WeakReference;

/**
 * HTML 点击Span
 */
public abstract class ClickSpan<T extends OnClickSpanListener> extends ClickableSpan {
    /**
     * Held weakly so that the span, which lives inside the text, does not keep the listener alive.
     */
    protected WeakReference<T> mListener;
    protected String mLink;

    public ClickSpan(String link, WeakReference<T> listener) {
        this.mLink = link;
        this.mListener = listener;
    }

    @Override
    public void onClick(@NonNull View view) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#007AFF"));
        ds.setUnderlineText(false);
    }
}
