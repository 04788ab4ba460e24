package com.velmefen.seeyou.account.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * What the city page tells the ads' location module (protocol name "CRLocation"): the city that the
 * user picked on the home page.
 */
@ProtocolShadow("CRLocation")
public interface ICRLocation {
    void setCityID(String cityId);
}
