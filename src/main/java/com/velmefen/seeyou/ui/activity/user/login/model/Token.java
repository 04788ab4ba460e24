/*
 * Holds a social or email login's uid, name, token, expiry, gender and unionid, and saves it as
 * JSON through SerializableStore under a key built from the login type and this token's type;
 * clear blanks that entry and drops a related preference.
 */
package com.velmefen.seeyou.ui.activity.user.login.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.storage.SerializableStore;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Token implements Serializable {
	private static final long serialVersionUID = 6941941815596512584L;
	@Deprecated
	public static class TokenOld implements Serializable {
		public String name;
		public String access_token;
		public String expires_in;
		public String uid;
		public String gender;
		public String unionid;
	}
	public static final int GENDER_MAN = 1;
	public static final int GENDER_WOMEN = 0;
	
	@Retention(RetentionPolicy.SOURCE)
	public @interface TYPE {}
	
	public static final int WEIBO = 1;// 新浪
	public static final int WEIXIN = 2;// 微信
	public static final int EMAIL = 3;// 邮箱
	public static final int QQ = 4;// QQ

	/** 用户subid */
	public String uid = "";
	/** 昵称 */
	public String name = "";
	/** token */
	public String token = "";
	/** 过期时间 */
	public String expires = "";
	/** 用户性别( 0:女 1：男) */
	public String gender = GENDER_WOMEN + "";
	/** 用户unionid */
	public String unionid = "";
	/** 用户类型 1：新浪 2：微信 3: 邮箱 4 : QQ */
	public int type;

	/**
	 * QQ, Weibo and WeChat map to platform names; EMAIL and any other value give an empty string.
	 */
	public static String getPlatform(int type){
		if(type == QQ){
			return "QQ";
		}else if(type == WEIBO){
			return "SinaWeibo";
		}else if(type == WEIXIN){
			return "wechat";
		}
		return "";
	}

	/**
	 * Unlike getPlatform, anything other than WEIBO or QQ, EMAIL and unknown values included,
	 * yields "wechat".
	 */
	public static String getUserType(int type){
		if (WEIBO == type) {
			return "sina";
		} else if (QQ == type) {
			return "qq";
		}
		return "wechat";
	}
	/**
	 * gender and unionid keep their defaults, "0" and an empty string.
	 */
	public Token(int type, String uid, String token, String name, String expires) {
		super();
		this.type = type;
		this.token = token;
		this.name = name;
		this.uid = uid;
		this.expires = expires;
	}

	public Token() {
	}

	/**
	 * A default-built Token has an empty uid and so reports no data.
	 */
	public boolean hasData() {
		return !TextUtils.isEmpty(uid);
	}

	public void save(Context context) {
		// The key joins "token", the current login type and this type; a login type of 2 with QQ
		// (4) gives "token24".
		SerializableStore.putString2(context, JSON.toJSONString(this),
				"token" + UserController.getInstance().getLoginType(context) + type);
	}

	public void clear(Context mContext) {
		SerializableStore.putString2(mContext, "",
				"token" + UserController.getInstance().getLoginType(mContext) + type);
		// Besides the blanked token, the "saver" preference "s" plus the type is removed, e.g.
		// "s2" for WEIXIN.
		SharedPreferences preferences = mContext.getSharedPreferences("saver", Context.MODE_PRIVATE);
        preferences.edit().remove("s" + type).apply();
    }


}
