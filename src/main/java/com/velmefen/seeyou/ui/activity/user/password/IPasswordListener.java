package com.velmefen.seeyou.ui.activity.user.password;

/**
 * These are the callbacks PasswordResetManager invokes for results of the password pages.
 */
public interface IPasswordListener {
	/**
	 * 保存个人资料
	 */
	void onSaveProfile(String result);

	/**
	 * 用户cancel
	 */
	void onCancel();

	void onComplete();

	/**
	 * 失败
	 */
	void onFail(String result);


}
