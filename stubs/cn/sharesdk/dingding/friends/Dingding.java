// Stand-in for ShareSDK's Dingding platform (Mob; not served by a registry): see Platform.
package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

public class Dingding extends Platform {
    public static final String NAME = "Dingding";

    @Override
    public String getName() {
        return NAME;
    }
}
