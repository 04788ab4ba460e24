/*
 * Abstract base supplying a PushAdapter and change type, plus alias removal and message-click
 * reporting, each taking a Context.
 */
package com.oblatia.pushsdk;

import android.content.Context;

public abstract class IPushAdapterListener {

	public abstract PushAdapter getAdapter();
	public abstract int getChangeType();
	public abstract void unsetAlias(Context context, String alias,
			String bindId);
	public abstract void reportMessageClicked(Context context,
			String msgData);
}
