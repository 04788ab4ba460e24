package com.oblatia.dilutions.i;

/** Another name of the router's string helpers. */
public class StringUtils extends com.oblatia.dilutions.utils.StringUtils2 {
}
