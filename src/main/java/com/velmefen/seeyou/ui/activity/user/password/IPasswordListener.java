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

	/** A changed password: its new login token is already saved. */
	default void onChangeSuccess(String token) {
		onComplete();
	}

	/** A reset (forgotten) password: the account result to save and log in with. */
	default void onForgetSuccess(String result) {
		onSaveProfile(result);
	}

	/** The reset page reported failure. */
	default void onFailure() {
		onFail(null);
	}


}
