package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep

/** What a PraiseEvent carries beside its result; no file reads its fields yet. */
@Keep
class PraiseWrapperParams
