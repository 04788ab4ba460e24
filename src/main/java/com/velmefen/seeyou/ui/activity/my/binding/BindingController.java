/*
 * Keeps the signed-in user's third-party bindings in local preferences. requestBindingInfo runs
 * the server request as a ThreadUtil task, then parses the JSON reply in onFinish: the qq, sina
 * and wechat tokens are saved when found and cleared when their key is absent, phone and
 * main-account details are stored, and the login name is set from whichever entry matches the
 * current login type. A callback and a NamedEvent follow. The class also toggles the soft keyboard
 * after a delay and stores a per-login-type contact-upload flag.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;
import android.os.Handler;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.my.binding.model.UserBo;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingController {
	/**
	 * Token type codes; the same numbers 1 and 2 are passed to UserBo.transToken below for sina
	 * and wechat, while qq uses 4.
	 */
	public static final int TYPE_SINA = 1;
	public static final int TYPE_WECHAT = 2;
	@Deprecated
	public static final int TYPE_EMAIL = 3;
	/**
	 * Application context set by the constructor; ToggleInputMethodTask reads it to get the input
	 * method service.
	 */
	Context context;
	private final String phoneFileName = "collect_phone_file_name";
	private static final String TAG = "BindingController";

	private static BindingController instance;

	/**
	 * Lazily creates one shared instance from the application context; later calls return that
	 * instance and ignore the context they pass.
	 */
	public static BindingController getInstance(Context context) {
		if (instance == null) {
			instance = new BindingController(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Keeps the application context rather than the given one, so the controller does not hold on
	 * to an activity.
	 */
	public BindingController(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 请求服务端，获取第三方账号绑定信息
	 */
	public void requestBindingInfo(final Context context, final Callback listener) {
		// onExcute performs the request; its return value arrives as data in onFinish, where all
		// preference updates are made.
		ThreadUtil.addTaskWithLoading(context, false, "", new ThreadUtil.ITasker() {

			@Override
			public Object onExcute() {
				return AccountManager.getInstance().requestUserBindInfo(BindingController.this.context);
			}

			@Override
			public void onFinish(Object data) {

				HttpResult result = (HttpResult) data;
				// A null result or a failed request ends here silently: no preferences change, the
				// callback is not called and no event is posted.
				if (result == null) {
					return;
				}
				if (result.isSuccess()) {
					String mJsonString = result.getResult().toString();
					LogUtils.i(TAG, mJsonString);
					try {
						JSONObject root = new JSONObject(mJsonString);
						// name holds the phone number when the reply has one and stays empty
						// otherwise; it feeds the phone main-account name and the phone login
						// name.
						String name = "";
						// Each token starts as a new Token; if its key is missing or not parsed,
						// that default Token's name is what the main-account and login-name steps
						// below use.
						Token qqToken = new Token();
						Token xinlangToken = new Token();
						Token weixinToken = new Token();
						AccountPreferences accountPreferences = AccountPreferences.getInstance(BindingController.this.context);
						ConfigPreferences configPreferences = ConfigPreferences.getInstance(BindingController.this.context);

						// 保存myId 到Preferences
						configPreferences.setMyId(root.optString("myid"));

						// 用户不同登录方式的信息解析
						if (root.has("qq")) {
							// 获取qq相关
							JSONObject jo = root.optJSONObject("qq");
							// A qq value that is not a JSON object is neither saved nor cleared.
							if (jo != null) {
								qqToken = UserBo.transToken(jo, 4);
								// 将updtea token值写入配置文件
								qqToken.save(context);
							}
						} else {
							// 解绑了qq
							configPreferences.getToken(4).clear(BindingController.this.context);
						}
						if (root.has("sina")) {
							// getJSONObject throws when sina is not an object, which skips all
							// later parsing through the outer catch; an object without id is
							// neither saved nor cleared.
							JSONObject jo2 = root.getJSONObject("sina");
							if (jo2.has("id")) {
								xinlangToken = UserBo.transToken(jo2, 1);
								// 将updtea token值写入配置文件
								xinlangToken.save(context);
							}
						} else {
							// 解绑了新浪
							configPreferences.getToken(1).clear(BindingController.this.context);
						}
						if (root.has("wechat")) {
							JSONObject jo3 = root.getJSONObject("wechat");
							// Unlike qq and sina, wechat is converted and saved without checking
							// its contents.
							weixinToken = UserBo.transToken(jo3, 2);
							weixinToken.save(context);
						} else {
							// 解绑了微信
							configPreferences.getToken(2).clear(BindingController.this.context);
						}
						// 更新手机绑定信息 -BEGIN-
						String nationCode = "";// 手机区号
						// Phone values are written only when present; an absent phone key leaves
						// the previously stored values as they are.
						if (root.has("phone")) {
							name = root.optString("phone");
							nationCode = root.optString("nation_code");
							configPreferences.setPhoneBinding(name);
							configPreferences.setPhoneBindingNationCode(nationCode);
						}
						if (root.has("complete-phone")) {
							String completePhone = root.optString("complete-phone");
							if (!StringUtils.isEmpty(completePhone)) {
								// The complete phone arrives encoded and is stored after
								// ByteCodec.decode; an empty value is skipped.
								completePhone = new String(ByteCodec.decode(completePhone));
								configPreferences.setCompletePhoneBinding(completePhone);
							}
						}
						if (root.has("main")) {
							// This inner catch keeps a bad main value from aborting the login-name
							// update that follows.
							try {
								JSONObject jo3 = root;
								String main = jo3.optString("main");
								if (main.equals("qq")) { // 主帐号为QQ
									configPreferences.setMainAccount("qq");
									configPreferences.setMainAccountName(qqToken.name);
								} else if (main.equals("wechat")) { // 主帐号为微信
									configPreferences.setMainAccount("wechat");
									configPreferences.setMainAccountName(weixinToken.name);
								} else if (main.equals("sina")) { // 主帐号为新浪
									configPreferences.setMainAccount("sina");
									configPreferences.setMainAccountName(xinlangToken.name);
								} else if (main.equals("phone")) { // 主帐号为手机号
									configPreferences.setMainAccount("phone");
									configPreferences.setMainAccountName(name);
								} else { // 主帐号为邮箱
									JSONObject mainjob = root.getJSONObject("main");
									String email = mainjob.optString("username");
									boolean c = email.contains("@");
									// A username without @ leaves the main account unchanged.
									if (c) {
										configPreferences.setNameEmail(email);
										configPreferences.setMainAccountName(email);
										configPreferences.setMainAccount("email");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 更新手机绑定信息 -END-
						switch (accountPreferences.getUserLoginType()) {
							case "phone":
								accountPreferences.setUserLoginName(name);
								break;
							case "email":
								accountPreferences.setUserLoginName(configPreferences.getNameEmail());
								break;
							case "qq":
								accountPreferences.setUserLoginName(qqToken.name);
								break;
							case "sina":
								accountPreferences.setUserLoginName(xinlangToken.name);
								break;
							case "wechat":
								accountPreferences.setUserLoginName(weixinToken.name);
								break;
							default:
								accountPreferences.setUserLoginName("");
								break;
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}

					// 成功，不一定要回调的
					Callback c = listener;
					if (c != null) {
						c.call();
					}
					EventBus.getDefault().post(new NamedEvent("getUserBindingInfo", mJsonString));
				}
			}
		});
	}

	/**
	 * 延迟500毫秒，切换软键盘显示
	 */
	public void showSoftInputDelayed() {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new ToggleInputMethodTask(this), 500L);
	}

	/**
	 * 设置是否上传通讯录
	 */
	public void setUploadedContact(boolean mIsUpload) {
		// The key includes the current login type, so each login type keeps its own upload flag.
		String key = "isuploadcontact_" + UserController.getInstance().getLoginType(context);
		LogUtils.s(TAG, "setUploadedContact:" + mIsUpload + "        key:" + key);
		PreferenceHelper.saveBoolean(context, key, mIsUpload);
	}

}
