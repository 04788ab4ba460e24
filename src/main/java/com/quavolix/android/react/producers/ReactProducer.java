package com.quavolix.android.react.producers;

/**
 * Produces a bundle for a react page (a download, a cache look-up) and tells its listener the path, or why it failed.
 */
public abstract class ReactProducer {

    public interface ReactProducerListener {
        void onFinish(String bundlePath);

        void onException(String code, Exception e);
    }

    protected final ReactProducerListener listener;
    protected volatile boolean cancelled;

    protected ReactProducer(ReactProducerListener listener) {
        this.listener = listener;
    }

    public abstract void produce(Object arg);

    public void cancel() {
        cancelled = true;
    }
}
