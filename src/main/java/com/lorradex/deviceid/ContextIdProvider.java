package com.lorradex.deviceid;

import android.content.Context;

/** Stand-in for the id service that a device's own context offers, which is not here: no id is given. */
final class ContextIdProvider extends UnsupportedIdProvider {
    ContextIdProvider(Context context) {
    }
}
