package com.velmefen.seeyou.account;

/**
 * Build constants of this module:
 * 1. package name
 * 2. build type
 * 3. debug flag
 */
public final class PublishConstants {
	public static final String PACKAGE_NAME = "com.velmefen.seeyou.account";
	/** Build type of this module. */
	public static final String BUILD_TYPE = "release";
	/**
	 * Always false in this module, matching the release build type.
	 */
	public static final boolean DEBUG = false;
}
