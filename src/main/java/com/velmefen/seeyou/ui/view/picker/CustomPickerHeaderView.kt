/*
 * Header row for a picker. It inflates a layout holding cancel, title and save text views. It then
 * reads their texts and the confirm color from the CustomPickerHeaderView styleable attributes and
 * applies them through the public setters, which callers can also use later.
 */
package com.velmefen.seeyou.ui.view.picker

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.oblatia.period.base.R

class CustomPickerHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var cancelTextView: AppCompatTextView? = null
    var saveTextView: AppCompatTextView? = null
    var titleTextView: AppCompatTextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_picker_header_item, this)
        cancelTextView = findViewById(R.id.cancel_tv)
        titleTextView = findViewById(R.id.title_tv)
        saveTextView = findViewById(R.id.save_tv)

        // With no attrs or an unset attribute, getString gives null and the setters show empty
        // text; the confirm color falls back to the periodbase color resource.
        var typearry = context.obtainStyledAttributes(attrs, R.styleable.CustomPickerHeaderView)
        val cancelStr = typearry.getString(R.styleable.CustomPickerHeaderView_cancelTxt)
        val titleStr = typearry.getString(R.styleable.CustomPickerHeaderView_titleTxt)
        val confirmStr = typearry.getString(R.styleable.CustomPickerHeaderView_confirmTxt)
        val confirmColor = typearry.getColor(
            R.styleable.CustomPickerHeaderView_confirmColor,
            context.resources.getColor(R.color.periodbase_color_ff4d88)
        )
        // Recycled only after all four values are read, since the array cannot be used afterwards.
        typearry.recycle()
        setCancel(cancelStr)
        setTitle(titleStr)
        setConfirm(confirmStr)
        setConfirmColor(confirmColor)
    }


    fun setCancel(str: String?) {
        cancelTextView?.text = str ?: ""
    }

    fun setConfirm(str: String?) {
        saveTextView?.text = str ?: ""
    }

    fun setConfirmColor(color: Int) {
        saveTextView?.setTextColor(color)
    }

    fun setTitle(str: String?) {
        titleTextView?.text = str ?: ""
    }
}
