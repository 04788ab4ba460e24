package com.oblatia.common.view.endspanview.spans

import android.content.Context
import android.text.style.ImageSpan

/**
 * Span 图片
 */
class EndSpanImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId)
