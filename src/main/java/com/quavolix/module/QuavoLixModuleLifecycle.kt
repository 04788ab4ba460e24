package com.quavolix.module

import android.content.Intent
import android.os.Bundle
import android.view.View

/**
 * Hooks with bodies are optional. Implementers must supply isEnabled, onFragmentVisibleChanged,
 * onFinish and onSaveInstanceState.
 */
interface QuavoLixModuleLifecycle {

    /**
     * Gets called when onCreateView step occurs.
     */
    fun onCreateView(view: View) {}

    /**
     * Gets called when onDestroyView happens.
     */
    fun onDestroyView() {}

    /**
     * Indicates whether this module is enabled.
     */
    fun isEnabled(): Boolean

    fun onFragmentVisibleChanged(visibility: Boolean)

    /**
     * Gets called when onStart happens
     */
    fun onStart() {}

    /**
     * Gets called when onResume happens
     */
    fun onResume() {}

    /**
     * Gets called when onPause happens
     */
    fun onPause() {}

    /**
     * Gets called when onStop happens
     */
    fun onStop() {}

    /**
     * Gets called when onDestroy happens
     */
    fun onDestroy() {}

    fun onFinish()
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {}
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Detach gets called
     */
    fun onDetach() {}

    fun onSaveInstanceState(outState: Bundle?)

    /**
     * These names are the methodName keys ModuleDispatcher.dispatchLifecycle switches on. Their
     * values match the method names, and renaming one silently stops its dispatch.
     */
    companion object Constants {
        const val ON_RESTORE_INSTANCE_STATE = "onRestoreInstanceState"
        const val ON_START = "onStart"
        const val ON_RESUME = "onResume"
        const val ON_PAUSE = "onPause"
        const val ON_STOP = "onStop"
        const val ON_DESTROY = "onDestroy"
        const val ON_DESTROY_VIEW = "onDestroyView"
        const val ON_ACTIVITY_RESULT = "onActivityResult"
        const val ON_SAVE_INSTANCE_STATE = "onSaveInstanceState"
        const val ON_FINISH = "onFinish"
        const val ON_FRAGMENT_VISIBLE_CHANGED = "onFragmentVisibleChanged"
        const val ON_CREATE_VIEW = "onCreateView"
    }
}
