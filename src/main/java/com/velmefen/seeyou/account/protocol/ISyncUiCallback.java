/*
 * Serializable "AccountSyncStub" protocol that gives sync UI code the getYuchanqi string and two
 * period duration values, each read with a Context.
 */
package com.velmefen.seeyou.account.protocol;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;

import java.io.Serializable;

@ProtocolShadow("AccountSyncStub")
public interface ISyncUiCallback extends Serializable {
    String getYuchanqi();

    int getPeriodLocationDuration(Context context);

    int getPeriodDuration(Context context);
}
