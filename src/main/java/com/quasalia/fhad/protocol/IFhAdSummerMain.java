/*
 * Yes/no checks the ad module asks its host: ad init, search dialog, hot splash.
 */
package com.quasalia.fhad.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("IFhAdSummerMainInterface")
public interface IFhAdSummerMain {

    boolean isAllowInitAd();

    boolean isMayBeShowSearchDialog();

    boolean isAllowShowHotSplash();
}
