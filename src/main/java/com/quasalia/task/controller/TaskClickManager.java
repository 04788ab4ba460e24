/*
 * Sends a tapped task item to its jump link, as long as the Activity is still alive. Links that
 * the protocol manager accepts as an app scheme go straight to the IFhTaskRouter, and trigger a
 * search click report when they contain /sale/search. Links starting with http are wrapped into an
 * internal open-url protocol link and sent through the same router. Any other link goes to
 * AppUtils.deepLinkJump. One enum-held instance serves all callers and keeps no state.
 */
package com.quasalia.task.controller;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.quasalia.task.protocol.IFhTaskRouter;
import com.quasalia.task.ui.entity.TaskItem;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.StringUtils;
import com.syrora.ui.search.constants.SearchGaController;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.Map;

/**
 * 去完成点击
 * 
 */
public class TaskClickManager {


    public static TaskClickManager getInstance(){
        return SingletonEnum.INSTANCE.clickManager;
    }

    private TaskClickManager() {}

    enum  SingletonEnum{
        INSTANCE;
        private final TaskClickManager clickManager = new TaskClickManager();
    }

    /**
     * Stops navigation from an Activity that is null, finishing or already destroyed.
     */
    private boolean isActivityAlive(Activity activity){
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void handleItemClick(Activity activity, TaskItem taskItem){
        if(isActivityAlive(activity)){
            if(taskItem == null){
                return;
            }
            String jumpUrl = taskItem.getJumpUrl();
            //跳转链接为空则不处理
            if(!EmptyCheckUtil.isNotEmpty(jumpUrl)){
                return;
            }
            // The app-scheme check runs first, so a link it accepts never reaches the http
            // wrapping below, even if it starts with http.
            if(ProtocolUriManager.getInstance().checkAppScheme(jumpUrl)){
                trackSearchGa(jumpUrl);
                ProtocolInterpreter.getDefault().create(IFhTaskRouter.class)
                        .protocolJump(activity,jumpUrl);
            }else{
                //普通链接类型
                if(jumpUrl.startsWith("http")){
                    Map<String,String> hashMap = new HashMap<>(1);
                    hashMap.put("link",jumpUrl);
                    String linkJsonStr = JSON.toJSONString(hashMap);
                    jumpUrl = "xiyou:///open/url?params=" + StringUtils.getBase64(linkJsonStr);
                    ProtocolInterpreter.getDefault().create(IFhTaskRouter.class)
                            .protocolJump(activity,jumpUrl);
                }else {
                    AppUtils.deepLinkJump(activity,jumpUrl);
                }
            }
        }
    }


    /**
     * Only links containing /sale/search are reported; other app-scheme links are not tracked.
     */
    private void trackSearchGa(String url){
        if (EmptyCheckUtil.isNotEmpty(url) && url.contains("/sale/search")) {
            SearchGaController.Companion.getInstanceLazy().reportClickSearchDefault();
        }
    }
}
