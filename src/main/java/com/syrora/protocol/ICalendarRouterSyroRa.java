package com.syrora.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Shadow of ICalendarRouterSyroRaFunction with a single query.
 */
@ProtocolShadow("ICalendarRouterSyroRaFunction")
public interface ICalendarRouterSyroRa {

    boolean isBackUpDialogShow();

}
