/*
 * Sets up the praise helper for the detail page: its icons, red praised text, a 24 dp icon, the
 * pop offset, the detail PAG asset and a hidden zero count.
 */
package com.velmefen.seeyou.community.ui.views.attitude.utils

import android.content.Context

import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView
import com.oblatia.period.base.R

class DetailPraiseAttitudeViewHelper(context: Context, praiseAttitudeView: PraiseAttitudeView) : PraiseAttitudeViewHelper(context, praiseAttitudeView) {
    init {
        setNormalIconRes(R.drawable.communityui_detail_icon_love_on_normal)
        setPraisedIconRes(R.drawable.communityui_detail_icon_love_on_select)
        setPraisedTextColor(R.color.red_b)
        setImageSize(24f)
        setPopOffset(67.3f)
        setPagPath("assets://detail_like.pag")
        setHideZeroCount(true)
    }


    /**
     * This runs from the base init before this class's init block, so the setPopOffset and
     * setPagPath calls above reach the detail animator; no cancel-praise listener is attached
     * here.
     */
    override fun initAnimatorHelper() {
        praiseAnimatorHelper = DetailPraiseAnimatorHelper(context, praiseAttitudeView)
    }

}
