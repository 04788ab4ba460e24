/*
 * Moves a stored user id and virtual user id, with their tokens, from PreferenceHelper's common
 * store into AccountPreferences and ConfigPreferences. A "hasMigrate" flag in a default
 * PreferenceStore makes it run once. Empty and "0" ids count as absent.
 */
package com.velmefen.seeyou.account.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.PreferenceStore;

/**
 * 用户id迁移
 */
public class UserIdMigrator {

	private static Context context;
	private static UserIdMigrator instance;

	public static UserIdMigrator getInstance() {
		if (instance == null) {
			context = FrameworkApplication.getContext();
			instance = new UserIdMigrator();
		}
		return instance;
	}

	/**
	 * 迁移遗留已登录账号数据
	 */
	public void migrateUserIds() {
		AccountPreferences sap = AccountPreferences.getInstance(context);
		PreferenceStore preferenceStore = new PreferenceStore(context);
		if (!preferenceStore.getBoolean("hasMigrate", false)) {
			String userId = PreferenceHelper.getString("user_Id", context);
			String virtualUserId = PreferenceHelper.getString("user_Id_virtual", context);

			String userToken = PreferenceHelper.getString("user_Id_token", context);
			String virtualUserToken = PreferenceHelper.getString("user_Id_virtual_token", context);

			// The virtual user goes first because saveVirtualUser does nothing once a real user id
			// is stored; running saveUser first would drop it.
			if (!TextUtils.isEmpty(virtualUserId) && !"0".equals(virtualUserId)) {
				PreferenceHelper.putString("used_id_user_Id_virtual", "", context);
				PreferenceHelper.putString("user_Id_virtual_token", "", context);
				// A non-numeric id throws here and is swallowed; since the flag below is still
				// set, that id is never migrated.
				try {
					sap.saveVirtualUser(Integer.parseInt(virtualUserId),virtualUserToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
				// The old entries are blanked before parsing, so a parse failure loses the old id
				// and token.
				PreferenceHelper.putString("user_Id", "",context);
				PreferenceHelper.putString("user_Id_token", "", context);
				try {
					sap.saveUser(Integer.parseInt(userId), userToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Set whether or not any id was found, so the common store is read only once.
			preferenceStore.putBoolean2("hasMigrate", true);
		}
	}
}
