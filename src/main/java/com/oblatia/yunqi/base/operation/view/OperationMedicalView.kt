/*
 * Shows a medical banner built from an OperationViewModel: a module title, a content title and
 * subtitle, an action button and a round icon. At construction it inflates its layout into itself
 * and looks up the child views. setAttributes runs the base handling, then toggles each optional
 * text, sets the module title and starts an asynchronous icon load. setJumpListener makes the
 * whole banner clickable, running the base jump handling before the caller's listener.
 */
package com.oblatia.yunqi.base.operation.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.utils.SimpleImageCallBack
import com.oblatia.yunqi.base.utils.setVisible
import com.brivirix.roundcorners.CircleImageView
import kotlin.jvm.JvmOverloads

class OperationMedicalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOperationView(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var iconView: CircleImageView? = null
    private var moduleTitleView: TextView? = null
    private var buttonView: TextView? = null

    init {
        ViewFactory.from(context).layoutInflater.inflate(getLayoutId(), this)

        titleView = findViewById(R.id.content_title)
        subtitleView = findViewById(R.id.content_subtitle)
        iconView = findViewById(R.id.content_icon)
        moduleTitleView = findViewById(R.id.title)
        buttonView = findViewById(R.id.button)
    }

    override fun getLayoutId() = R.layout.operation_medical_banner_view

    override fun setAttributes(model: OperationViewModel) {
        super.setAttributes(model)

        if (model.title.isNullOrEmpty()) {
            titleView?.setVisible(false)
        } else {
            titleView?.setVisible(true)
            titleView?.text = model.title
        }

        // Same rule as the title: a null or empty subtitle hides the view, and any other value
        // shows it with that text.
        if (model.subtitle.isNullOrEmpty()) {
            subtitleView?.setVisible(false)
        } else {
            subtitleView?.setVisible(true)
            subtitleView?.text = model.subtitle
        }


        if (model.buttonText.isNullOrEmpty()) {
            buttonView?.setVisible(false)
        } else {
            buttonView?.setVisible(true)
            buttonView?.text = model.buttonText
        }
        // Unlike the other texts, the module title gets no visibility check, so a null
        // module_title leaves a visible but empty view.
        moduleTitleView?.text = model.module_title
        // The load is asynchronous and uses default DisplayOptions. Only onSuccess is overridden,
        // so the icon changes only when a bitmap arrives and keeps its previous image otherwise.
        ImageLoader2.getInstance().loadImage(context, model.image, DisplayOptions(), object : SimpleImageCallBack() {
            override fun onSuccess(imageView: ImageView?, bitmap: Bitmap?, url: String?, vararg args: Any?) {
                iconView?.setImageBitmap(bitmap)
            }
        })
    }

    override fun setJumpListener(model: OperationViewModel, listener: () -> Unit) {
        // The listener is set on the banner itself, so a tap anywhere on it, including the button
        // area, triggers the jump.
        this.setOnClickListener { view ->
            super.setJumpListener(model, listener)
            listener.invoke()
        }
    }
}
