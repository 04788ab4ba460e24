/*
 * Persists one app-wide preference flag that records whether the emoji red dot has been marked as
 * shown.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.PreferenceHelper

object EmojiRedDotStore {
    const val EMOJI_RED_DOT_KEY = "community_pop_bottom_bar_emoji_red_dot"

    @JvmStatic
    fun isEmojiRedDotShown(): Boolean {
        // Returns false until markEmojiRedDotShown has stored true under the key.
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), EMOJI_RED_DOT_KEY, false)
    }

    @JvmStatic
    fun markEmojiRedDotShown() {
        PreferenceHelper.putBoolean(AppContextHolder.getContext(), EMOJI_RED_DOT_KEY, true)
    }
}
