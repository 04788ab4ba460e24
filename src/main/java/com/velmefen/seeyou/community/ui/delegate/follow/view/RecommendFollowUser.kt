/*
 * Holds one recommended user to follow as a mutable, serializable record whose fields default to
 * zero or empty strings, and compares two such records by content with checkEquals.
 */
package com.velmefen.seeyou.community.ui.delegate.follow.view

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class RecommendFollowUser(
    var id: Int = 0,
    var is_vip: Int = 0,
    var avatar: String = "",
    var screen_name: String = "",
    var desc: String = "",
    var intro: String = "",
    var fans_count: Int = 0,
    var is_followed: Int = 0,
    var error: Int = 0,
    var redirect_url: String? = "",
    var source: String = "" //推荐类型：发现同城，连读关注...
) : Serializable {

    /**
     * Compares every field except source, so two records that differ only in source are equal;
     * redirect_url uses ==, so two nulls also match.
     */
    fun checkEquals(user2: RecommendFollowUser): Boolean {
        return this.id == user2.id
                && this.screen_name == user2.screen_name
                && this.is_vip == user2.is_vip
                && this.avatar == user2.avatar
                && this.desc == user2.desc
                && this.intro == user2.intro
                && this.fans_count == user2.fans_count
                && this.is_followed == user2.is_followed
                && this.error == user2.error
                && this.redirect_url == user2.redirect_url

    }
}
