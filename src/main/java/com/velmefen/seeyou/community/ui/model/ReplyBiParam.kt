package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep

/** The statistics part of a reply's ReplyWrapperParams; no file reads or sets its fields yet. */
@Keep
class ReplyBiParam
