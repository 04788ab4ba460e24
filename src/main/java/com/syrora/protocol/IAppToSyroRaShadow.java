package com.syrora.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

/**
 * Shadow of the IAppToSyroRa protocol; calls go to its registered implementation.
 */
@ProtocolShadow("IAppToSyroRa")
public interface IAppToSyroRaShadow {

    void postOutAppGiftInfo(Map<String, Object> giftParams);

    String getGwWebQuasaLiaOrderDelHost();

    void checkOutAppGiftDialogToHotStart(Activity context);

    void handleMspnPush(String json);
}
