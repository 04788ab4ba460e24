/*
 * Runs the recommend request on the controller's network task queue and posts the result as a
 * RequestCommendEvent on the default EventBus, so callers receive it by subscribing, not through a
 * return value.
 */
package com.oblatia.period.base.controller;

import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.period.base.event.RequestCommendEvent;
import com.oblatia.period.base.manager.PublicRequestManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import org.greenrobot.eventbus.EventBus;

/**
 * Des：公共请求类
 */
public class PublicRequestController extends VelmefenController {
    private PublicRequestManager requestManager;

    private PublicRequestController() {
        this.requestManager = new PublicRequestManager();
    }

    private void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    private static class PublicRequestHolder {
        static PublicRequestController instance = new PublicRequestController();
    }

    public static PublicRequestController getInstance() {
        return PublicRequestHolder.instance;
    }

    public void requestCommend(final int topicId, final int recommendType) {
        // Passes 0 as the middle type parameter.
        requestCommendWithParams(topicId,0, recommendType);
    }

    public void requestCommendWithParams(final int topicId, final int type, final int recommendType) {

        // Every call submits its task under the same name, "requestCommendId".
        submitNetworkTask("requestCommendId", new HttpRunnable() {
            @Override
            public void run() {
                try {
                    HttpResult result = requestManager.requestCommend(topicId, type, recommendType);
                    RequestCommendEvent baseControllerEvent = new RequestCommendEvent(result);
                    postEvent(baseControllerEvent);
                } catch (Exception e) {
                    // When the request throws, the exception is printed and no event is posted, so
                    // subscribers receive nothing.
                    e.printStackTrace();
                }
            }
        });
    }
}
