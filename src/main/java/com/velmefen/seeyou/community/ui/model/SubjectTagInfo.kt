/*
 * Immutable holder of three MatcherTagInfo lists, exposed to Java as plain fields through
 * @JvmField.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep

@Keep
class SubjectTagInfo(
    @JvmField val bodyTags: List<MatcherTagInfo>,
    @JvmField val netTags: List<MatcherTagInfo>,
    @JvmField val localTags: List<MatcherTagInfo>
)
