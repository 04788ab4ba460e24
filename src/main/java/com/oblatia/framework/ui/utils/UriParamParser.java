package com.oblatia.framework.ui.utils;

/** The router parameter reader under this package's name: see ui.uri.UriParamParser. */
public class UriParamParser extends com.oblatia.framework.ui.uri.UriParamParser {
}
