package com.oblatia.framework.ui.photo.view.camera;

/**
 * constants in the scope of this package.
 */
public class BucketOverviewConstants {
	/**
	 * just a tag.
	 */
	public static final String logTag = "BucketOverviewActivity";
	/**
	 * option labels: take photo, pick from album
	 */
	public static final String optionLabelA = "拍照", optionLabelB = "从手机相册选择";
	public static final String pregnancyPaperKey = "pregrany_paper";
	/**
	 * INVALID_INDEX is negative, so it never equals FIRST_INDEX or any index counted up from it.
	 */
	public static final int INVALID_INDEX = -1, FIRST_INDEX = 1;
}
