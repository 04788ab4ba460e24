/*
 * Runs when the delayed GIF playthrough ends: it replaces the ImageView's image with completeResId
 * and then notifies the listener, both only when completeResId is positive.
 */
package com.quasalia.utils.glide;

import rx.functions.Action1;

class GifCompleteAction implements Action1<Object> {
    final GifLoadListener loadListener;

    GifCompleteAction(GifLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void call(Object aLong) {
        if(loadListener.completeResId > 0){
            loadListener.imageView.setImageResource(loadListener.completeResId);
            if(loadListener.listener!=null){
                loadListener.listener.onComplete();
            }
        }
    }
}
