package com.oblatia.common.view.endspanview.spans

import android.text.style.AbsoluteSizeSpan

/** The end span's text size, in px. */
class EndSpanTextSizeSpan(sizePx: Int) : AbsoluteSizeSpan(sizePx)
