package com.velmefen.seeyou.ui.activity.community.views

import android.view.View
import com.oblatia.period.base.R

/** Looks up the parts that the detail page's bottom items share. */
object DetailBottomItemHelper {
    /** The count text (R.id.textView) of a bottom item's layout. */
    @JvmStatic
    fun findTvCountView(itemView: View): View = itemView.findViewById(R.id.textView)
}
