/*
 * Forwards task-page actions to the app through an ITaskRouterToFhApp that ProtocolInterpreter
 * creates, and tracks which tabs have been visited. checkLogin asks FhLoginController and opens
 * the login screen from the current activity when the user is not logged in. tabStates starts with
 * five tabs set to false. markVisited sets a tab to true and resetAll clears all tabs, and the two
 * query methods read the map. gotoCommonJump serialises a NativeTaskItem to JSON and sends it with
 * the fragment's hash code as text.
 */
package com.quasalia.task.controller

import android.app.Activity
import android.support.v4.app.Fragment
import com.quasalia.task.newcommon.model.fh.NativeTaskItem
import com.quasalia.task.protocol.ITaskRouterToFhApp
import com.talvotix.callback.ProtocolCallBack
import com.talvotix.controller.FhLoginController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.summer.ProtocolInterpreter

class TaskMainController private constructor() {
    /**
     * Starts with the five tab names; markVisited adds any other name it is given as a new key.
     */
    private val tabStates: MutableMap<String, Boolean> = mutableMapOf(
        HOME_TAB to false,
        SIGN_TAB to false,
        TASK_TAB to false,
        GOODS_TAB to false,
        REDPACKET_TAB to false
    )

    companion object {
        val instance: TaskMainController by lazy { TaskMainController() }
        /** The same instance, under the name that the Java callers read. */
        val lazyInstance: TaskMainController get() = instance

        @JvmField
        val HOME_TAB = "home"
        @JvmField
        val SIGN_TAB = "sign"
        @JvmField
        val TASK_TAB = "task"
        @JvmField
        val GOODS_TAB = "goods"
        @JvmField
        val REDPACKET_TAB = "redpacket"
    }

    private fun jumpToLogin() {
        // The current activity can be null, and it is passed to the router unchanged.
        val context: Activity? = PageWatcher.getInstance().pageTracker.currentActivity
        val taskRouterToFhApp = ProtocolInterpreter.getDefault().create<ITaskRouterToFhApp>(ITaskRouterToFhApp::class.java)
        taskRouterToFhApp.switchToLoginActivity(context, true, 0, "come_from", "come_from_native_task", null, 0)
    }

    fun applyTaskClick(fragment: Fragment?) {
        val taskRouterToFhApp = ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp::class.java)
        taskRouterToFhApp.applymapTaskClickUtil(fragment)
    }

    fun checkLogin(): Boolean {
        val isLogin = FhLoginController.getInstance().hasLogin()
        if (!isLogin) {
            jumpToLogin()
        }
        return isLogin
    }

    fun resetAll() {
        // Resets only keys that already exist, including extra ones added by markVisited; none are
        // removed.
        tabStates.keys.forEach { tabStates[it] = false }
    }

    fun markVisited(tab: String?) {
        tab?.let {
            tabStates[it] = true
        }
    }

    // true when every tab has been marked
    fun noneMarked(): Boolean {
        // Any extra key added by markVisited must also be true for this to return true.
        return tabStates.values.all { it }
    }

    fun isRequiredTabsDone(): Boolean {
        // Only the home and task tabs matter; every other entry passes. For example, home and task
        // visited with sign unvisited gives true.
        return tabStates.all { (tab, visited) ->
            (tab != HOME_TAB && tab != TASK_TAB) || visited
        }
    }

    fun releaseTaskClick(fragmenthashCode: String?) {
        val taskRouterToFhApp = ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp::class.java)
        taskRouterToFhApp.releaseTaskClickUtil(fragmenthashCode)
    }

    /**
     * Subclass that captures NativeTaskItem's type for Gson serialisation.
     */
    class NativeTaskItemType : TypeToken<NativeTaskItem?>() {}

    fun gotoCommonJump(fragment: Fragment?, taskInfo: NativeTaskItem?, callBack: ProtocolCallBack?) {
        // Returns without calling callBack when either argument is null.
        if (taskInfo == null || fragment == null) return
        val json = Gson().toJson(taskInfo, NativeTaskItemType().type)
        val taskRouterToFhApp = ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp::class.java)
        // The fragment's hashCode, as decimal text, is passed along with the JSON.
        taskRouterToFhApp.taskBeanGotoCommonJump(fragment.hashCode().toString(), json, callBack)
    }
}
