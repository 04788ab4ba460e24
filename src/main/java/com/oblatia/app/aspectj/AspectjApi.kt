/*
 * Holds the report server addresses as mutable shared strings; AspectjController reads them to
 * build its URL whitelist and to choose where reports are posted.
 */
package com.oblatia.app.aspectj

interface AspectjApi {
    companion object {

        /**
         * 上报异常信息（crashinfo）的服务器接口
         */
        var serverLine: String = ""

        var serverLocal: String = ""

        /**
         * 测试异常时使用的服务器接口
         */
        var serverMonitor: String = ""
            set(ip) {
                field = ip
            }

        /**
         * DD 服务器接口，设置时写入的是 serverMonitor
         */
        var serverDD: String = ""
            set(ip) {
                // The backing field is never assigned, so reading serverDD keeps returning its
                // initial value.
                serverMonitor = ip
            }

    }
}
