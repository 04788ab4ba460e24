/*
 * Supplies the task adapter click listener through a lazily created singleton factory; the getter
 * checks the package, but both branches return the same lazily built FhAdapterClickListener.
 */
package com.quasalia.task.newcommon.factory

import com.quasalia.task.newcommon.listener.FhAdapterClickListener
import com.quasalia.task.newcommon.listener.IAdapterClickListener
import com.oblatia.framework.common.AppPackages

class ListenerFactory {


    val listener: IAdapterClickListener
        get() = if (AppPackages.isQuasalia()) {
            fhInstance
        } else {
            fhInstance
        }

    companion object {
        val instance: ListenerFactory by lazy { ListenerFactory() }

        private val fhInstance: IAdapterClickListener by lazy { FhAdapterClickListener() }

    }


}
