/*
 * Sets up the praise helper for small videos with their own icons, white unpraised and red praised
 * text, 12 sp count text, a 34 dp icon, the pop offset and the PAG asset. It keeps the base
 * animator and still shows a zero count.
 */
package com.velmefen.seeyou.community.ui.views.attitude.utils

import android.content.Context

import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView
import com.oblatia.period.base.R

class SmallVideoPraiseAttitudeViewHelper(context: Context, praiseAttitudeView: PraiseAttitudeView) : PraiseAttitudeViewHelper(context, praiseAttitudeView) {
    init {
        setNormalIconRes(R.drawable.communityui_small_video_icon_love_off)
        setPraisedIconRes(R.drawable.communityui_small_video_icon_love_on)
        setNormalTextColor(R.color.white_an)
        setPraisedTextColor(R.color.red_b)
        setTextSize(12f)
        setImageSize(34f)
        setPopOffset(87f)
        setPagPath("assets://small_video_like.pag")
    }
}
