/*
 * Declares one call method whose callback parameter defaults to null.
 */
package com.oblatia.utils

interface ICall {
    fun call(onCall: (() -> Unit)? = null)
}
