/*
 * Holds one flag that loadMainData passes back to the view unchanged.
 */
package com.quasalia.lehuaka.presenter.param

data class LhkMainPresenterParam(val isSingleRefreshHead: Boolean = false)
