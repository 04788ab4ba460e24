/*
 * Exposes one lazily created ConfigManager to the rest of the app, forwarding refresh, version
 * checks, forced fetches, callback registration and data reads to it. init starts the first
 * non-forced fetch and registers the ConfigUriReplaceManager listener, and later init calls are
 * ignored.
 */
package com.oblatia.framework.ui.configlist

/**
 * 配置列表的对外调用
 */
public object ConfigListFacade {

    /** The facade itself, under the name its callers use. */
    @JvmField
    val instance: ConfigListFacade = this

    private var manager: ConfigManager? = null
    private var initialized = false

    public fun getManager(): ConfigManager? {
        if (manager == null) {
            this.manager = ConfigManager()
        }
        return manager
    }

    public fun init() {
        if (initialized) {
            return
        }
        initialized = true
        getManager()?.refresh()

        //开始绑定监听
        ConfigUriReplaceManager().registerConfigListener()
    }

    public fun refresh() {
        getManager()?.refresh()
    }

    public fun checkVersion(version: String?) {
        getManager()?.checkVersion(version)
    }

    /**
     * Passes true, so the saved version is cleared and the full list is requested regardless of
     * version.
     */
    public fun fetchConfig() {
        getManager()?.fetchConfig(true)
    }

    public fun addCallback(callback: ConfigManager.onRequestCallBack) {
        getManager()?.addCallback(callback)
    }

    public fun removeCallback(callback: ConfigManager.onRequestCallBack) {
        getManager()?.removeCallback(callback)
    }

    public fun getConfigData(): String? {
        return getManager()?.getConfigData()
    }


}
