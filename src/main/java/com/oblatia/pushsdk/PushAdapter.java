/*
 * Push service contract: init with a callback, register a user, unregister.
 */
package com.oblatia.pushsdk;

import com.oblatia.pushsdk.callback.PushSdkCallback;

public interface PushAdapter {

	public abstract void init(PushSdkCallback callback);
	public abstract void registerUser(long loginUserId, boolean b);
	public abstract void unRegister();
}
