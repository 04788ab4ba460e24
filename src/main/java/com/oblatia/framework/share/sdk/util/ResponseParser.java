package com.oblatia.framework.share.sdk.util;

/** The response parser under the name this package's callers use. */
public class ResponseParser extends com.oblatia.framework.share.sdk.utils.ResponseParser {
}
