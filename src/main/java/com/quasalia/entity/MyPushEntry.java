/*
 * Wraps a push message's payload in a nested Data object carrying return text, show text and an
 * image URL, alongside whatever BaseEntry supplies; data stays null until setData is called.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 我的推送内容
 * 
 * 
 */
public class MyPushEntry extends BaseEntry implements Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 2133893053638728384L;
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Inner, non-static class, so each instance needs an enclosing MyPushEntry (entry.new Data()),
	 * and serializing a Data also writes out that enclosing entry.
	 */
	public class Data implements Serializable {

		private String ReturnText;
		private String ShowText;
		private String ImgUrl;

		public String getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}

		public String getReturnText() {
			return ReturnText;
		}

		public void setReturnText(String returnText) {
			ReturnText = returnText;
		}

		public String getShowText() {
			return ShowText;
		}

		public void setShowText(String showText) {
			ShowText = showText;
		}

	}
}
