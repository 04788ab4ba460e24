/*
 * Getters through which an implementer supplies keyword, source, sort, search type and position.
 */
package com.syrora.ui.search.constants

interface SearchGaParamInterface {
    fun getKeyword(): String?
    fun getSourceName(): String?
    fun getSortName(): String?
    fun getSearchType(): Int
    fun getPosition(): Int
}
