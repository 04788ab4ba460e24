/*
 * Keeps per-user configuration in a preference file named "config_user" plus a number. At first
 * access the number is the current login type; later it is the id passed to selectConfig.
 * Constructing the singleton first runs the legacy token migration. Tokens and the server's
 * account result are read through the static SerializableStore rather than this store's getters,
 * and parsed with fastjson or org.json. A failed parse falls back to a new Token or to null.
 */
package com.velmefen.seeyou.account.prefs;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.storage.SerializableStore;

import org.json.JSONObject;

/**
 * 应用配置存储
 */
public class ConfigPreferences extends PreferenceStore {

	public static final String PREFS_NAME = "config_user";
	private final Context mContext;
	private static ConfigPreferences instance;

	public ConfigPreferences(Context context) {
		super(context);
		this.mContext = context;
		// Runs inside the constructor, before getInstance sets the file name; the migration writes
		// through AccountPreferences and Token.save, not through this instance.
		migrateLegacyConfig();
	}

	public static ConfigPreferences getInstance(Context context) {
		synchronized (ConfigPreferences.class) {
			if (instance == null) {
				Context app = context.getApplicationContext();
				instance = new ConfigPreferences(app);
				// For login type 2 the first file used is "config_user2".
				int loginType = UserController.getInstance().getLoginType(app);
				instance.setPrefName(PREFS_NAME + loginType);
			}
		}
		return instance;
	}

	@Deprecated
	public void migrateLegacyConfig() {
		AccountMigrator.getInstance().migrateLegacyTokens();
	}

	public void selectConfig(int userId) {
		// Changes the shared singleton's file, not this object's: after selectConfig(123), every
		// getter and setter of the singleton uses "config_user123".
		instance.setPrefName(PREFS_NAME + userId);
	}

	public String getUserMyId() {
		// Stored in PreferenceHelper's common store, so it does not follow the selected user file.
		return PreferenceHelper.getString("user_myid", mContext);
	}

	public void setMyId(String myId) {
		PreferenceHelper.putString("user_myid", myId, mContext);
	}

	/**
	 * 获取用户token
	 * 
	 * @return 返回用户的token
	 */
	public Token getToken(int type) {
		// 根据用户loginType拿到对应的token
		int loginType = UserController.getInstance().getLoginType(mContext);
		// The key joins the login type and the requested type: login type 2 with type 1 gives
		// "token21".
		String tokenJson = SerializableStore.getString2(mContext, "token"
				+ loginType + type);
		// 获取解析的token字符串
		Token token = null;
		try {
			token = JSON.parseObject(tokenJson, Token.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never returns null; a missing or unparsable entry yields an empty Token.
		if (token == null) {
			token = new Token();
		}
		return token;
	}

	public JSONObject getAccountResult() {
		// 得到服务器返回的所有信息
		JSONObject access_result = null;
		try {
			String access_result_str = SerializableStore.getString2(mContext,
					"account_result");
			// A parse failure, or an account result with no "user" object, leaves null, which
			// getMode handles.
			access_result = new JSONObject(access_result_str);
			access_result = access_result.optJSONObject("user");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return access_result;
	}

	public String getUserIdToken() {
		return getString("user_Id_token", "");
	}

	public String getUserIdVirtualToken() {
		return getString("user_Id_virtual_token", "");
	}

	public void setUserIdToken(String token) {
		putString("user_Id_token", token);
	}

	public void setUserIdVirtualToken(String token) {
		putString("user_Id_virtual_token", token);
	}

	/**
	 * 获取用户账号模式
	 * 
	 * @return 返回用户的mode
	 */
	public int getMode() {
		JSONObject accountResult = getAccountResult();
		// 无账号信息时按默认值处理
		int mode = accountResult == null ? 0 : accountResult.optInt("mode");
		return mode;
	}

	public String getAvatarThird(int type) {
		return getString("avatar_third_" + type, "");
	}

	public void setAvatarThird(int type,String avatar) {
		putString("avatar_third_" + type, avatar);
	}

	/**
	 * 完整绑定手机号标记
	 */
	public String getCompletePhoneBinding() {
		return getString("user_complete_phone_binding", "");
	}


	public void setCompletePhoneBinding(String isCompletePhoneBinding) {
		putString("user_complete_phone_binding", isCompletePhoneBinding);
	}

	/**
	 * 主账号名称
	 * */
	public String getMainAccountName() {
		return getString("user_main_account_name", "");
	}

	public void setMainAccountName(String mainAccountName) {
		putString("user_main_account_name", mainAccountName);
	}

	/**
	 * 主账号
	 * */
	public String getMainAccount() {
		return getString("user_main_account", "");
	}

	public void setMainAccount(String mainAccount) {
		putString("user_main_account", mainAccount);
	}

	/**
	 * 获取用户名邮箱
	 * */
	public String getNameEmail() {
		return getString("user_name_email", "");
	}


	public void setNameEmail(String nameMail) {
		putString("user_name_email", nameMail);
	}
	/**
	 * 获取绑定的手机号
	 * */

	public String getPhoneBinding() {
		return getString("user_phone_binding", "");
	}

	public void setPhoneBinding(String phoneBindingNumber) {
		putString("user_phone_binding", phoneBindingNumber);
	}

	/**
	 * 获取绑定手机号的区号
	 * */
	public String getPhoneBindingNationCode() {
		return getString("user_phone_binding_nation_code", "");
	}

	public void setPhoneBindingNationCode(String nation_code) {
		putString("user_phone_binding_nation_code", nation_code);
	}


	public void clearConfig() {
		// 重置所有表
		clear2();
		// The order matters: the current file is cleared, then file 0 is selected, so the
		// isDataMoved flag is written into "config_user0" rather than the cleared file.
		selectConfig(0);
		putBoolean2("isDataMoved", true);
	}

}
