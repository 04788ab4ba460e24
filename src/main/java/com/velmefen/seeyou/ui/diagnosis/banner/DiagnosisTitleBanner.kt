/*
 * Binds a section header. It finds the title views inside the container, fills them from a
 * MineSection, then sizes them by A/B style. bind runs bindViews, bindSection and applyStyle in
 * that order, and the later two rely on the view fields the first one sets. The header's reported
 * position is fixed at 1 through a tag on titleLayout. Both the click on the right-hand "more"
 * text and reportExposure report that position with the arrow text as the title.
 */
package com.velmefen.seeyou.ui.diagnosis.banner

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.DiagnosisHomeParams
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineItemModel
import com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel.MineSection
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringHelper

class DiagnosisTitleBanner : DiagnosisBannerBase {
    private var titleLayout: RelativeLayout? = null
    private var titleText: TextView? = null
    private var divider: View? = null
    private var rootLayout: LinearLayout? = null
    private var arrowText: TextView? = null
    private var iconView: LoaderImageView? = null
    private var hasLine = false
    val container: ViewGroup?
    val section: MineSection?
    val items: List<MineItemModel>?

    constructor(
            content: DiagnosisHomeParams?,
            container: ViewGroup?,
            section: MineSection?,
            items: List<MineItemModel>?
    ) : super(content) {
        this.container = container
        this.section = section
        this.items = items
    }

    private fun bindViews(view: View?) {
        titleLayout = view?.findViewById<View>(R.id.idl_rl_mine_banner_title) as? RelativeLayout
        titleText = view?.findViewById<View>(R.id.idl_tv_mine) as? TextView
        divider = view?.findViewById(R.id.idl_mine_line)
        rootLayout = view?.findViewById<View>(R.id.idl_ll_root) as? LinearLayout
        arrowText = view?.findViewById<View>(R.id.idl_tv_mine_banner_rightarrow) as? TextView
        iconView = view?.findViewById<View>(R.id.idl_iv_layoutminelist_icon) as? LoaderImageView
        // Position 1 is read back by the arrow click and by reportExposure. It stays null if
        // titleLayout is missing.
        titleLayout?.setTag(R.id.homediagnosisviewmodel_bi_postion, 1)
    }

    private fun bindSection(section: MineSection?) {
        // A null section leaves every view as it was inflated, including its texts and listeners.
        if (section == null) {
            return
        }
        hasLine = section.has_line
        // Hiding the header skips the icon, but the more text and title are still bound.
        if (section.is_hide) {
            titleLayout?.visibility = View.GONE
        } else {
            titleLayout?.visibility = View.VISIBLE
            if (!StringHelper.isNull(section.icon)) {
                val size = 24
                // loadIcon uses fallback key -200, so a failed load shows no fallback drawable.
                loadIcon(iconView, section.icon, size)
            } else {
                iconView?.visibility = View.GONE
            }
        }
        // A blank more_text hides the arrow and drops its listener, so rebinding a section clears
        // an earlier click.
        if (!section.more_text.isNullOrBlank()) {
            arrowText?.visibility = View.VISIBLE
            arrowText?.text = section.more_text
            arrowText?.setOnClickListener {
                // Two models are built. The header one goes to prepareJump, while the route fields
                // go to configJump with its default asso_id of 0.
                val headerItem = MineItemModel()
                headerItem.asso_id = 0
                headerItem.trace_type = section.trace_type
                headerItem.title = section.title
                prepareJump(activity, headerItem)
                val itemModel = MineItemModel()
                itemModel.attr_text = section.attr_text
                itemModel.attr_id = section.attr_id
                itemModel.uri_type = section.uri_type
                itemModel.uri = section.uri
                configJump(activity, itemModel)
                // The cast yields null when the view's text is not a String, and the title is then
                // left out of the report.
                postModuleEntry(titleLayout?.getTag(R.id.homediagnosisviewmodel_bi_postion) as? Int, arrowText?.text as? String, null, null)
            }
        } else {
            arrowText?.visibility = View.GONE
            arrowText?.setOnClickListener(null)
        }
        titleText?.text = section.title
    }

    /**
     * Card style uses 15sp text, a 44dp header and a visible icon. Other styles use 17sp, 52dp and
     * a hidden icon. This runs after bindSection, so its icon visibility overrides that step. For
     * example, a non-card header with a loaded icon still hides it.
     */
    private fun applyStyle() {
        val isCard = isCardStyle(abTestData)
        val textSize = if (isCard) 15f else 17f
        val verticalPadding = if (isCard) 1 else 0
        val headerHeight = if (isCard) DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 44f) else DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 52f)
        titleText?.setTextSize(textSize)
        val params = titleLayout?.layoutParams
        // The height changes only when titleLayout already has layout params.
        if (params != null) {
            params.height = headerHeight
        }
        if (verticalPadding != 0) {
            iconView?.visibility = View.VISIBLE
        } else {
            iconView?.visibility = View.GONE
        }
    }

    fun bind() {
        bindViews(container)
        bindSection(section)
        applyStyle()
    }

    override fun reportExposure() {
        // Only an explicit has_more of false skips the report. A null section still reports.
        if (section?.has_more == false) {
            return
        }
        recordExposure(titleLayout?.getTag(R.id.homediagnosisviewmodel_bi_postion) as? Int, arrowText?.text as? String, null, null)
    }
}
