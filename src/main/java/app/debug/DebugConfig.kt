/*
 * Reads the localDebug flag from common debug config, defaulting to false.
 */
package app.debug

object DebugConfig {
    
    /**
     * 是否是本地测试包
     */
    @JvmStatic
    val isLocalDebug: Boolean
        get() = com.oblatia.common.debug.DebugConfig.getInstance().getBoolean("localDebug", false)
    
}
