/*
 * Keeps one lazily created shared instance whose showToast displays a fixed short text through the
 * app-wide context.
 */
package com.syrora.test

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils

class SyroRaTestUtils private constructor(){

    companion object {
        val instance :SyroRaTestUtils by lazy { SyroRaTestUtils() }
    }

    fun showToast(){
        ToastUtils.showToast(AppContextHolder.getContext(),"2")
    }
}
