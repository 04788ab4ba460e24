/*
 * Moves account data from older storage into the current stores. migrateLegacyTokens reads old
 * JSON tokens from the "saver" preferences under keys s2, s4 and s1, converts each to the current
 * Token, saves it and deletes the old key. It then sets a flag in AccountPreferences so the loop
 * never runs again. scheduleBindingSync, for a user who is already logged in, posts a delayed
 * binding-info request and then sets its own "hasMigrate" flag. Both methods use the application
 * context captured by the first getInstance call.
 */
package com.velmefen.seeyou.account.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.storage.PreferenceHelper;

/**
 * 账号相关偏好设置的迁移管理类
 */
public class AccountMigrator {

	/**
	 * Set only in getInstance, so every instance method relies on getInstance having run, which is
	 * the only way callers obtain an instance.
	 */
	private static Context context;
	private static AccountMigrator instance;

	public static AccountMigrator getInstance() {
		if (instance == null) {
			context = FrameworkApplication.getContext();
			instance = new AccountMigrator();
		}
		return instance;
	}

	/**
	 * 迁移遗留token数据
	 */
	private void migrateLegacyToken(final int type) {
		// A parse or save failure is printed and swallowed. The old key then stays, but
		// migrateLegacyTokens still sets the migrated flag, so the token is not tried again.
		try {
			Token localToken = new Token();
			SharedPreferences localSharedPreferences = context
					.getSharedPreferences("saver", 0);
			String tokenStr = localSharedPreferences.getString("s" + type, "");
			if (!TextUtils.isEmpty(tokenStr)) {
				Token token = copyTokenFields(localToken,JSON.parseObject(tokenStr,Token.TokenOld.class));
				token.save(context);
				// Removed only after save returns, so a failed save never deletes the only copy.
				localSharedPreferences.edit().remove("s" + type).apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps old field names onto new ones, for example expires_in to expires and access_token to
	 * token; fields not listed keep the new Token's defaults.
	 */
	private static Token copyTokenFields(Token token,Token.TokenOld tokenOld){
		token.uid = tokenOld.uid;
		token.expires = tokenOld.expires_in;
		token.gender = tokenOld.gender;
		token.name = tokenOld.name;
		token.token = tokenOld.access_token;
		token.unionid = tokenOld.unionid;
		return token;
	}

	/**
	 * 迁移遗留token数据
	 */
	public void migrateLegacyTokens() {
		AccountPreferences sap = AccountPreferences.getInstance(context);
		if (!sap.isUserMigrated()) {
			// Each type is handled separately; an error in one does not stop the others, because
			// migrateLegacyToken catches its own exceptions.
			int[] temp = {2, 4, 1};
			for (int p : temp) {
				migrateLegacyToken(p);
			}
			sap.setUserMigrate(true);
		}
	}

	/**
	 * 延迟同步账号绑定信息
	 */
	public void scheduleBindingSync() {
		// The sync is scheduled only when a login exists and the flag is unset, so a fresh install
		// or a second launch does nothing.
		boolean isLoginOld = UserController.getInstance().isLoggedIn(context);
		boolean hasMigrate = PreferenceHelper.getBoolean(context, "hasMigrate", false);
		if (isLoginOld && !hasMigrate) {
			// A Handler created with no arguments binds to the calling thread's Looper, so this
			// must be called on a thread that has one, normally the main thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 迁移后对绑定关系进行同步
					BindingController.getInstance(context).requestBindingInfo(context, null);
					// Written right after requestBindingInfo returns, so later launches skip the
					// sync.
					PreferenceHelper.putBoolean(context, "hasMigrate", true);
				}
			}, 5000L);
		}
	}

}
