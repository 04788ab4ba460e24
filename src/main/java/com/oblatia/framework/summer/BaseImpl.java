package com.oblatia.framework.summer;

/** Base of the generated stubs in summer.data.impl that forward a protocol to its BaseMethod. */
public class BaseImpl {
}
