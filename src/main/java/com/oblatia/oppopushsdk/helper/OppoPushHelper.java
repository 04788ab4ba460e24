/*
 * Lazy-holder singleton that owns the single OppoPushAdapter. The adapter exists only after
 * initAdapter, so getPushAdapter returns null before that call.
 */
package com.oblatia.oppopushsdk.helper;

import com.oblatia.oppopushsdk.adapter.OppoPushAdapter;
import com.oblatia.pushsdk.controller.BasePushAdapterHelper;

public class OppoPushHelper extends BasePushAdapterHelper {

    private static class SingletonHolder {
        static OppoPushHelper instance = new OppoPushHelper();
    }

    public static OppoPushHelper getInstance() {
        return SingletonHolder.instance;
    }

    private OppoPushHelper() {
        super();
    }

    private OppoPushAdapter pushAdapter;

    @Override
    public int getPushChangeType() {
        // Passed as the type argument of every onRegSuccess and onRegFail call in OppoPushManager.
        return 4;
    }

    @Override
    public OppoPushAdapter getPushAdapter() {
        return pushAdapter;
    }

    @Override
    public synchronized void initAdapter() {
        if (pushAdapter == null) {
            pushAdapter = new OppoPushAdapter();
        }
    }

}
