/*
 * Shows an optional title and an action button from an OperationViewModel, inflating its own
 * layout into itself when constructed. setAttributes hides each text view when its model string is
 * null or empty and otherwise shows it with that text. setJumpListener wires the jump only to the
 * button, so a tap runs the base class's jump handling first and then the caller's listener.
 */
package com.oblatia.yunqi.base.operation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.utils.setVisible
import kotlin.jvm.JvmOverloads

class OperationGuideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOperationView(context, attrs, defStyleAttr) {

    private var titleView: TextView? = null
    private var buttonView: TextView? = null

    init {
        ViewFactory.from(context).layoutInflater.inflate(getLayoutId(), this)

        titleView = findViewById(R.id.guideBar_title)
        buttonView = findViewById(R.id.guideBar_button)
    }

    override fun getLayoutId() = R.layout.operation_guide_bar_view

    override fun setAttributes(model: OperationViewModel) {
        super.setAttributes(model)

        if (model.title.isNullOrEmpty()) {
            titleView?.setVisible(false)
        } else {
            titleView?.setVisible(true)
            titleView?.text = model.title
        }

        if (model.buttonText.isNullOrEmpty()) {
            buttonView?.setVisible(false)
        } else {
            buttonView?.setVisible(true)
            buttonView?.text = model.buttonText
        }
    }

    override fun setJumpListener(model: OperationViewModel, listener: () -> Unit) {
        // Only the button is clickable here; taps elsewhere on the bar do nothing, unlike the
        // medical and text-chain views, which make the whole view clickable.
        buttonView?.setOnClickListener { view ->
            super.setJumpListener(model, listener)
            listener.invoke()
        }
    }
}
