package com.syrora.common

import com.syrora.ui.search.constants.SearchGaController

class MainTabTypeController private constructor() {
    /**
     * tab类型
     */
    var tabType: Int = TAB_TYPE_MAIN
        set(value) {
            field = value
            // Every change is mirrored into SearchGaController.
            SearchGaController.instance.setTabTypeByMainTab(value)
        }

    /**
     * tab的url
     */
    var tabUrl: String? = SALE_PATH
        set(value) {
            field = value
            // A null url is stored here but is not forwarded to SearchGaController.
            value?.let {
                SearchGaController.instance.setTabTypeByUri(value)
            }
        }

    /**
     * LinkedHashMap keeps insertion order, so due tasks run in the order they were posted.
     */
    private val pendingTasks: MutableMap<String, Pair<Long, Runnable>> = LinkedHashMap()//待执行的任务

    companion object {
        val instance by lazy {
            MainTabTypeController()
        }

        @JvmStatic
        fun getInstanceLazy(): MainTabTypeController = instance

        const val MAX_TAB_COUNT = 8

        //mainFragment
        @JvmField
        val TAB_TYPE_MAIN = 1
        //二楼
        @JvmField
        val TAB_TYPE_SECOND = 2
        //商场
        @JvmField
        val TAB_TYPE_MALL = 6
        //任务中心
        @JvmField
        val TAB_TYPE_TASK = 7
        @JvmField
        val TAB_TYPE_SALE = 5

        @JvmField
        val SALE_PATH = "/sale"
        //淘宝商场
        @JvmField
        val TB_MALL_PATH = "/native/tbMall"
        //商场
        @JvmField
        val MALL_PATH = "/native/mall"
        //任务中心
        @JvmField
        val TASK_PATH = "/native/task"
    }

    fun getCurrentTabType(): Int = tabType

    /** The main screen calls this once its tabs are loaded: the pending tasks run. */
    fun refresh() = runPendingTasks()

    /**
     * 遍历待执行列表，执行任务
     */
    fun runPendingTasks() {
        try {
            val keys = ArrayList<String>()
            for (entry in pendingTasks.entries.toList()) {
                val delay = entry.value.first
                val runnable = entry.value.second
                // first holds a deadline, not a delay. A task posted at t with second = 5 runs
                // only if this is called by t + 5000 ms; otherwise it is dropped unrun.
                if (System.currentTimeMillis() - delay <= 0) {
                    try {
                        runnable.run()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Each entry is queued for removal whether it ran or expired, so one pass clears
                // every task it saw.
                keys.add(entry.key)
            }
            for (key in keys) {
                pendingTasks.remove(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加任务
     * @param key 任务key
     * @param second 有效时长 秒
     * @param runnable 任务
     */
    fun postDelayedTask(key: String?, second: Int, runnable: Runnable?) {
        try {
            if (key == null || key.isBlank() || runnable == null) return
            // Posting with an existing key replaces the earlier task. second * 1000 is Int
            // arithmetic and is computed before it is added to the Long.
            pendingTasks[key] = Pair(System.currentTimeMillis() + (second * 1000), runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
