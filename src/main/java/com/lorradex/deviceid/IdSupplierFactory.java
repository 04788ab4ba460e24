/*
 * Picks one IdSupplier for the device by testing RomChecker conditions in a fixed order and
 * returning the first match, so earlier checks win when several hold. Above Android P the search
 * always ends inside that branch, at worst with an UnsupportedIdProvider; on P and below an
 * unmatched device yields null, which callers must handle.
 */
package com.lorradex.deviceid;

import android.content.Context;
import android.os.Build;

import com.oaid.rom.RomChecker;

public final class IdSupplierFactory {

    public static IdSupplier create(Context context) {
        if (RomChecker.isCompositeServiceDevice()) {
            // On these devices the ServiceIdProvider is wrapped in a CompositeIdProvider instead
            // of being returned directly.
            return new CompositeIdProvider(new ServiceIdProvider());
        }

        if (RomChecker.isServiceDevice() && ServiceIdProvider.isAvailable()) {
            return new ServiceIdProvider();
        }


        if (VivoIdProvider.isSupportedCached()) {
            return new VivoIdProvider(context);
        }


        if (RomChecker.isSettingsDevice() && RomChecker.hasSettingsId()) {
            return new SettingsProvider();
        }


        if (RomChecker.isSettingsDevice() && !RomChecker.hasSettingsId()) {
            return new FallbackIdProvider();
        }


        if (RomChecker.usesSettingsId(context) || RomChecker.isSettingsDevice()) {
            return new SettingsProvider();
        }


        if (RomChecker.isCompositeDevice()) {
            return new CompositeIdProvider();
        }


        if (RomChecker.isRomIdDevice()) {
            return new RomIdProvider();
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (RomChecker.isAndroidQIdDevice()) {
                return new AndroidQIdProvider();
            }

            if (RomChecker.isLegacyIdDevice()) {
                return new LegacyIdProvider();
            }

            if (RomChecker.isExtraIdDevice()) {
                return new ExtraIdProvider();
            }

            if (RomChecker.isDefaultIdDevice()) {
                return new DefaultIdProvider();
            }

            // Last resort above P: the context-based provider is returned only if its own
            // isSupported check passes.
            ContextIdProvider provider = new ContextIdProvider(context);

            if (provider.isSupported(context)) {
                return provider;
            }
            return new UnsupportedIdProvider();
        }
        // Reached only on P and below.
        if (!RomChecker.isSettingsExcluded() && SettingsProvider.isAvailable(context)) {
            return new SettingsProvider();
        }

        return null;
    }

}
