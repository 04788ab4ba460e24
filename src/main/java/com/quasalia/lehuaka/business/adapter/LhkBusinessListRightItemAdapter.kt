/*
 * Binds the store cells inside one grid section, showing a 36dp logo through ImageLoader2, the
 * name, fh_desc and an optional tip. A click opens jumpUrl through ProtocolUriManager and sends a
 * click event. Each bind also registers the cell for exposure tracking. Both events use a
 * HomeGaModel from buildGaModel. The page title comes from mContext when it implements
 * ITeQuanMallListGaParam and is empty otherwise.
 */
package com.quasalia.lehuaka.business.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quasalia.lehuaka.business.model.ITeQuanMallListGaParam
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.FhSmGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.FhSmViewConfig
import com.talvotix.utils.kotlinext.dip2px
import com.syrora.R
import com.syrora.entity.MallEntity
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView

class LhkBusinessListRightItemAdapter(context: Context, floor: Int) :
    BaseQuickAdapter<MallEntity?, BaseViewHolder>(R.layout.item_lhk_business_list_right_item) {
    private var floor = 0
    /**
     * These options are built once and shared by every cell. They fix the decode size, use black_f
     * as placeholder and error image, and turn off retries.
     */
    private var imageOptions: DisplayOptions

    init {
        mContext = context
        // The floor is stored one-based, so section position 0 is reported as "1".
        this.floor = floor.plus(1)
        // 设置图片显示的一些参数
        imageOptions = DisplayOptions().apply {
            targetWidth = 36.dip2px()
            targetHeight = 36.dip2px()
            errorResId = R.color.black_f
            placeholderResId = R.color.black_f
            retryOnFailure = false
        }
    }

    override fun convert(helper: BaseViewHolder?, item: MallEntity?) {
        val logoIV = helper?.getView<LoaderImageView>(R.id.business_logo_iv)
        val nameTV = helper?.getView<TextView>(R.id.business_name_tv)
        val benefitTV = helper?.getView<TextView>(R.id.business_back_tv)
        val tipsTV = helper?.getView<TextView>(R.id.tips_tv)
        item?.run {
            ImageLoader2.getInstance()
                .displayUrl(AppContextHolder.getContext(), logoIV, logoUrl, imageOptions, null)
            nameTV?.text = mallName
            benefitTV?.text = fh_desc
            tipsTV?.text = tip
            // An empty tip collapses the tips view so it takes no space.
            tipsTV?.visibility = if (tip.isNotEmpty()) View.VISIBLE else View.GONE
            // Each bind replaces the listener, so a recycled cell always opens the jumpUrl of its
            // current item.
            helper?.itemView?.setOnClickListener {
                ProtocolUriManager.getInstance().parserUri(jumpUrl)
                FhSmGaController.instance
                    .clickBusinessList(
                        buildGaModel(
                            helper,
                            this,
                            jumpUrl,
                            mContext as? ITeQuanMallListGaParam
                        )
                    )
            }
        }
        // Exposure is registered even for a null item; buildGaModel then returns an unfilled model
        // and the name passed is null.
        FhSmViewConfig.instance.exposureIconLhkBusinessList(
            helper?.itemView, mContext as? Activity, buildGaModel(
                helper,
                item,
                gaParam = mContext as? ITeQuanMallListGaParam
            ),
            item?.mallName
        )
    }

    /**
     * Fills the model only when item is non-null. Index is the adapter position plus one, so the
     * third cell gives "3". When item is non-null, helper must also be non-null. url is set only
     * when actionUrl is given, so only click models carry jumpUrl, while exposure models leave it
     * unset.
     */
    fun buildGaModel(
        helper: BaseViewHolder?,
        item: MallEntity?,
        actionUrl: String? = null,
        gaParam: ITeQuanMallListGaParam?
    ): HomeGaModel {
        return HomeGaModel().apply {
            item?.run {
                index = (helper!!.getAdapterPosition().plus(1)).toString()
                // The qualified this is needed because HomeGaModel has its own floor property,
                // which would otherwise shadow the adapter's.
                floor = this@LhkBusinessListRightItemAdapter.floor.toString()
                type = mallName
                yzj_page_name = gaParam?.getPageTitleStr()?: ""
                actionUrl?.let {
                    url = it
                }
            }
        }
    }
}
