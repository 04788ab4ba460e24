/*
 * Static holder for the IDeprecatedAb implementation. It is loaded lazily through ImplLoader on
 * the first instance call and kept in a volatile field for reuse.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IDeprecatedAb;

@Keep
public class DeprecatedAb {
    @Nullable
    private static volatile IDeprecatedAb impl;

    private DeprecatedAb() {
        super();
    }

    /**
     * @return DeprecatedAb实现类
     */
    @NonNull
    public static IDeprecatedAb instance() {
        if (impl == null) {
            impl = ImplLoader.load(IDeprecatedAb.class);
        }
        return impl;
    }
}
