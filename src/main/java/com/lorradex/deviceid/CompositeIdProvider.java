package com.lorradex.deviceid;

import android.content.Context;

/** Asks its providers in turn and gives the first id one of them has. */
final class CompositeIdProvider implements IdSupplier {
    private final IdSupplier[] providers;

    CompositeIdProvider(IdSupplier... providers) {
        this.providers = providers;
    }

    @Override
    public IdResult fetchId(Context context) {
        for (IdSupplier provider : providers) {
            if (provider.isSupported(context)) {
                IdResult result = provider.fetchId(context);
                if (result != null && result.id != null && !result.id.isEmpty()) return result;
            }
        }
        return null;
    }

    @Override
    public boolean isSupported(Context context) {
        for (IdSupplier provider : providers) {
            if (provider.isSupported(context)) return true;
        }
        return false;
    }
}
