/*
 * Holds one discovery entry: id, name, target link, icon, position, two copy texts and several int
 * flags for login, red dot, click type, discovery type and read state. Nothing here validates or
 * interprets them. It implements Serializable without a serialVersionUID, so the JVM derives the
 * stream version from the class shape. Adding, removing or retyping a field changes that version,
 * and previously serialized copies will then fail to load.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/***
 * 超高返发现item数据
 * 
 */
public class FindItem implements Serializable {
	
	/**
	 * Static, so it is shared by all instances and never written during serialization.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**id***/
	private String Id;
	/**名字***/
	private String Name;
	/**点击后跳转链接****/
	private String TargetUrl;
	/**icon地址***/
	private String IconUrl;
	/**控制显示位置***/
	private int Seq;
	/**是否需要登录****/
	private int NeedLogin;
	/**默认文案****/
	private String DefaultCopy;
	/**活动文案****/
	private String ActivityCopy;
	/**活动文案里面的红点****/
	private int RedDot;
	/**处理点击事件的类型标志**/
	private int Type;
	/**小红点图片**/
	private String ImgUrl;
	/**发现类型**/
	private int FindingType;
	/**小红点消失处理**/
	private int isRead;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public String getTargetUrl() {
		return TargetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		TargetUrl = targetUrl;
	}

	public int getNeedLogin() {
		return NeedLogin;
	}

	public void setNeedLogin(int needLogin) {
		NeedLogin = needLogin;
	}

	public int getSeq() {
		return Seq;
	}

	public void setSeq(int seq) {
		Seq = seq;
	}

	public String getDefaultCopy() {
		return DefaultCopy;
	}

	public void setDefaultCopy(String defaultCopy) {
		DefaultCopy = defaultCopy;
	}

	public String getActivityCopy() {
		return ActivityCopy;
	}

	public void setActivityCopy(String activityCopy) {
		ActivityCopy = activityCopy;
	}

	public int getRedDot() {
		return RedDot;
	}

	public void setRedDot(int redDot) {
		RedDot = redDot;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getFindingType() {
		return FindingType;
	}

	public void setFindingType(int findingType) {
		FindingType = findingType;
	}

	public int getIsRead() {
		// Unlike the capitalised fields around it, this field is named isRead, so name-based
		// mapping must use that exact spelling.
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
}
