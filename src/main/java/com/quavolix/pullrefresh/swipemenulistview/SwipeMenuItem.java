/*
 * Holds the look of one swipe-menu entry: an id, title text with its color and size, an icon, a
 * background drawable, and a width and height. The resource-based setters resolve ids through the
 * Context passed to the constructor, so that Context must stay usable for as long as those setters
 * may be called.
 */
package com.quavolix.pullrefresh.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	/**
	 * Read only by setBackgroundResource, setIconResource and setTitleFromResource.
	 */
	private Context mContext;
	private int id;
	private String title;
	private Drawable icon;
	private Drawable background;
	private int titleColor;
	private float titleSize;
	private int width;
	private int height;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public float getTitleSize() {
		return titleSize;
	}

	public Drawable getBackground() {
		return background;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}

	public void setBackgroundResource(int resId) {
		// The drawable is resolved once, at call time, and stored. Later resource or theme changes
		// do not update the stored object.
		background = mContext.getResources().getDrawable(resId);
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setIconResource(int resId) {
		icon = mContext.getResources().getDrawable(resId);
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitleFromResource(int resId) {
		// Goes through setTitle, so both ways of setting the title write the same field.
		this.setTitle(mContext.getString(resId));
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTitleColor(int color) {
		this.titleColor = color;
	}
}
