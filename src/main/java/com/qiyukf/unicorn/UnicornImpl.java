package com.qiyukf.unicorn;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * The chat copy's access to the SDK's state: the options that the app handed to Unicorn.init.
 */
public class UnicornImpl {
    public static YSFOptions getOptions() {
        return Unicorn.getOptions();
    }
}
