/*
 * Declares a single callback that implementers use to refresh the sign-in display.
 */
package com.quasalia.task.newcommon.presenter.common

interface IAdapterRefresh {
    fun refreshSign()
}
