/*
 * Shorthand that returns the process-wide SharedKvStore registered under the given name.
 */
package com.oblatia.utils.store

import android.content.Context

fun Context.open(name: String): SharedKvStore {
    return SharedKvStore.open(this, name)
}
