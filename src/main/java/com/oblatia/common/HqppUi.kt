/*
 * Callbacks through which HqppController applies a config or resumes the UI.
 */
package com.oblatia.common

interface HqppUi<T : HqppConfigBase> {
    fun updateHqppUi(config: T)
    fun resumeUi()
}
