/*
 * Holds two global switches that can be changed at runtime, exposed to Java callers as plain
 * static fields.
 */
package com.quavolix.module

import kotlin.jvm.JvmField

object ModuleFlags {
    @JvmField
    var debugEnabled: Boolean = false

    @JvmField
    var logEnabled: Boolean = false
}
