package com.oblatia.dilutions.request;

/** Another name of the module route uri builder. */
public class ModuleRequestBuilder extends com.oblatia.dilutions.builder.ModuleRequestBuilder {
}
