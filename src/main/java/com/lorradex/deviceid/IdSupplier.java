package com.lorradex.deviceid;

public interface IdSupplier {
    com.lorradex.deviceid.IdResult fetchId(android.content.Context context);
    boolean isSupported(android.content.Context context);
}
