/*
 * Shows a configurable text entrance on certain pages, only when VIP is available and family mode
 * is off. At construction the view reads the host activity's page name and maps it to a config
 * position and a BI page label. It then looks up that entrance. If the entry is marked show, the
 * view sets the text, wires a click that reports an event and opens the configured URL, and
 * registers exposure tracking that reports another event. In every other case the view is GONE.
 */
package com.oblatia.pregnancy.config

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quavolix.utils.FamilyModelHelper
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.statistics.GaController
import com.oblatia.framework.ui.subscribe.SubscribeManager
import com.oblatia.period.base.R
import com.oblatia.pregnancy.data.WidgetEntranceSecondPageEntranceConfig
import com.oblatia.yunqi.base.utils.SchemeRouter
import com.melnerix.ifunctions.IConsumer
import com.melnerix.interfaces.IHostContext
import app.analytics.trackExposure as trackBiExposure

class WidgetEntranceView : FrameLayout {
    /**
     * Evaluated once per instance, during the constructor, so later subscription changes do not
     * affect a view that is already built.
     */
    private val isInAb: Boolean by lazy {
        SubscribeManager.getInstance().isVipAvailable
    }

    /**
     * When true, exposure callbacks are dropped without reporting, while clicks still report.
     * Tracking is registered in the constructor, so set this before the first exposure callback
     * fires.
     */
    var ignoreAutoExposure: Boolean = false

    private var entranceText: TextView? = null
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        if (isInAb && !FamilyModelHelper.isFamilyModel()) {
            val rootView = LayoutInflater.from(context).inflate(R.layout.item_widget_entrance, this, true)
            entranceText = rootView?.findViewById(R.id.entrance_text)
            var entrance: WidgetEntranceSecondPageEntranceConfig? = null
            var publicInfoConst = ""
            // The page name comes from the host activity, reached through an IHostContext context.
            // Any other context leaves host null, which falls to the empty else branch and hides
            // the view.
            val host = if (context is IHostContext && context.hostActivity is WidgetEntranceContext) context.hostActivity as WidgetEntranceContext else null
            when (host?.getPageName()) {
                "IntelTodayReportV3Activity" -> {
                    entrance = WidgetEntranceConfig.getSecondPageEntrance(1)
                    publicInfoConst = "今日密报页"
                }
                "FullCircleDailyReportActivity" -> {
                    entrance = WidgetEntranceConfig.getSecondPageEntrance(2)
                    publicInfoConst = "今日密报页"
                }
                "MotherBabyWeekChangedActivity" -> {
                    entrance = WidgetEntranceConfig.getSecondPageEntrance(3)
                    publicInfoConst = "孕期周变化页"
                }
                "MotherDailyReportActivity" -> {
                    entrance = WidgetEntranceConfig.getSecondPageEntrance(4)
                    publicInfoConst = "今日密报页"
                }
                "BabyWeekChangedActivity" -> {
                    entrance = WidgetEntranceConfig.getSecondPageEntrance(5)
                    publicInfoConst = "宝宝变化页"
                }
                "DailyReportPostPartumRecoveryActivity" -> {
                    // Shares position 4 with MotherDailyReportActivity, so both pages show the
                    // same entrance config.
                    entrance = WidgetEntranceConfig.getSecondPageEntrance(4)
                    publicInfoConst = "今日密报页"
                }
                else -> {
                }
            }
            // A missing entry (null) hides the view, and so does show == false.
            if (entrance?.show == true) {
                visibility = View.VISIBLE

                entranceText?.setText(entrance.text)
                // The listener captures this entrance and label; config is not read again on
                // click.
                entranceText?.setOnClickListener {
                    onEntranceClick(publicInfoConst, entrance)
                }

                // inflate with attachToRoot true returns the parent, so exposure is tracked on
                // this view itself.
                trackExposure(rootView, publicInfoConst)
            } else {
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun onEntranceClick(biPublicInfo: String, config: WidgetEntranceSecondPageEntranceConfig) {
        reportClick(biPublicInfo)
        SchemeRouter.openUrl(config.url)
    }

    /**
     * Action 2 marks a click and action 1 marks an exposure. Both use the same event name and page
     * label, so action alone tells them apart.
     */
    private fun reportClick(publicInfo: String) {
        val params = HashMap<String, Any>()
        params["action"] = 2
        params["event"] = "dy_zmxzjhf"
        params["public_info"] = publicInfo
        params["subscribe_type"] = SubscribeManager.getInstance().lastBuyTime
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", params)
    }

    private fun trackExposure(view: View?, biPublicInfo: String) {
        val config = run {
            val builder = QuavolixBiConfig.Builder()
            val viewContext = context
            val host = if (viewContext is IHostContext && viewContext.hostActivity is WidgetEntranceContext) viewContext.hostActivity as WidgetEntranceContext else null
            // The event name is keyed on the tracked view's hash code, so each instance is tracked
            // separately. A null host passes a null activity.
            builder.withActivity(host?.hostActivity)
                .withEventname("view_hash_code_${view?.hashCode()}")
                .withPrecent(0.1f)
        }
        trackBiExposure(view, config, consumer = IConsumer { data -> onExposure(biPublicInfo, data) })
    }

    /**
     * The Triple from the tracker is ignored; only the label and the subscription state are sent.
     */
    private fun onExposure(biPublicInfo: String, data: Triple<*, *, *>) {
        if (ignoreAutoExposure) return
        val params = HashMap<String, Any>()
        params["action"] = 1
        params["event"] = "dy_zmxzjhf"
        params["public_info"] = biPublicInfo
        params["subscribe_type"] = SubscribeManager.getInstance().lastBuyTime
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", params)
    }

    /**
     * Recolors the entrance text to black_A. It has no effect when the layout was never inflated,
     * since entranceText is then null.
     */
    fun isNewStyle() {
        entranceText?.setTextColor(resources.getColor(R.color.black_A))
    }
}
