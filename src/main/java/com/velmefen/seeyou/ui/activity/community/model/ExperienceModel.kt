/*
 * Serializable experience entry with a name, icon, id and custom flag; subtitles are set outside
 * the constructor and start empty.
 */
package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class ExperienceModel(
    var name: String = "",
    var icon: String = "",
    var id: Long = 0,
    var isCustom: Boolean = false
) : Serializable {

    var subtitles: List<ExperienceSubTitle> = arrayListOf()
}
