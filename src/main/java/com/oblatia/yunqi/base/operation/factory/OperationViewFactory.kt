/*
 * Creates the concrete operation view for an OperationViewType and, when a model is given, binds
 * it at once. Without a model the view stays hidden, because BaseOperationView hides itself on
 * construction until setAttributes runs.
 */
package com.oblatia.yunqi.base.operation.factory

import android.content.Context
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.operation.OperationViewType
import com.oblatia.yunqi.base.operation.view.BaseOperationView
import com.oblatia.yunqi.base.operation.view.OperationBannerView
import com.oblatia.yunqi.base.operation.view.OperationGuideBarView
import com.oblatia.yunqi.base.operation.view.OperationMedicalView
import com.oblatia.yunqi.base.operation.view.OperationTextChainView

object OperationViewFactory {


    fun createView(context: Context,
                   operationType: OperationViewType,
                   model: OperationViewModel? = null): BaseOperationView {
        // The when covers all four enum values, so a new OperationViewType needs a branch here
        // before this compiles.
        val view = when (operationType) {
            OperationViewType.TEXT_CHAIN -> {
                OperationTextChainView(context)
            }
            OperationViewType.GUIDE_BAR -> {
                OperationGuideBarView(context)
            }
            OperationViewType.BANNER -> {
                OperationBannerView(context)
            }
            OperationViewType.MEDICAL -> {
                OperationMedicalView(context)
            }
        }

        model?.let {
            view.setAttributes(model)
        }
        return view
    }

    /**
     * Four float insets, one per side, kept next to the factory.
     */
    data class Padding(val top: Float, val bottom: Float,
                       val left: Float, val right: Float)
}
