package com.oblatia.dilutions.util;

/** Another name of the module route uri builder. */
public class ModuleRequestBuilder extends com.oblatia.dilutions.builder.ModuleRequestBuilder {
}
