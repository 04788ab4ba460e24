/*
 * Opens the named preferences file in private mode, so only this app's own process can read or
 * write it.
 */
package com.oblatia.framework.share.sdk.repository;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesRepositoryFactory implements LocalRepositoryFactory {

   @Override
   public SharedPreferences openPreferences(Context context, String filename) {
      return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
   }

}
