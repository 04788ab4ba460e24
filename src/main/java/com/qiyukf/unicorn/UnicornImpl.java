package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.pop.POPManager;

/**
 * The chat copy's access to the SDK's state: the context and options that the app handed to Unicorn.init.
 */
public class UnicornImpl {
    private static final POPManager POP_MANAGER = new POPManager();

    public static Context getContext() {
        return Unicorn.getContext();
    }

    public static YSFOptions getOptions() {
        return Unicorn.getOptions();
    }

    public static POPManager getPOPManager() {
        return POP_MANAGER;
    }
}
