// Stand-in for the UT analytics device id (not served by a registry): it hands on to the utdid copy in the tree.
package com.ut.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}
