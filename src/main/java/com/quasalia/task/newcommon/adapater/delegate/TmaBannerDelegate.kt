/*
 * Shows an ad banner row in a multi-type list. When a row is bound, it looks up an ad module from
 * the model's advertisement data through an AdBannerManager. It then recolors that module and its
 * ads and has the manager build their views into the banner container. Both the manager and the
 * container are fields set in onCreateViewHolder, and each call replaces them. Before that first
 * call, binding finds no module and no container, so it changes nothing.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaBannerModel
import com.braribex.entity.AdModule
import com.braribex.entity.FirstAd
import com.braribex.utils.AdBannerManager
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.library.util.EmptyCheckUtil

class TmaBannerDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * Created per view holder with the activity from the adapter. It does both the module lookup
     * and the view building, so binding depends on it being set.
     */
    private var mAdBannerUtil: AdBannerManager? = null
    /**
     * banner的div
     */
    private var llTaskBanner: LinearLayout? = null

    override fun getItemType(): Int {
        return 11
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_banner
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val model = item as? TmaBannerModel
        val bannerModel = model?.bannerModel
        var bannerHasData = false
        // The lookup is skipped when there is no banner model or its advertisement data is empty,
        // which leaves bannerHasData false and hides the container.
        if (bannerModel != null && EmptyCheckUtil.isNotEmpty(bannerModel.advertisement)) {
            val adModuleEntity = mAdBannerUtil?.findModuleByFlag(bannerModel.advertisement, "")

            // A module only counts as data when its firstAds list is non-null and has at least one
            // entry. An empty list hides the banner just as a missing module does.
            if (adModuleEntity != null && adModuleEntity.firstAds != null && adModuleEntity.firstAds!!.size > 0) {
                bannerHasData = true
                setBannerBackground(adModuleEntity)
                mAdBannerUtil?.buildModuleViews(llTaskBanner, adModuleEntity, -1, null, false)
            }
        }
        // Visibility is set again on every bind, so a recycled row whose new item has no ads is
        // hidden rather than showing the previous banner.
        llTaskBanner?.setVisibility(if (!bannerHasData) View.GONE else View.VISIBLE)
    }


    /**
     * @param helper
     * @param viewType
     */
    override fun onCreateViewHolder(helper: BaseViewHolder?, viewType: Int) {
        // If the adapter does not implement GetContextInterface, the context is null and is passed
        // to AdBannerManager as is.
        val contextInterface = mAdapter as? GetContextInterface
        var context = contextInterface?.getActivity()
        mAdBannerUtil = AdBannerManager(context)
        llTaskBanner = helper?.getView<LinearLayout>(R.id.llTaskBanner)
    }

    /**
     * 设置banners背景
     * @param mAdModule
     */
    private fun setBannerBackground(mAdModule: AdModule) {
        // The same color string is written to the module and to every non-null ad in it, so all of
        // them share one background.
        val backgroundColor = "#00FFFFFF"
        mAdModule.backgroundColor = backgroundColor
        if(EmptyCheckUtil.isNotEmpty(mAdModule.firstAds)){
            for (firstAd: FirstAd? in mAdModule.firstAds){
                firstAd?.backgroundColor = backgroundColor
            }
        }
    }
}
