// Stand-in for the utdid SDK's record loader (not served by a registry): it reads the record from UtdidStorage.
package com.ta.utdid2.device;

import android.content.Context;

public class UtdidRecordLoader {
    public static UtdidRecord load(Context context) {
        return new UtdidRecord(UtdidStorage.getInstance(context).getUtdid());
    }
}
