/*
 * Base listener with empty defaults, so subclasses override only the broadcast, targeted or
 * request hook they need. onRequest answers null unless it is overridden.
 */
package com.quavolix.module

/**
 * 模块间事件监听
 */
abstract class QuavoLixModuleEventListener {

    /**
     * 模块间事件分发
     */
    open fun onEvent(sender: ModuleEventSender, type: Int, data: Any?) {}

    /**
     * 精准模块间事件分发
     */
    open fun onEventTo(sender: ModuleEventSender, to: QuavoLixModule, type: Int, data: Any?) {}

    /**
     * 标准接口请求分发
     */
    open fun onRequest(module: QuavoLixModule, event: QuavoLixModuleEvent<Any?>): Any? {
        return null;
    }

}
