/*
 * Builds the list adapter for the bottom sale-info dialog by registering one delegate each for
 * title, text and image rows. Each delegate is constructed with this adapter as its owner. The
 * adapter also implements GetContextInterface, so a delegate such as the text one can cast its
 * adapter back and reach the activity held in BottomSaleInfoParams. No fragment is ever supplied.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter

import android.app.Activity
import android.support.v4.app.Fragment

import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoParams
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.delegate.BSIDAImageContentDelegate
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.delegate.BSIDATextContentDelegate
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.delegate.BSIDATitleDelegate
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface

/**
 *
 *
 * 类描述：商品详情底部弹窗
 */
class BottomSaleInfoDialogAdapter(
    data: MutableList<MultiItemEntity>?,
    private val mBottomSaleInfoParams: BottomSaleInfoParams
) :
    AMultiBaseAdapter(data), GetContextInterface {
    /**
     * Delegates are registered in the order title, text, image. If the list is null, nothing is
     * added.
     */
    override fun initMultiDelegate(list: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        try {
            list?.add(BSIDATitleDelegate(this))
            list?.add(BSIDATextContentDelegate(this))
            list?.add(BSIDAImageContentDelegate(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFragment(): Fragment? {
        return null
    }

    override fun getActivity(): Activity? {
        return mBottomSaleInfoParams.mActivity
    }
}
