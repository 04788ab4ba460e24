/*
 * Base for operation views. Each view starts hidden and becomes visible, padded and clickable when
 * setAttributes is called. A binding does three things: it shows the view, hands the model's uri
 * to setJumpListener as a navigation callback, and registers an exposure hook. When the analytics
 * agent later reports exposure, that hook posts a BI event with the default mode. The click event
 * uses the same payload but the alternate mode.
 */
package com.oblatia.yunqi.base.operation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.yunqi.base.bi.BiHelper
import com.oblatia.yunqi.base.operation.OperationConstants
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.utils.setVisible

abstract class BaseOperationView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {


    abstract fun getLayoutId(): Int

    init {
        setVisible(false)
    }


    /** 埋点统计 */
    private fun traceExposure(model: OperationViewModel, reportMode: Int) {
        val publicType = StringBuilder()
        // Both today-suggest page keys report as today_suggest; any other page is reported as-is,
        // and a null page appends the text null.
        when (model.pageInfo?.page) {
            OperationConstants.lamaTodaySuggestKey -> {
                publicType.append("today_suggest")
            }
            OperationConstants.jingqiTodaySuggestKey -> {
                publicType.append("today_suggest")
            }
            else -> {
                publicType.append(model.pageInfo?.page)
            }
        }

        // 操作类型： 引导条=82 横幅=88 文本链=89  其他=90
        val infoType: Int = when (this) {
            is OperationGuideBarView -> 82
            is OperationBannerView -> 88
            is OperationTextChainView -> 89
            else -> 90
        }
        // The event carries the page type, the model's module_key, the view kind and the model id,
        // in alternating key/value order.
        BiHelper.postActionEvent("yy_yywrk",
            reportMode,
            "public_type",
            publicType.toString(),
            "public_info",
            model.module_key,
            "info_type",
            infoType,
            "info_id",
            model.id)
    }


    /**
     * The event name includes hashCode(), so each view instance registers its own exposure.
     * Nothing is registered when the current activity is finishing. Any exception is printed and
     * swallowed, leaving the view without exposure tracking.
     */
    private fun trackExposure(block: () -> Unit) {
        try {
            val activity = PageWatcher.getInstance().pageTracker.getCurrentActivity()
            if (!activity.isFinishing) {
                QuavolixBiAgent.onEvent(this,
                    QuavolixBiConfig.newBuilder()
                        .withActivity(activity)
                        .withEventname("operation_expose_${hashCode()}")
                        .withAbleClean(true)
                        .withPrecent(1f)
                        .withListener(ExposureListener(block))
                        .build())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Subclasses call this first: it undoes the hidden state from init and applies model padding.
     * The padding values are treated as dp and converted to pixels.
     */
    open fun setAttributes(model: OperationViewModel) {
        setVisible(true)

        model.padding?.let {
            setPadding(DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), it.left),
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), it.top),
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), it.right),
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), it.bottom)
            )
        }

        setJumpListener(model) {
            QuavolixDilutions.getInstance().openPath(model.uri)
        }

        trackExposure {
            traceExposure(model, BiHelper.defaultMode)
        }
    }

    /**
     * In this class the event is posted with altMode as soon as binding happens, and the listener
     * is not run; subclasses that want the event on each click wrap this call in a click handler.
     */
    open fun setJumpListener(model: OperationViewModel, listener: () -> Unit) {
        traceExposure(model, BiHelper.altMode)
    }

    /**
     * Runs the block whenever the agent reports completion, whether or not success is true, and
     * never intercepts the exposure.
     */
    private class ExposureListener(val block: () -> Unit) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, key: String, quavolixBiEntity: QuavolixBiEntity) {
            block()
        }

        override fun onInterpectExposure(key: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }
}
