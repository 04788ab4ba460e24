package com.lorradex.deviceid;

import android.content.Context;

/** A device whose advertising id cannot be read: it has none to give. */
class UnsupportedIdProvider implements IdSupplier {
    @Override
    public IdResult fetchId(Context context) {
        return null;
    }

    @Override
    public boolean isSupported(Context context) {
        return false;
    }
}
