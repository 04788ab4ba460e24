/*
 * Process-wide holder for one HTTP code listener. It only stores and returns the listener and
 * never calls it, so code that reads getListener decides when onHttpCode fires.
 */
package com.oblatia.framework.ui.http;

public class HttpCodeHandleManager {


    private static class SingletonHolder {
        private static HttpCodeHandleManager INSTANCE = new HttpCodeHandleManager();
    }

    public static HttpCodeHandleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * onHttpCode has an empty default, so a subclass overrides it only if it reacts to codes.
     */
    public abstract static class AbstractHttpCodeHandleListener {
        public void onHttpCode(final String method, final String url, final int code, final String message, Object data) {
        }
    }

    private String tag = "HttpCodeHandleManager";
    private AbstractHttpCodeHandleListener listener;

    public AbstractHttpCodeHandleListener getListener() {
        return listener;
    }

    public void setListener(AbstractHttpCodeHandleListener listener) {
        this.listener = listener;
    }
}
