package com.oblatia.framework.ui.producer;

import org.greenrobot.eventbus.EventBus;

/**
 * One step of a chain that makes a local resource from a source (look in the cache, download,
 * unpack, patch); a step hands on to mNextProducer or reports to the listener.
 */
public abstract class AbstractProducer {

    public interface ProducerListener {
        /** The resource is ready at this path. */
        void onFinish(String result);

        void onException(String source, Exception e);
    }

    protected String mSource;
    protected String mCacheRootdir;
    protected String mCache;
    protected AbstractProducer mNextProducer;
    protected ProducerListener mProducerListener;
    protected boolean mDeleteZipAfterUnZip = true;

    public abstract void produce(Object data);

    public abstract void cancel();

    /** A step that waits for events (a patch for its zip) subscribes itself until it is cancelled. */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setDeleteZipAfterUnZip(boolean delete) {
        mDeleteZipAfterUnZip = delete;
    }

    protected void onProduceFinish(String result) {
        if (mProducerListener != null) {
            mProducerListener.onFinish(result);
        }
    }

    protected void onProduceException(Exception e) {
        if (mProducerListener != null) {
            mProducerListener.onException(mSource, e);
        }
    }
}
