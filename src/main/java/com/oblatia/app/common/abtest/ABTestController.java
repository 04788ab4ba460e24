package com.oblatia.app.common.abtest;

/** Another name of the experiments cache; cache.AbTestCache holds it. */
public class ABTestController extends com.oblatia.app.common.cache.AbTestCache {
}
