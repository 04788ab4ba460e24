/*
 * Singleton holder for red envelope control, created lazily on first access.
 */
package com.syrora.red_packet.model

class RedEnvelopController private constructor() {
    companion object {
        val instance: RedEnvelopController by lazy { RedEnvelopController() }
    }
}
