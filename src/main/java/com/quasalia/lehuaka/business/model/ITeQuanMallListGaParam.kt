/*
 * Exposes a single getter for a page title string that may be null.
 */
package com.quasalia.lehuaka.business.model

interface ITeQuanMallListGaParam {

    fun getPageTitleStr(): String?
}
