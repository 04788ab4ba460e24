/*
 * Defines a key-value store handle for strings, ints and longs. Each read takes a default for a
 * missing key. Each write returns a SharedPreferences.Editor, so callers handle writes through the
 * same editor type that Android preferences use.
 */
package com.valdanor.pinduoduo.oaid.interfaces.mmkv;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@Keep
public interface IMMKV {
    /**
     * The one-argument read still declares a non-null result, so a missing key yields a string
     * rather than null.
     */
    @NonNull
    String getString(@NonNull String key);

    @NonNull
    String getString(@NonNull String key, @Nullable String defValue);

    @NonNull
    SharedPreferences.Editor putString(@NonNull String key, @Nullable String value);

    int getInt(@NonNull String key, int defValue);

    @NonNull
    SharedPreferences.Editor putInt(@NonNull String key, int value);

    long getLong(@NonNull String key, long defValue);

    @NonNull
    SharedPreferences.Editor putLong(@NonNull String key, long value);
}
