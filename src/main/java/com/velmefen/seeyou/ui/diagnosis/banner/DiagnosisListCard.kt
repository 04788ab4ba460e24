/*
 * Builds one home diagnosis card view by inflating a list layout and handing the same container,
 * section and item list to a title banner and a grid banner. It then styles the container and
 * binds both banners, so the card is ready to attach once the constructor returns. Exposure
 * reporting is later forwarded to both banners, title first.
 */
package com.velmefen.seeyou.ui.diagnosis.banner

import android.support.annotation.MainThread
import android.view.ViewGroup
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisHomeParams
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineItemModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineSection
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R

/**
 * 首页问诊列表卡片
 * 组合标题区和列表区，对外暴露统一接口。
 */
@MainThread
class DiagnosisListCard(
    params: DiagnosisHomeParams?,
    section: MineSection?,
    list: List<MineItemModel>?
): DiagnosisBannerBase(params) {

    /**
     * Null when the inflated root is not a ViewGroup; every later use goes through a safe call, so
     * the card then has nothing to style or attach.
     */
    val container: ViewGroup?
    private val sectionView: DiagnosisTitleBanner
    private val itemView: DiagnosisGridBanner

    init {
        container = ViewFactory.from(activity).getLayoutInflater().inflate(R.layout.layout_diagnosis_list, null) as? ViewGroup
        sectionView = DiagnosisTitleBanner(
            params,
            container,
            section,
            list
        )
        itemView = DiagnosisGridBanner(
            params,
            container,
            section,
            list
        )
        // The background is set before the banners bind. A failing skin lookup is only printed, so
        // binding still happens.
        applyBackground()
        sectionView.bind()
        itemView.bind()
    }

    private fun applyBackground() {
        try {
            if (isCardStyle(abTestData)) {
                container?.background = SkinManager.getInstance().getDrawable(R.drawable.white_all_radius_8)
            } else {
                container?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_an))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报标题区和列表区的曝光
     */
    override fun reportExposure() {
        sectionView.reportExposure()
        itemView.reportExposure()
    }
}
