package com.quasalia.ui.cxdetail.adapter.promotion2

/**
 * How the comment page is opened from a detail row (its openType): the input box asks for a new
 * comment at once; the "see all" entry and a comment's text only open the list.
 */
object CommentClickModel {
    const val MODEL_CONTENT = 0
    const val MODEL_INPUT = 1
    const val MODEL_SEE_ALL = 2
}
