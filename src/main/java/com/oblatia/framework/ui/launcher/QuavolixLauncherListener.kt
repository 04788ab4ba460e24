package com.oblatia.framework.ui.launcher

/**
 * Told before and after each launch phase runs, with the phase's id from [LauncherStepIds].
 */
interface QuavolixLauncherListener {
    fun onBeforeInvoke(phaseId: Int)

    fun onAfterInvoke(phaseId: Int)
}
