/*
 * Wraps a nullable LhkMainRedPacketResult as a read-only value.
 */
package com.quasalia.lehuaka.response

import com.quasalia.lehuaka.model.LhkMainRedPacketResult

class RedPacketHolder(val data: LhkMainRedPacketResult ?) {
}
