// Stand-in for Alibaba Triver (the Taobao mini-app container; not served by a registry): no mini-app runs here; the
// registered handlers are kept.
package com.alibaba.alibctriver;

public class AlibcImageCenter {
    private static Object image;

    public static void registerImage(Object imageProxy) {
        image = imageProxy;
    }
}
