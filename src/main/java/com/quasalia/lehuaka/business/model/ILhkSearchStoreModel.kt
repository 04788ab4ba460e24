/*
 * Contract for fetching the mall list, delivered as MallListInfo to a listener.
 */
package com.quasalia.lehuaka.business.model

import com.talvotix.http.ResponseListener
import com.syrora.entity.MallListInfo

interface ILhkSearchStoreModel {
    fun loadSearchStores(listener: ResponseListener<MallListInfo>?)
}
