package com.oblatia.app.common.support;

/** Another name of the experiments cache; cache.AbTestCache holds it. */
public class AbTestCache extends com.oblatia.app.common.cache.AbTestCache {
}
