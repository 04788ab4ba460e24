/*
 * Holds the table of account-related endpoints. Each one is a static AccountUrl built when the
 * class initialises, from a HostConfig host getter, a path and an integer method code that goes
 * unchanged to ApiBase. Five hosts are used: users, data, view, hawkeye and verify, and the host
 * strings are fetched once, at that moment. Callers pick an entry by its field and hand it to
 * request code; the class adds nothing beyond the ApiBase constructor. Several paths appear more
 * than once with different codes, for example /v2/phone with 1 and 2, /me with 0 and 2, and
 * /address with 1 and 2. So the field, not the path, names an operation.
 */
package com.velmefen.seeyou.account.api;

import com.oblatia.framework.http.host.ApiBase;
import com.oblatia.framework.ui.http.HostConfig;

/**
 * Each entry is a shared mutable static, so reassigning a field changes it for every caller that
 * reads it afterwards.
 */
public class AccountUrl extends ApiBase {
	// 邮箱登录
	public static AccountUrl userLogin = new AccountUrl(HostConfig.getUsersHost(), "/v2/userlogin", 1);
	// 登录方式
	public static AccountUrl loginWay = new AccountUrl(HostConfig.getUsersHost(), "/v3/login_way", 1);
	// 登录
	public static AccountUrl login = new AccountUrl(HostConfig.getUsersHost(), "/v2/logins", 1);
	// 发送手机验证码
	public static AccountUrl smsCode = new AccountUrl(HostConfig.getUsersHost(), "/v2/sms_code", 1);
	// 可疑登录校验
	public static AccountUrl suspicious = new AccountUrl(HostConfig.getUsersHost(), "/v3/suspicious", 0);
	// 注册
	public static AccountUrl register = new AccountUrl(HostConfig.getUsersHost(), "/reg", 1);
	// 登出
	public static AccountUrl logout = new AccountUrl(HostConfig.getUsersHost(), "/v2/logout", 1);
	// 未登录
	public static AccountUrl noLogin = new AccountUrl(HostConfig.getUsersHost(), "/nologin", 1);
	/**
	 * Built from the same host, path and method code as login; only the object identity differs,
	 * so code comparing references can tell a retried login from a first one.
	 */
	public static AccountUrl loginsRetry = new AccountUrl(HostConfig.getUsersHost(), "/v2/logins", 1);
	// 忘记账号
	public static AccountUrl forgetAccount = new AccountUrl(HostConfig.getUsersHost(), "/forget_account", 1);
	// 手机账号
	public static AccountUrl mobileAccount = new AccountUrl(HostConfig.getUsersHost(), "/mymobile_account", 0);
	// 找回密码
	public static AccountUrl retrievePassword = new AccountUrl(HostConfig.getUsersHost(), "/retrieve_pass", 1);
	// 头像
	public static AccountUrl image = new AccountUrl(HostConfig.getUsersHost(), "/v2/image", 1);
	// 头像
	public static AccountUrl imageAlt = new AccountUrl(HostConfig.getUsersHost(), "/v2/image", 0);
	// 获取用户绑定信息
	public static AccountUrl userBindInfo = new AccountUrl(HostConfig.getUsersHost(), "/getUserBindInfo", 0);
	// 手机号
	public static AccountUrl phone = new AccountUrl(HostConfig.getUsersHost(), "/v2/phone", 1);
	// 更新手机号
	public static AccountUrl phoneUpdate = new AccountUrl(HostConfig.getUsersHost(), "/v2/phone", 2);
	// 获取个人信息
	public static AccountUrl me = new AccountUrl(HostConfig.getUsersHost(), "/me", 0);
	// 更新个人信息
	public static AccountUrl meUpdate = new AccountUrl(HostConfig.getUsersHost(), "/me", 2);
	// 解绑
	public static AccountUrl unbindAct = new AccountUrl(HostConfig.getUsersHost(), "/v3/unbind_act", 1);
	// 获取App更新
	public static AccountUrl appUpdates = new AccountUrl(HostConfig.getDataHost(), "/app-updates", 0);
	// App描述
	public static AccountUrl appDesc = new AccountUrl(HostConfig.getDataHost(), "/v3/app_desc", 0);
	// 上传头像凭证
	public static AccountUrl avatarToken = new AccountUrl(HostConfig.getUsersHost(), "/avatar_token", 0);
	// 地址
	public static AccountUrl address = new AccountUrl(HostConfig.getUsersHost(), "/v2/address", 0);
	// 地址更新
	public static AccountUrl addressUpdate = new AccountUrl(HostConfig.getUsersHost(), "/address", 2);
	// 地址保存
	public static AccountUrl addressSave = new AccountUrl(HostConfig.getUsersHost(), "/address", 1);
	// 记录DeviceId到服务器
	public static AccountUrl deviceId = new AccountUrl(HostConfig.getDataHost(), "/users/me/device_id", 2);
	// 查询医院
	public static AccountUrl hospitals = new AccountUrl(HostConfig.getDataHost(), "/gethospitals", 0);
	public static AccountUrl xcpm = new AccountUrl(HostConfig.getUsersHost(), "/xcpm", 0);
	// 重置密码
	public static AccountUrl resetPassword = new AccountUrl(HostConfig.getUsersHost(), "/reset-password", 0);
	// 修改密码
	public static AccountUrl changePassword = new AccountUrl(HostConfig.getUsersHost(), "/change-password", 0);
	// 邮箱找回密码页 (FindPasswordByEmailActivity; the path follows the name and must be checked against the server)
	public static AccountUrl findPasswordByEmail = new AccountUrl(HostConfig.getUsersHost(), "/find-password", 0);
	// 用户协议
	public static AccountUrl userAgreement = new AccountUrl(HostConfig.getViewHost(), "/help/user_agreement_protocol.html", 2);
	// 免责声明
	public static AccountUrl disclaimer = new AccountUrl(HostConfig.getViewHost(), "/help/disclaimer.html", 2);
	// 设备信息
	public static AccountUrl deviceInformation = new AccountUrl(HostConfig.getHawkeyeHost(), "/device-information", 1);
	// 问题反馈
	public static AccountUrl questionReport = new AccountUrl(HostConfig.getDataHost(), "/question_report", 0);
	/**
	 * Same path as questionReport but with method code 1 instead of 0, so the fetch and the submit
	 * are separate entries.
	 */
	public static AccountUrl questionReportSubmit = new AccountUrl(HostConfig.getDataHost(), "/question_report", 1);
	// 帐号、数据安全
	public static AccountUrl protect = new AccountUrl(HostConfig.getUsersHost(), "/v2/protect", 0);
	/**
	 * The only entry in this table with method code 3; it shares /v2/protect with protect, which
	 * uses 0.
	 */
	public static AccountUrl protectSettings = new AccountUrl(HostConfig.getUsersHost(), "/v2/protect", 3);
	// 用户设置
	public static AccountUrl userSettings = new AccountUrl(HostConfig.getUsersHost(), "/usersettings", 2);
	// 用户等级
	public static AccountUrl userRank = new AccountUrl(HostConfig.getUsersHost(), "/userrank", 2);
	// 刷新token
	public static AccountUrl refresh = new AccountUrl(HostConfig.getUsersHost(), "/v2/refresh", 1);
	// 设备校验
	public static AccountUrl dnaValidate = new AccountUrl(HostConfig.getVerifyHost(), "/dna/validate", 0);
	// 校验
	public static AccountUrl verify = new AccountUrl(HostConfig.getVerifyHost(), "/verify", 0);
	// 修改手机号
	public static AccountUrl phoneChange = new AccountUrl(HostConfig.getVerifyHost(), "/phone/change", 0);
	// 注销
	public static AccountUrl logoutRemote = new AccountUrl(HostConfig.getVerifyHost(), "/logout", 0);
	// 修改密码
	public static AccountUrl passwordChange = new AccountUrl(HostConfig.getVerifyHost(), "/password/change", 0);
	// 校验查询
	public static AccountUrl validateFind = new AccountUrl(HostConfig.getVerifyHost(), "/validate/find", 0);
	// 初始化
	public static AccountUrl init = new AccountUrl(HostConfig.getUsersHost(), "/v2/init", 0);
	// 帮助
	public static AccountUrl help = new AccountUrl(HostConfig.getViewHost(), "/help", 0);
	// 手机绑定信息查询
	public static AccountUrl phoneBind = new AccountUrl(HostConfig.getUsersHost(), "/v2/phone_bind", 0);
	// 手机绑定提交
	public static AccountUrl phoneBindSubmit = new AccountUrl(HostConfig.getUsersHost(), "/v2/phone_bind", 1);
	// 账号风险
	public static AccountUrl risk = new AccountUrl(HostConfig.getUsersHost(), "/v2/risk", 1);
	// 验证面板
	public static AccountUrl validatePanel = new AccountUrl(HostConfig.getVerifyHost(), "/validate/panel", 1);
	/**
	 * Uses method code 0 on the users host; no other entry in this table uses the /v2/sec path.
	 */
	public static AccountUrl security = new AccountUrl(HostConfig.getUsersHost(), "/v2/sec", 0);
	// 一键登录
	public static AccountUrl onekeyXw = new AccountUrl(HostConfig.getUsersHost(), "/v3/onekey/xw", 1);
	// 手机绑定提交
	public static AccountUrl phoneBindAct = new AccountUrl(HostConfig.getUsersHost(), "/v3/phone_bind_act", 1);
	// 用户绑定提交
	public static AccountUrl bindAct = new AccountUrl(HostConfig.getUsersHost(), "/v3/bind_act", 1);
	// 手机绑定信息
	public static AccountUrl phoneBindInfo = new AccountUrl(HostConfig.getUsersHost(), "/v3/phone_bind_info", 0);
	// 绑定信息
	public static AccountUrl bindInfo = new AccountUrl(HostConfig.getUsersHost(), "/v3/bind_info", 0);

	//获取字段返回的userlogin
	public static AccountUrl userLoginResp = new AccountUrl(HostConfig.getUsersHost(), "/v3/userlogin_resp", 1);
	//获取字段返回的login
	public static AccountUrl loginsResp = new AccountUrl(HostConfig.getUsersHost(), "/v3/logins_resp", 1);
	
	/**
	 * The method code is not checked here. Its meaning is defined by ApiBase, so a new entry must
	 * use a code that ApiBase accepts.
	 */
	// The five below are used by AccountManager / BindingPhoneDetailManager but absent from this
	// table; their paths follow the method names and must be checked against the server.
	public static AccountUrl onekeyLogin = new AccountUrl(HostConfig.getUsersHost(), "/v3/onekey", 1);
	/**
	 * Shares the users host and method code 0 with me and init; the path is the only difference.
	 */
	public static AccountUrl messageList = new AccountUrl(HostConfig.getUsersHost(), "/v2/messages", 0);
	/**
	 * Same host and code pattern as bindInfo, but on its own /v3/bind_platform path.
	 */
	public static AccountUrl bindPlatform = new AccountUrl(HostConfig.getUsersHost(), "/v3/bind_platform", 0);
	/**
	 * Uses method code 1, like the other /v3 submit entries on the users host.
	 */
	public static AccountUrl accountToken = new AccountUrl(HostConfig.getUsersHost(), "/v3/account_token", 1);
	/**
	 * The field name does not match its /v3/bind_check path; callers must refer to it as
	 * emptyParams.
	 */
	public static AccountUrl emptyParams = new AccountUrl(HostConfig.getUsersHost(), "/v3/bind_check", 1);
	// The server's time (its reply data holds "timestamp"), which the token refresher reads; path as above.
	public static AccountUrl serverTime = new AccountUrl(HostConfig.getUsersHost(), "/v2/timestamp", 0);

	/**
	 * Public, so other modules can declare endpoints the same way; all three arguments go to
	 * ApiBase with no checks or changes here.
	 */
	public AccountUrl(String host, String uri, int method) {
		super(host, uri, method);
	}

}
