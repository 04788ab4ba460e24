package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep
import java.io.Serializable

/** A user who followed up a topic (SubsequentInfoModel.subsequent_users); no file reads its fields yet. */
@Keep
class SubsequentUsersModel : Serializable
