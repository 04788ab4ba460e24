/*
 * Bottom emoji panel that inflates view_bottom_emoji into itself at construction, attached as its
 * child, and has no other behavior.
 */
package com.velmefen.seeyou.community.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R

// 底部表情面板
class BottomEmojiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr){

    init {
        initView()
    }

    private fun initView() {
        ViewFactory.from(context).layoutInflater.inflate(R.layout.view_bottom_emoji, this, true)

    }
}
