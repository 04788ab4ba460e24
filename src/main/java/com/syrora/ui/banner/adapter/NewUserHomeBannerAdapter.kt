/*
 * Turns a banner response into rows for a multi-type adapter, with each row drawn by one of three
 * registered delegates. refreshBanners maps each product to a model by its type and attaches both
 * the product and the whole response to that model. It then swaps the adapter's data for the new
 * list. The activity and fragment given to the secondary constructor come back through getActivity
 * and getFragment, so with the primary constructor both stay null.
 */
package com.syrora.ui.banner.adapter

import android.app.Activity
import android.support.v4.app.Fragment
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface
import com.syrora.entity.XrzxBannerEntity
import com.syrora.ui.banner.adapter.delegate.AbGoodsDelegate
import com.syrora.ui.banner.adapter.delegate.GoodsDelegate
import com.syrora.ui.banner.adapter.delegate.RedPacketDelegate
import com.syrora.ui.banner.adapter.model.NUHBModel
import com.syrora.ui.banner.adapter.model.Type1BannerModel
import com.syrora.ui.banner.adapter.model.Type2BannerModel
import com.syrora.ui.banner.adapter.model.Type3BannerModel

/**
 * @Description 新人效果页面头部广告图
 */
class NewUserHomeBannerAdapter(data: MutableList<MultiItemEntity>?) : AMultiBaseAdapter(data), GetContextInterface {
    private var fragment: Fragment? = null

    private var activity: Activity? = null


    constructor(data: MutableList<MultiItemEntity>?, activity: Activity?, fragment: Fragment?) : this(data){
        this.activity=activity
        this.fragment=fragment
    }

    fun refreshBanners(bannerEntity: XrzxBannerEntity?) {
        val testData = ArrayList<MultiItemEntity?>()
        // A null response counts as outside the experiment, and a null flag in the response also
        // falls back to false.
        val isInNewUserWelfareProcessExp = if(bannerEntity==null){
            false
        }else{
            bannerEntity?.isInNewUserWelfareProcessExp()?:false
        }
        // A null response or product list leaves the new list empty, so the adapter is left with
        // no rows.
        bannerEntity?.productInfoList?.forEach {
            // Type 1 becomes a Type3 model inside the experiment and a Type1 model outside it.
            // Type 2 becomes a Type2 model. Any other type yields null, and that product is
            // dropped.
            val modeModel: NUHBModel? = when (it.type) {
                1 -> {
                    if (isInNewUserWelfareProcessExp) {
                        Type3BannerModel()
                    } else {
                        Type1BannerModel()
                    }
                }
                2 -> {
                    Type2BannerModel()
                }
                else -> {
                    null
                }
            }
            modeModel?.productInfo = it
            modeModel?.bannerEntity = bannerEntity
            modeModel?.let { it1 -> testData.add(it1) }
        }

        this.replaceData(testData)
    }

    override fun initMultiDelegate(mTypeDelegates: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        mTypeDelegates?.add(GoodsDelegate(this))
        mTypeDelegates?.add(AbGoodsDelegate(this))
        mTypeDelegates?.add(RedPacketDelegate(this))
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun getFragment(): Fragment? {
        return fragment
    }


}
