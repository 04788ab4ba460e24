/*
 * Fills the home-page diagnosis slot: it finds the root container, registers an ad exposure on it,
 * gets a DiagnosisHomeCardModel, turns it into a MineSection plus item list, and attaches a newly
 * built DiagnosisListCard. The loaded and loading flags set the call order. load marks the model
 * loaded before calling loadCard, so loadCard re-enters load only while nothing has loaded yet.
 * loading blocks overlapping fetches until renderCard clears it. In async mode the card comes from
 * abTestData on an IO task, and the slot is hidden instead when that data is missing or diagnosis
 * is disabled. In sync mode the caller's model is rendered directly.
 */
package com.velmefen.seeyou.ui.diagnosis.banner

import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisHomeCardModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisHomeParams
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisItemModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineItemModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineSection
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.PeriodBaseCallMainProtocal
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.period.base.R
import com.oblatia.sdk.common.taskold.ThreadUtil
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

/**
 * 获取首页问诊卡片 并刷新显示
 * 通过 loaded 标记是否初始化
 */
class HomeDiagnosisViewModel(params: DiagnosisHomeParams?, private val asyncLoad: Boolean) : DiagnosisBannerBase(params) {
    /**
     * Set by findRootView during load and null before that; each later use checks for null or uses
     * a safe call.
     */
    var rootView2: ViewGroup? = null
    var loading = false     //正在加载中
    var loaded = false     //是否被初始化初始化

    @JvmOverloads
    fun load(diagnosisHomeCardModel: DiagnosisHomeCardModel? = null) {
        // This check runs before findRootView, so on a first call rootView2 may still be null and
        // only initADBanner(false, ...) on the protocol takes effect.
        if (showFallbackIfNeeded()) return
        loaded = true
        findRootView()
        trackAdExposure()
        loadCard(diagnosisHomeCardModel)
    }

    @JvmOverloads
    fun reload(diagnosisHomeCardModel: DiagnosisHomeCardModel? = null) {
        // If load has not run yet, loadCard calls load() without arguments, so this model is not
        // passed on during that first pass.
        loadCard(diagnosisHomeCardModel)
    }

    private fun applyMargins() {
        rootView2?.let { root ->
            val margin = if (isCardStyle(abTestData)) DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 12f) else 0
            // A view without layout params gets MATCH_PARENT by WRAP_CONTENT margin params. Params
            // of another type are left alone and no margin is set. Example: card style gives 12dp
            // (scaled) on left and right, otherwise 0.
            if (root.layoutParams == null) root.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = margin
                rightMargin = margin
            }
        }
    }

    private fun trackAdExposure() {
        if (rootView2 != null && fragment != null) {
            QuavolixBiAgent.onEvent(
                rootView2,
                QuavolixBiConfig.newBuilder().withFragment(fragment)
                    .withEventname("lhnmh_ll_root_wenzhen_ad")
                    .withAbleClean(true)
                    .withListener(object : OnBiExposureListener {
                        // Runs whatever the success flag is; a failing protocol call is printed
                        // and dropped.
                        override fun onExposureCompelete(success: Boolean, eventName: String?, entity: QuavolixBiEntity?) {
                            try {
                                ProtocolInterpreter.getDefault()
                                    .create(PeriodBaseCallMainProtocal::class.java)
                                    .callJIngqiBannerTool_stockReport(activity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        override fun onInterpectExposure(eventName: String?, entity: QuavolixBiEntity?): Boolean = false
                    })
                    .build()
            )
        }
    }

    private fun loadCard(diagnosisHomeCardModel: DiagnosisHomeCardModel? = null) {
        // A fetch already in flight makes this call return at once instead of queueing it.
        if (loading) return
        if (loaded) {
            // Rechecked on each reload, so an async reload with diagnosis disabled hides the slot
            // instead of fetching.
            if (showFallbackIfNeeded()) return
            fetchCard(diagnosisHomeCardModel)
        } else {
            // load sets loaded before it calls back here, so this recursion stops after one step.
            load()
        }
    }

    private fun findRootView() {
        rootView2 = findRootViewById(R.id.lhnmh_ll_root_wenzhen) as? ViewGroup
    }

    /**
     * @return true 表示已处理兜底，调用方应停止后续流程；false 表示无 fallback 需求，继续走卡片逻辑
     */
    private fun showFallbackIfNeeded(): Boolean {
        // Only async mode can fall back; with asyncLoad false this always returns false and the
        // card path continues.
        return if (asyncLoad && (abTestData == null || abTestData?.isDiagnosisEnabled() != true)) {
            hideAdBanner()
            true
        } else false
    }

    private fun showAdBanner() {
        try {
            rootView2?.visibility = View.VISIBLE
            ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java)
                .initADBanner(true, isCardStyle(abTestData), fragment)
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun hideAdBanner() {
        try {
            rootView2?.visibility = View.GONE
            ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java)
                .initADBanner(false, isCardStyle(abTestData), fragment)
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun fetchCard(diagnosisHomeCardModel: DiagnosisHomeCardModel? = null) {
        loading = true
        if (asyncLoad) {
            // getData runs on the IO task and onFinish renders its result; a result that is not a
            // DiagnosisHomeCardModel becomes null.
            ThreadUtil.addIoTaskMsg(AppContextHolder.getContext(), true, "", object : ThreadUtil.ITasker {
                override fun onExcute(): Any? = abTestData?.getData()
                override fun onFinish(result: Any?) {
                    renderCard(result as? DiagnosisHomeCardModel)
                }
            })
        } else {
            renderCard(diagnosisHomeCardModel)
        }
    }

    private fun renderCard(diagnosisHomeCardModel: DiagnosisHomeCardModel?) {
        // A null model renders nothing and keeps the current children, but loading is still reset
        // below so a later call can fetch again.
        if (diagnosisHomeCardModel != null) {
            applyMargins()
            // Old children are removed before the new card is added, so repeated reloads do not
            // stack cards.
            rootView2?.removeAllViews()
            val (jsonSection, jsonList) = buildSection(diagnosisHomeCardModel)
            showAdBanner()
            val diagnosisListCard = DiagnosisListCard(
                viewModel,
                jsonSection,
                jsonList
            )
            diagnosisListCard.container?.let {
                rootView2?.addView(it)
                trackExposure(0, diagnosisListCard)
            }
        }
        loading = false
    }

    /**
     * 构建 section 数据和 item 数组
     */
    private fun buildSection(card: DiagnosisHomeCardModel): Pair<MineSection, List<MineItemModel>> {
        val jsonSection = MineSection()
        val jsonList = ArrayList<MineItemModel>()

        jsonSection.id = card.id
        jsonSection.icon = card.icon
        jsonSection.title = card.name
        jsonSection.uri = card.more_uri
        if (!card.more_uri.isNullOrEmpty()) {
            jsonSection.has_more = true
        }
        jsonSection.more_text = card.more_text

        card.list?.forEach { item ->
            val mi = MineItemModel()
            mi.id = item.id
            mi.title = item.name
            // asso_id is an Int: the Long from parseAssoId is narrowed with toInt, and -1 is
            // stored if anything throws. A missing or non-Long info_id already comes back as -1
            // from parseAssoId.
            mi.asso_id = try { parseAssoId(item).toInt() } catch (e: Exception) { e.printStackTrace(); LogUtils.m("HomeDiagnosisViewModel", "getAssoId_2"); -1 }
            mi.icon = item.icon
            mi.uri = item.uri
            mi.more_text = item.more_text
            jsonList.add(mi)
        }
        return Pair(jsonSection, jsonList)
    }

    /**
     * 解析问诊 asso_id
     */
    private fun parseAssoId(item: DiagnosisItemModel): Long {
        return try {
            (ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java)
                .getRedirectUrlParams(item.uri, "info_id") as? Long) ?: -1L
        } catch (e: Exception) { e.printStackTrace(); LogUtils.m("HomeDiagnosisViewModel", "getAssoId_1"); -1L }
    }

    /**
     * 解析 JSON 为 MineModel
     */
    private fun parseCardJson(json: String?): MineModel? {
        return try {
            // Returns null both for input that StringUtils.isNull rejects and for JSON that Gson
            // cannot parse, so a caller cannot tell the two apart.
            if (!StringUtils.isNull(json)) Gson().fromJson(json, object : TypeToken<MineModel>() {}.type) else null
        } catch (e: Exception) { null }
    }

    /**
     * 监听卡片曝光，曝光完成后上报列表卡片曝光
     */
    private fun trackExposure(index: Int, diagnosisListCard: DiagnosisListCard) {
        QuavolixBiAgent.onEvent(
            rootView2,
            QuavolixBiConfig.newBuilder().withFragment(fragment)
                .withEventname("lhnmh_ll_root_wenzhen_bi_" + index + "_" + diagnosisListCard.hashCode())
                .withAbleClean(true)
                .withPrecent(1f)
                .withListener(object : OnBiExposureListener {
                    override fun onExposureCompelete(isSuccessExposure: Boolean, eventname: String?, entity: QuavolixBiEntity?) {
                        try {
                            // Title and grid exposure are reported only after the agent signals
                            // completion; errors are printed and ignored.
                            diagnosisListCard.reportExposure()
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                    override fun onInterpectExposure(eventName: String?, entity: QuavolixBiEntity?): Boolean = false
                })
                .build()
        )
    }
}
