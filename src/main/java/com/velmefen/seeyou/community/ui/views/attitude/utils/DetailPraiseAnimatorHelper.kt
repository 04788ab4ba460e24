/*
 * Builds the pop view for the detail page's praise animation: it hands the pop's PAG view to the
 * base helper and fills a count label with the praise view's current count text and colour. The
 * label is then offset by the on-screen distance between the real count text and the target point,
 * so the pop's count sits where the real one is drawn.
 */
package com.velmefen.seeyou.community.ui.views.attitude.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView
import com.oblatia.framework.ui.pagview.QuavolixPagView
import com.oblatia.period.base.R
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils

class DetailPraiseAnimatorHelper(context: Context, praiseAttitudeView: PraiseAttitudeView) : PraiseAnimatorHelper(context, praiseAttitudeView) {
    override fun createPopView(targetX: Int, targetY: Int): View {
        val animPopView = LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.base_layout_detail_praise_anim_pop_view, null)
        setPagView(animPopView.findViewById<QuavolixPagView>(R.id.pag_view))
        val tvCount = animPopView.findViewById<TextView>(R.id.tv_count)
        tvCount.setTextColor(praiseAttitudeView.textView.textColors)
        tvCount.text = praiseAttitudeView.textView.text
        val srcLocation = intArrayOf(0, 0)
        praiseAttitudeView.textView.getLocationOnScreen(srcLocation)
        val srcX = srcLocation[0]
        val srcY = srcLocation[1]
        // Only the distance is kept, not its direction: with the text at (300, 900) and the target
        // at (250, 950), both margins become 50.
        val offsetX = if (srcX > targetX) srcX - targetX else targetX - srcX
        val offsetY = if (srcY > targetY) srcY - targetY else targetY - srcY
        val mlp: ViewGroup.MarginLayoutParams? = tvCount.layoutParams as? ViewGroup.MarginLayoutParams
        mlp?.marginStart = offsetX
        mlp?.topMargin = offsetY
        tvCount.layoutParams = mlp
        return animPopView
    }
}
