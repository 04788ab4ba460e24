/*
 * MutableLiveData that starts with an optional initial value and accepts setValue from any thread,
 * posting the value when called off the main thread.
 */
package com.oblatia.common

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

open class MutableInitLiveData<T> @JvmOverloads constructor(
    val initialValue: T? = null
) : MutableLiveData<T>() {
    init {
        value = initialValue
    }
    override fun setValue(value: T?) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.setValue(value)
        } else {
            super.postValue(value)
        }
    }
}
