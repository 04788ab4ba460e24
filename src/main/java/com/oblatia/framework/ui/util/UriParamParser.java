package com.oblatia.framework.ui.util;

/** The uri call's parameters in a bundle, under this package's name: see ui.uri.UriParamParser. */
public class UriParamParser extends com.oblatia.framework.ui.uri.UriParamParser {
}
