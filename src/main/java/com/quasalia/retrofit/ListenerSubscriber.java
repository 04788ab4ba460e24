/*
 * Adapts an RxJava Subscriber to a SubscriberListener and forwards each event only when a listener
 * was given.
 */
package com.quasalia.retrofit;

import rx.Subscriber;

public class ListenerSubscriber<T> extends Subscriber<T> {
    private SubscriberListener listener;

    public ListenerSubscriber(SubscriberListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            // A null throwable yields a fixed fallback text; otherwise getMessage is passed on,
            // which may itself be null.
            listener.onError(e != null ? e.getMessage() : "位置错误");
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onStart() {
    }
}
