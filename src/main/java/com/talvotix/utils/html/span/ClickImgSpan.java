/*
 * Clickable span for an image in HTML text. On click it reports its link and image type to a
 * weakly held listener, and does nothing once that listener has been collected.
 */
package com.talvotix.utils.html.span;

import android.support.annotation.NonNull;
import android.view.View;

import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.utils.html.listener.OnClickImgSpanListener;

import java.lang.ref.WeakReference;

/**
 * HTML 点击图片Span
 */
public class ClickImgSpan extends ClickSpan<OnClickImgSpanListener> {
    private int mImageType;

    public ClickImgSpan(String link, int imageType, WeakReference<OnClickImgSpanListener> listener) {
        super(link, listener);
        this.mImageType = imageType;
    }

    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        setOnClickEvent();
    }

    @SingleFuncClick(timer = 500)
    private void setOnClickEvent(){
        // The reference itself may be null, or its listener may already have been garbage
        // collected.
        if (mListener != null && mListener.get() != null) {
            mListener.get().onClickImg(mLink, mImageType );
        }
    }
}
