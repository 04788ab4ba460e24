package com.oblatia.framework.storage;

import com.oblatia.framework.cache.CacheStore;

/** Objects kept on disk under a key, under the name that the ad reports use: see CacheStore. */
public class ObjectStorage extends CacheStore {
}
