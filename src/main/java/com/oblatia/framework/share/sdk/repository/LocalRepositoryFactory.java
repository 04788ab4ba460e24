package com.oblatia.framework.share.sdk.repository;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens the local key-value store of the share SDK under a file name. */
public interface LocalRepositoryFactory {
    SharedPreferences openPreferences(Context context, String filename);
}
