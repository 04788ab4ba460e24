package com.oblatia.app.common.helper;

/** Another name of the open times; time.OpenTimeUtil holds them. */
public class OpenTimeUtil extends com.oblatia.app.common.time.OpenTimeUtil {
}
