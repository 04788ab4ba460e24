package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

/** One entrance of the publish panel that OperationSwitches keeps; no file reads its fields yet. */
@Keep
class PublishEntranceModel : Serializable
