/*
 * Holds an ArrayList of banner entries, each an int id and an image URL; the list is null until
 * setIntrosBanners is called.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * 注册引导模块的实体 key  Data
 * 
 */
public class RegisterGuideData {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<introsBanners> introsBanners;

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<introsBanners> getIntrosBanners() {
		return introsBanners;
	}

	public void setIntrosBanners(ArrayList<introsBanners> introsBanners) {
		this.introsBanners = introsBanners;
	}
	/**
	 * Inner, non-static class, so building a banner needs an enclosing RegisterGuideData instance.
	 */
	public class introsBanners{
		private int Id;
		private String ImgUrl;
		public int getId() {
			return Id;
		}
		public void setId(int id) {
			Id = id;
		}
		public String getImgUrl() {
			return ImgUrl;
		}
		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}
	}
}
