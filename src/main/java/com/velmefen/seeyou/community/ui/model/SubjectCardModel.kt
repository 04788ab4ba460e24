/*
 * Serializable holder of a HotSubjectModel list and a nullable more_redirect_url.
 */
package com.velmefen.seeyou.community.ui.model

import java.io.Serializable

class SubjectCardModel : Serializable {
    var more_redirect_url: String? = ""
    var list = arrayListOf<HotSubjectModel>()
}
