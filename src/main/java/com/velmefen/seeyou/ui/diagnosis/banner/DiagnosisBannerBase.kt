/*
 * Serves as the base for diagnosis home banners. It takes the activity, fragment, root view,
 * exposure list and A/B data from a DiagnosisHomeParams, then gives subclasses helpers for icon
 * loading, click routing and analytics. A click set up by bindBannerClick runs prepareJump, then
 * configJump, then the overridable onBindBanner hook, in that order. recordExposure shares
 * exposureList with whoever supplied the params, so an item the list already contains is not
 * reported again. Subclasses override reportExposure and onBindBanner, which do nothing here.
 */
package com.velmefen.seeyou.ui.diagnosis.banner

import android.app.Activity
import android.content.Context
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisAbTestData
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisHomeParams
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.ExposureItem
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineItemModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.PeriodBaseCallMainProtocal
import com.oblatia.app.common.util.StringUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils

/**
 * With a null content every property stays null: findRootViewById then returns null, and exposures
 * are posted without de-duplication.
 */
open class DiagnosisBannerBase(content: DiagnosisHomeParams?) {
    var fragment: Fragment? = null
    var activity: Activity? = null
    var rootView: View? = null

    /**
     * Built lazily on the first loadIconWithFallback call. Maps icon keys to drawable names that
     * serve as fallback images for remote icons.
     */
    private var iconResIds: SparseArray<String>? = null
    /**
     * Holds the params' own list, not a copy, so additions made here are seen by every other
     * holder of that list.
     */
    val exposureList: MutableList<ExposureItem>?
    val viewModel: DiagnosisHomeParams?
    val abTestData: DiagnosisAbTestData?

    init {
        viewModel = content
        exposureList = content?.exposuredModels
        abTestData = content?.abTestData
        if (viewModel != null) {
            activity = viewModel.activity
            fragment = viewModel.homeFragment
            rootView = viewModel.rootView
        }
    }

    fun findRootViewById(@IdRes id: Int): View? {
        return rootView?.findViewById(id)
    }

    /**
     * Android's getIdentifier returns 0 when no drawable has that name. A null context yields -1
     * instead.
     */
    private fun getDrawableResId(context: Context?, drawableName: String?): Int {
        val appContext = context?.applicationContext
        return context?.resources?.getIdentifier(drawableName, "drawable", appContext?.packageName) ?: -1
    }

    /**
     * A null testData counts as the non-card style.
     */
    protected fun isCardStyle(testData: DiagnosisAbTestData?): Boolean {
        return testData != null && testData.isCardStyleAb()
    }

    /**
     * asso_id defaults to 0. The jump itself is done by the protocol implementation that
     * ProtocolInterpreter resolves.
     */
    protected fun configJump(mActivity: Activity?, itemModel: MineItemModel?, asso_id: Int = 0) {
        val protocal = ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java)
        protocal.configJump(mActivity, itemModel, asso_id)
    }

    /**
     * The key -200 is not in the fallback table, so icons loaded this way get resId 0 for their
     * placeholder, loading and error images.
     */
    open fun loadIcon(img: LoaderImageView?, url: String?, size: Int) {
        loadIconWithFallback(img, url, -200, size)
    }

    open fun loadIconWithFallback(img: LoaderImageView?, url: String?, iconKey: Int, sizeDp: Int) {
        if (iconResIds == null) {
            iconResIds = SparseArray()
            iconResIds?.put(1, "me_icon_dingdan")
            iconResIds?.put(2, "apk_mine_topic")
            iconResIds?.put(3, "apk_mine_darily")
            iconResIds?.put(5, "me_icon_care")
            iconResIds?.put(7, "apk_mine_skin")
            iconResIds?.put(8, "me_icon_set")
            iconResIds?.put(156, "me_icon_collect")
            iconResIds?.put(9, "tata_btn_moregroup")
        }
        var resId: Int
        // A non-empty value not starting with "http" is a local drawable name; anything else goes to the image loader
        if (!StringUtils.isEmpty(url) && !url!!.startsWith("http")) {
            // resId is 0 if the app has no drawable with that name, or -1 without a context.
            resId = getDrawableResId(AppContextHolder.getContext(), url)
            img?.setImageResource(resId)
        } else {
            // The pixel size is used for both target width and height, so the loaded icon is
            // square and stretched by FIT_XY.
            val size = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), sizeDp.toFloat())
            val options = DisplayOptions()
            // For example, key 5 resolves to "me_icon_care", while key -200 or -1 falls through to
            // resId 0.
            if ((iconResIds?.indexOfKey(iconKey) ?: -1) >= 0) {
                resId = getDrawableResId(AppContextHolder.getContext(), iconResIds?.get(iconKey))
            } else {
                resId = 0
            }
            // One resId is used for the error, placeholder and loading images alike.
            options.errorResId = resId
            options.placeholderResId = resId
            options.loadingResId = resId
            options.fadeDurationMs = 0
            options.retryOnFailure = false
            options.targetWidth = size
            options.targetHeight = size
            options.enableMemoryCache = false
            options.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), img, url, options, null)
        }
        // Runs in both branches, so any background on the image view is always cleared.
        img?.setBackgroundDrawable(null)
    }

    open fun onBindBanner(view: View) {
        return
    }


    /**
     * Only index and title are sent. A null argument leaves its key out of the map.
     */
    protected fun postModuleEntry(index: Int?, itemvalue: String?, groupIndex: Int?, asso_id: Int?) {
        val properties: MutableMap<String, Any> = HashMap()
        if (index != null) {
            properties["index"] = index
        }
        if (itemvalue != null) {
            properties["title"] = itemvalue
        }
        // groupIndex and asso_id are not reported
        val protocal = ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java)
        protocal.postHomeModuleEntry(properties)
    }

    protected fun prepareJump(mActivity: Activity?, itemModel: MineItemModel?) {
    }

    /**
     * Replaces any earlier click listener on the view. index reaches configJump as its asso_id
     * argument.
     */
    protected fun bindBannerClick(mActivity: Activity?, view: View, item: MineItemModel?, index: Int) {
        view.setOnClickListener {
            prepareJump(mActivity, item)
            configJump(mActivity, item, index)
            onBindBanner(it)
        }
    }

    protected fun recordExposure(index: Int?, itemvalue: String?, groupIndex: Int?, asso_id: Int?) {
        val exposureItem = ExposureItem(index, itemvalue)
        // Any exception while checking or adding is printed, and the exposure is then still
        // posted.
        try {
            if (exposureList != null && exposureList?.contains(exposureItem) == true) {
                LogUtils.log("DiagnosisBaseViewModel", "问诊曝光：已经上报过了！$exposureItem")
                return
            }
            exposureList?.add(exposureItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val properties: MutableMap<String, Any> = HashMap()
        if (index != null) {
            properties["index"] = index
        }
        if (itemvalue != null) {
            properties["title"] = itemvalue
        }
        // groupIndex and asso_id are not reported
        LogUtils.log("DiagnosisBaseViewModel", "问诊曝光：$exposureItem")
        val protocal = ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java)
        protocal.postHomeModuleVisible(properties)
    }

    /**
     * Does nothing by default. Subclasses decide which views to report.
     */
    open fun reportExposure() {
        return
    }

}
