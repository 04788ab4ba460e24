/*
 * Turns a lifecycle method name, one of the QuavoLixModuleLifecycle constants, into the matching
 * call on a QuavoLixModuleManager, taking any extra values from the vararg array. A null manager
 * or an unknown name does nothing.
 */
package com.quavolix.module

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlin.jvm.JvmStatic

object ModuleDispatcher {
    @JvmStatic
    fun dispatchLifecycle(methodName: String, manager: QuavoLixModuleManager?, vararg args: Any) {
        if (manager == null) return
        when (methodName) {
            QuavoLixModuleLifecycle.ON_START -> manager.onStart()
            QuavoLixModuleLifecycle.ON_PAUSE -> manager.onPause()
            QuavoLixModuleLifecycle.ON_STOP -> manager.onStop()
            QuavoLixModuleLifecycle.ON_DESTROY -> manager.onDestroy()
            QuavoLixModuleLifecycle.ON_DESTROY_VIEW -> manager.onDestroyView()
            QuavoLixModuleLifecycle.ON_RESUME -> manager.onResume()
            QuavoLixModuleLifecycle.ON_FRAGMENT_VISIBLE_CHANGED -> {
                if (args.isNotEmpty()) {
                    // This is a hard cast, so a first value that is not a Boolean throws
                    // ClassCastException. The Bundle and Intent cases use as? and pass null
                    // instead.
                    val isVisible = args[0] as Boolean
                    manager.onFragmentVisibleChanged(isVisible)
                }
            }
            QuavoLixModuleLifecycle.ON_RESTORE_INSTANCE_STATE -> {
                if (args.isNotEmpty()) {
                    val savedState = args[0] as? Bundle
                    manager.onRestoreInstanceState(savedState)
                }
            }
            QuavoLixModuleLifecycle.ON_SAVE_INSTANCE_STATE -> {
                if (args.isNotEmpty()) {
                    val outState = args[0] as? Bundle
                    manager.onSaveInstanceState(outState)
                }
            }
            QuavoLixModuleLifecycle.ON_ACTIVITY_RESULT -> {
                // All three values are needed, for example (100, -1, intent). With only two values
                // the event is dropped. Both codes are hard casts, and a third value that is not
                // an Intent becomes null.
                if (args.size > 2) {
                    val requestCode = args[0] as Int
                    val resultCode = args[1] as Int
                    val data = args[2] as? Intent
                    manager.onActivityResult(requestCode, resultCode, data)
                }
            }
            QuavoLixModuleLifecycle.ON_CREATE_VIEW -> {
                if (args.isNotEmpty()) {
                    val view = args[0] as? View
                    // A missing first value, or one that is not a View, skips the call entirely
                    // instead of passing null, unlike the Bundle cases.
                    view?.let { manager.onCreateView(it) }
                }
            }
            QuavoLixModuleLifecycle.ON_FINISH -> manager.onFinish()
        }
    }
}
