/*
 * Shows a single line of text from an OperationViewModel and treats the whole view as a link.
 * setAttributes runs the base handling and then writes the model title. setJumpListener makes a
 * tap anywhere run the base jump handling and then the caller's listener.
 */
package com.oblatia.yunqi.base.operation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R
import com.oblatia.yunqi.base.operation.OperationViewModel
import kotlin.jvm.JvmOverloads

class OperationTextChainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOperationView(context, attrs, defStyleAttr) {

    private var titleView: TextView? = null

    init {
        ViewFactory.from(context).layoutInflater.inflate(getLayoutId(), this)

        titleView = findViewById(R.id.textChain_title)
    }

    override fun getLayoutId() = R.layout.operation_text_chain_view

    override fun setAttributes(model: OperationViewModel) {
        super.setAttributes(model)

        // The title is set without a visibility check, so a null title shows as empty text instead
        // of hiding the view.
        titleView?.text = model.title
    }

    override fun setJumpListener(model: OperationViewModel, listener: () -> Unit) {
        this.setOnClickListener { view ->
            super.setJumpListener(model, listener)
            listener.invoke()
        }
    }
}
