package com.oblatia.dilutions.uri;

/** Another name of the module route uri builder. */
public class ModuleRequestBuilder extends com.oblatia.dilutions.builder.ModuleRequestBuilder {
}
