/*
 * Carries no data; building one only passes a tag and message to LogUtils.s.
 */
package com.oblatia.framework.abtest2;

import com.oblatia.sdk.core.LogUtils;

/**
 * AB测试更新事件
 */
public class ABTestUpdateEvent {

    public ABTestUpdateEvent() {
        LogUtils.s("ABTestUpdateEvent", "构造 ABTestUpdateEvent ");
    }
}
