/*
 * Lazily built singleton that owns the single vivo adapter and reports this channel's push type,
 * 6, which is passed with every registration callback and click broadcast in this module.
 */
package com.oblatia.vivopushsdk.helper;

import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.controller.BasePushAdapterHelper;
import com.oblatia.vivopushsdk.adapter.VivoPushAdapter;

public class VivoPushAdapterHelper extends BasePushAdapterHelper{
	
	private VivoPushAdapter adapter;
	
    private static class InstanceHolder {
        static VivoPushAdapterHelper instance = new VivoPushAdapterHelper();
    }
    public static VivoPushAdapterHelper getInstance() {
        return InstanceHolder.instance;
    }
    @Override
    public PushAdapter getPushAdapter() {
		return adapter;
	}

	@Override
	public synchronized void initAdapter() {
		// Synchronized so concurrent calls create at most one adapter; getPushAdapter returns null
		// until this has run.
		if(adapter == null){
			adapter = new VivoPushAdapter();
		}
	}
	
    private VivoPushAdapterHelper() {
    }

	@Override
	public int getPushChangeType() {
		return 6;
	}
}
