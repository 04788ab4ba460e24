package com.oblatia.framework.share.sdk.utils;

/** The share logger under the name this package's callers use. */
public class ShareLogger extends com.oblatia.framework.share.sdk.log.ShareLogger {
}
