/*
 * Hands the shared push content provider base class the listener stored on the vivo helper
 * singleton.
 */
package com.oblatia.vivopushsdk;

import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushSdkContentProvider;
import com.oblatia.vivopushsdk.helper.VivoPushAdapterHelper;

public class VivoPushContentProvider extends PushSdkContentProvider{
	@Override
	public IPushAdapterListener getIPushAdapterListener() {
		return VivoPushAdapterHelper.getInstance().iPushAdapterListener;
	}

}
