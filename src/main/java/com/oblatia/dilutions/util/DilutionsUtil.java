package com.oblatia.dilutions.util;

/** Another name of the router's parsing helpers. */
public class DilutionsUtil extends com.oblatia.dilutions.utils.DilutionsUtil {
}
