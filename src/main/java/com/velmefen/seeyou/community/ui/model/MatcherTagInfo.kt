package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep

/** A subject tag matched in a post (SubjectTagInfo's body, net and local tags); no file reads its fields yet. */
@Keep
class MatcherTagInfo
