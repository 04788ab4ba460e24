/*
 * Serializable holder for three reward kinds (bean, love, red packet), each with an amount, link
 * and icon; CommonTransferUtils fills only bean and red packet.
 */
package com.quasalia.task.newcommon.model.common

import java.io.Serializable

class CommonMineModel: Serializable {
    var bean: String? = null
    var love: String? = null
    var redPacket: String? = null
    var beanUrl: String? = null
    var loveUrl: String? = null
    var redPacketUrl: String? = null
    var beanIconUrl: String? = null
    var loveIconUrl: String? = null
    var redPacketIconUrl: String? = null
}
