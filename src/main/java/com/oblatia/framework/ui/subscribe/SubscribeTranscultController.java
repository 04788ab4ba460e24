/*
 * Holds the uri, order, result callback and jump flag for SubscribeTranscultActivity outside its
 * static fields. The activity writes them in onCreate and onSaveInstanceState, reads them back in
 * onRestoreInstanceState and resets them in finish.
 */
package com.oblatia.framework.ui.subscribe;

import com.oblatia.framework.ui.subscribe.callback.BuyResultCallback;
import com.oblatia.framework.ui.subscribe.model.BuyResult;

public class SubscribeTranscultController {
    private static final String TAG = "SubscribeTranscultController";
    private String uri;
    private BuyResult order;
    private BuyResultCallback buyResultCallback;
    private boolean isJumpSuccess = false;

    private static SubscribeTranscultController instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; the getters and
     * setters themselves are not synchronized.
     */
    public static synchronized SubscribeTranscultController getInstance() {
        if (instance == null) {
            instance = new SubscribeTranscultController();
        }
        return instance;
    }

    public BuyResult getOrder() {
        return order;
    }

    public BuyResultCallback getBuyResultCallback() {
        return buyResultCallback;
    }

    public String getUri() {
        return uri;
    }

    /**
     * 是否跳转成功
     */
    public boolean isJumpSuccess() {
        return isJumpSuccess;
    }

    public void setOrder(BuyResult order) {
        this.order = order;
    }

    public void setBuyResultCallback(BuyResultCallback buyResultCallback) {
        this.buyResultCallback = buyResultCallback;
    }

    public void setJumpSuccess(boolean isSuccess) {
        this.isJumpSuccess = isSuccess;
    }

    public void setUri(String uri){
        this.uri = uri;
    }
}
