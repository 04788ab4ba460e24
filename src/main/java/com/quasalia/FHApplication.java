/*
 * Starts the app through TinkerApplication, naming the delegate application class and the Tinker
 * loader class it uses.
 */
package com.quasalia;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 通过TinkerApplication启动，便于装载Tinker
 */
public class FHApplication extends TinkerApplication {

    public FHApplication() {
        super(7,
                "com.quasalia.QuasaliaApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
