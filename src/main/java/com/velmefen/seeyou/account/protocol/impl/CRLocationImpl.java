package com.velmefen.seeyou.account.protocol.impl;

import com.quavolix.crsdk.CRController;

/** The "CRLocation" protocol: the picked city goes to the ads' controller, which sends it with every ad request. */
public class CRLocationImpl {
    public void setCityID(String cityId) {
        CRController.getInstance().setCityID(cityId);
    }
}
