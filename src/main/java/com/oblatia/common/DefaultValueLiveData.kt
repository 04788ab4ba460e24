/*
 * LiveData whose getValue returns defaultValue whenever the stored value is null.
 */
package com.oblatia.common

import android.arch.lifecycle.LiveData

open class DefaultValueLiveData<T>(val defaultValue: T) : LiveData<T>() {
    override fun getValue(): T {
        return super.getValue() ?: defaultValue
    }
}
