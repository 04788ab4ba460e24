/*
 * Adds a hook that can rewrite each value before LiveData stores or posts it.
 */
package com.oblatia.utils

import android.arch.lifecycle.MutableLiveData

/**
 * 小小的ChangeValueInterceptor空指针检测
 */

open class OblatiaMutableLiveData<T> : MutableLiveData<T>() {
    var interceptor: ChangeValueInterceptor<T>? = null;

    override fun postValue(value: T?) {
        // A null from the interceptor falls back to the original value, so an interceptor cannot
        // turn a value into null.
        super.postValue(interceptor?.intercept(value) ?: value)

    }

    override fun setValue(value: T?) {
        super.setValue(interceptor?.intercept(value) ?: value)

    }

    interface ChangeValueInterceptor<T> {
        fun intercept(origin: T?): T?;
    }
}
