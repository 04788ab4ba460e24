package com.oblatia.sdk.common.cache;

/**
 * Generator of file names for cache entries
 *
 */
public interface FileNameGenerator {

    /**
     * Generates a file name for the given URI.
     *
     * @param uri Original URI
     * @return File name for the cache entry
     */
    String generate(String uri);
}
