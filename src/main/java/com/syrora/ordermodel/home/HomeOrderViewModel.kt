/*
 * Renders the home screen's order banner module into a caller-supplied ViewGroup and reports its
 * exposures and clicks to analytics. showOrderModule stores the root in HomeOrderManager and calls
 * bindModule. bindModule hides the group when the data is missing or empty. Otherwise
 * inflateModule clears the group and inflates a fresh module, and the title, flipper items, close
 * button and activation row are then bound in that order. bannerOrderRoot remembers the last root
 * so that a rebind with equal data can be detected. moduleView keeps the inflated view so
 * refreshZmJsf can rebind only the activation row, and binding exceptions are swallowed, leaving
 * the group as far as binding got.
 */
package com.syrora.ordermodel.home

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.Session
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.talvotix.view.dialog.listener.OnDialogListener
import com.syrora.R
import com.syrora.entity.TitleTagEntity
import com.syrora.orderguide.OrderGuideCloseDialog
import com.syrora.ordermodel.home.model.BannerOrderRoot
import com.syrora.ordermodel.home.model.BannerOrderVO
import com.syrora.utils.FlowTagHelper
import com.syrora.zmjsf.ZmJsfController
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.ui.kotlincore.postDelayed2
import com.oblatia.sdk.core.StringUtils

class HomeOrderViewModel(val mActivity: Activity?) {

    /**
     * Last root seen by bindModule, including one with an empty list; compared with == against new
     * roots, and reset to null when a logged-out host app rebinds the same root.
     */
    private var bannerOrderRoot: BannerOrderRoot? = null

    private var flipperView: OrderHomeFlipperView? = null

    private var moduleView: View? = null

    private val imageHelper = FlowTagHelper(AppContextHolder.getContext())

    /**
     * Index is 1-based, so position 0 is reported as "1"; a null item yields null and the caller
     * then skips tracking.
     */
    private fun createExposureModel(position: Int, data: BannerOrderVO?): HomeGaModel? {
        if (data == null) {
            return null
        }
        val gaModel = HomeGaModel()
        gaModel.index = (position + 1).toString()
        gaModel.exposureKey = data.detailOrderId
        return gaModel
    }

    /**
     * Index and exposureKey both carry the same label; the activation row always passes "2".
     */
    private fun createClickModel(position: String): HomeGaModel {
        val gaModel = HomeGaModel()
        gaModel.index = position
        gaModel.exposureKey = position
        return gaModel
    }

    private fun bindCloseButton(view: View, root: BannerOrderRoot, group: ViewGroup) {
        val closeIv = view.findViewById<View>(R.id.fmohm_iv_close)
        closeIv?.setOnClickListener { onCloseClick(root, group, it) }
    }

    private fun onCloseClick(root: BannerOrderRoot, group: ViewGroup, view: View) {
        HomeGaController.getInstance().clickCloseHomeOrderModule(HomeGaModel())
        val data = root.data
        // The dialog receives the module's redirectUrl; only the left button acts here, hiding and
        // emptying the group, while the right button does nothing in this listener.
        OrderGuideCloseDialog(mActivity, data?.redirectUrl, object : OnDialogListener {
            override fun onLeftClick(dialog: Dialog?, type: Int) {
                try {
                    group.visibility = View.GONE
                    group.removeAllViews()
                } catch (e: Exception) {
                }
            }

            override fun onRightClick(dialog: Dialog?, type: Int) {
            }
        }).show()
    }

    /**
     * Builds one item view per list entry, with an icon tag added only when the entry's icon
     * string is non-empty, and registers each item for exposure with its list position.
     */
    private fun setupFlipper(view: View, root: BannerOrderRoot, isSameData: Boolean) {
        flipperView = view.findViewById(R.id.fmohm_ofv_flipper)
        val views = ArrayList<View>()
        root.data?.dataList?.forEachIndexed { index, vo ->
            val itemView = LayoutInflater.from(AppContextHolder.getContext())
                    .inflate(R.layout.fh_main_order_home_module_item, null)
            val icon = itemView.findViewById<ImageView>(R.id.fmohmi_rci_googs)
            val titleView = itemView.findViewById<TextView>(R.id.fmohmi_lset_title)
            val titleDescView = itemView.findViewById<TextView>(R.id.fmohmi_tv_title)
            val priceView = itemView.findViewById<TextView>(R.id.fmohmi_tv_title_money)
            imageHelper.loadDefaultImage(icon, vo?.itemImg, 5)
            val tags = mutableListOf<TitleTagEntity>()
            if (!com.oblatia.app.common.util.StringUtils.isEmpty(vo?.icon)) {
                val tagEntity = TitleTagEntity()
                tagEntity.type = 1
                tagEntity.value = vo?.icon
                tags.add(tagEntity)
            }
            imageHelper.setTitleWithTags(titleView, vo.itemName, tags)
            titleDescView.text = vo.rebateTxt
            setRebatePrice(priceView, vo)
            HomeGaViewConfig.instance.exposureHomeOrderModule(itemView, mActivity, createExposureModel(index, vo))
            views.add(itemView)
        }
        flipperView?.setViews(views)
        // The delayed block reads the flipperView field when it runs, so it acts on the latest
        // flipper; with fewer than two children it neither switches nor starts flipping.
        if (!isSameData) {//避免数据刷新时轮播切换至后一个
            postDelayed2 (1000){
                try {
                    if ((flipperView?.childCount ?: 0) > 1) {
                        flipperView?.displayedChild = 1
                        flipperView?.startFlipping()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Stops the old flipper before its views are removed; isSameData is computed before
     * bannerOrderRoot is overwritten, otherwise it would always be true.
     */
    private fun inflateModule(group: ViewGroup, root: BannerOrderRoot): Pair<Boolean, View> {
        flipperView?.stopFlipping()
        group.removeAllViews()
        val isSameData = root == bannerOrderRoot
        bannerOrderRoot = root
        val moduleView = LayoutInflater.from(AppContextHolder.getContext())
                .inflate(R.layout.fh_main_order_home_module, group, false)
        group.addView(moduleView)
        group.setBackgroundResource(R.color.talvotix_F3F4F5)
        moduleView.setOnClickListener {
            onModuleClick(root, it)
        }
        return Pair(isSameData, moduleView)
    }

    /**
     * Opens the redirect URL and reports the item currently shown; with no flipper the index is 0,
     * and an index past the list end yields no report.
     */
    private fun onModuleClick(root: BannerOrderRoot?, view: View) {
        ProtocolUriManager.getInstance().parserUri(root?.data?.redirectUrl)
        val position = flipperView?.displayedChild ?: 0
        val model = createExposureModel(position, root?.data?.dataList?.getOrNull(
                flipperView?.displayedChild ?: 0))
        model?.let { HomeGaController.getInstance().clickHomeOrderModule(it) }
    }

    private fun bindTitle(view: View, root: BannerOrderRoot) {
        view.findViewById<TextView>(R.id.fmohm_tv_title).text = root.data?.title
    }

    private fun bindZmJsf(moduleView: View) {
        try {
            val zmJsfView = moduleView.findViewById<View>(R.id.fmohm_group_zmjsf)
            // The row is visible only while activation is needed, but its exposure is registered
            // in either case.
            if (ZmJsfController.getInstanceLazy().needsActivation()) {
                zmJsfView?.visibility = View.VISIBLE
                moduleView.findViewById<View>(R.id.fmohm_tv_zmjsf_button)?.setOnClickListener {
                    onZmJsfClick(it)
                }
            } else {
                zmJsfView?.visibility = View.GONE
            }
            HomeGaViewConfig.instance.exposureInterQuickReturnPage(zmJsfView, mActivity, createClickModel("2"))
        } catch (e: Exception) {
        }
    }

    private fun onZmJsfClick(it: View) {
        ZmJsfController.getInstanceLazy().openActivateUrl()
        HomeGaController.getInstance().clickInterQuickReturnPage(createClickModel("2"))
    }

    /**
     * Splits the price into differently sized parts, e.g. "12.50": toFloat gives 12.5, toInt gives
     * 12, shown as "12" at 18dp, then "." and "50" at 14dp. "12" has no dot, so substringAfter
     * returns "" and only "12" is shown. Non-numeric text throws, is caught, and leaves the view's
     * text unchanged.
     */
    private fun setRebatePrice(view: TextView, vo: BannerOrderVO) {
        try {
            val money = vo.rebatePriceTxt
            if (money == null || money.isEmpty()) {
                return
            }
            val moneyInt = money.toFloat().toInt().toString()//获取money的整数部分
            val moneyLittle = money.substringAfter(".", "")//获取money的小数部分

            val spanMoneyInt = SpannableString(moneyInt)
            val spanMoneyLittle = SpannableString(moneyLittle)

            spanMoneyInt.setSpan(AbsoluteSizeSpan(18, true), 0, spanMoneyInt.length, 0)
            spanMoneyLittle.setSpan(AbsoluteSizeSpan(14, true), 0, spanMoneyLittle.length, 0)

            val moneyStr = SpannableStringBuilder()

            moneyStr.append(spanMoneyInt)
            if (StringUtils.isNotEmpty(moneyLittle)) {
                moneyStr.append(".").append(spanMoneyLittle)
            }
            view.text = moneyStr
        } catch (e: Exception) {

        }
    }

    /**
     * Rebinds with the stored root; when none is stored, the group is hidden.
     */
    fun bindModule(group: ViewGroup?) {
        bindModule(group, bannerOrderRoot)
    }

    /**
     * A null group or root, or an empty list, hides the group; a non-null root is still stored so
     * that a later call with the same data counts as a rebind.
     */
    fun bindModule(group: ViewGroup?, root: BannerOrderRoot?) {
        try {
            if (group == null || root == null ||  //对象为空则隐藏
                    root.data?.dataList?.size ?: 0 <= 0) { //列表数据为空则隐藏
                group?.visibility = View.GONE
                if (root != null && root != bannerOrderRoot) {
                    bannerOrderRoot = root
                }
                return
            }
            group.visibility = View.VISIBLE
            //未登录时隐藏
            if (root == bannerOrderRoot && AppPackages.isHostApp()) {
                if (!Session.getInstance().isLogin) {
                    bannerOrderRoot = null
                    group.visibility = View.GONE
                    return
                }
            }

            val pair = inflateModule(group, root)
            val isSameData = pair.first
            val moduleView = pair.second
            this.moduleView = moduleView
            bindTitle(moduleView, root)
            setupFlipper(moduleView, root, isSameData)
            bindCloseButton(moduleView, root, group)
            bindZmJsf(moduleView)
        } catch (e: Exception) {

        }
    }

    /**
     * The home screen's names: a loaded root is kept by HomeOrderManager and shown, unless the user closed the module
     * through the close guide; null hides the module.
     */
    fun showOrderModule(group: ViewGroup?, root: BannerOrderRoot?) {
        // The root is stored even when the module is closed, and the closed flag passes null so
        // that bindModule hides the group.
        HomeOrderManager.instance.orderData = root
        bindModule(group, if (HomeOrderManager.instance.isHomeOrderClosed()) null else root)
    }

    /**
     * Passing null hides the group and leaves bannerOrderRoot unchanged.
     */
    fun hideOrderModule(group: ViewGroup?) = bindModule(group, null)

    fun refreshOrderModule() = refreshZmJsf()

    /**
     * Does nothing until a module has been inflated; afterwards it rebinds only the activation row
     * on the last inflated view.
     */
    fun refreshZmJsf() {
        moduleView?.let {
            try {
                bindZmJsf(it)
            } catch (e: Exception) {

            }
        }
    }

}
