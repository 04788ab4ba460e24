package com.velmefen.seeyou.ui.activity.community.views

import android.view.View

/** An item of a detail page's bottom bar (praise, comment...) that the bar lines up. */
interface IDetailBottomItemView {
    /** width in dp */
    fun resetSpaceViewWidth(width: Int)

    /** topMargin in dp */
    fun resetTvCountTopMargin(topMargin: Int)

    /** The view that shows the item's count. */
    fun getTvCountView(): View
}
