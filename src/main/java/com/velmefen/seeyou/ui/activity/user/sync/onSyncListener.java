package com.velmefen.seeyou.ui.activity.user.sync;

import android.app.Activity;

/** What the sync screen does once the account's data has synced, and before a recovery starts. */
public interface onSyncListener {
    void onSyncSuccess(Activity activity);

    void clearSyncCalendar();
}
