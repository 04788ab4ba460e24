/*
 * Implements the store search by passing the listener straight to the shared
 * FhSmUtilRequestManager mall-list request, so results reach the listener from there.
 */
package com.quasalia.lehuaka.business.model

import android.content.Context
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.talvotix.http.ResponseListener
import com.syrora.entity.MallListInfo

class LhkSearchStoreModel(private val context: Context) : ILhkSearchStoreModel {
    override fun loadSearchStores(listener: ResponseListener<MallListInfo>?) {
        FhSmUtilRequestManager.instance.requestMallList(listener)
    }
}
