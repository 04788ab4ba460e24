/*
 * Implements IMountainMaker by handing tasks to the TaskManager singleton and turning an API key
 * into a host through HostRegistry.hostMap, retrying an http key in its https form when the first
 * lookup finds nothing.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.HostRegistry;
import com.oblatia.sdk.common.http.mountain.IMountainMaker;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;

public class MountainMakerImpl implements IMountainMaker {
    @Override
    public void submitTask(String tags, String taskName, Runnable runnable) {
        TaskManager.getInstance().submitRunnableTask(tags, taskName, runnable);
    }

    @Override
    public String resolveHost(String apiKey) {
        String host = HostRegistry.hostMap.get(apiKey);
        // an http key without an entry falls back to its https form
        if (StringUtils.isNull(host) && apiKey.startsWith("http://")) {
            apiKey = apiKey.replaceAll("http://", "https://");
            host = HostRegistry.hostMap.get(apiKey);
        }
        // A found host still goes through HostConfig.replaceHostBySwitch before it is returned,
        // while a null lookup result is returned as it is.
        if (host != null) {
            return com.oblatia.framework.ui.http.HostConfig.replaceHostBySwitch(host);
        }
        return host;
    }
}
