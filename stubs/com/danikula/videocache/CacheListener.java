// Stand-in for the video cache proxy (a modified copy of danikula videocache; not served by a registry): no local
// proxy runs here, so a video plays from its own URL and nothing is cached.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
