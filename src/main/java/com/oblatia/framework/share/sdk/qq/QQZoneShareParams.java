/*
 * Builds the Bundle for a QQ Zone share, reusing the inherited content getters but with its own
 * fill rules. buildParams resets shareAsImage and may set it, and fillImageParams reads that flag,
 * so the flag must be set before the fill call. After the switch, the single image strings are
 * moved into list values. isShareAsImage reports the mode of the most recent build.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;

import java.util.ArrayList;

/**
 * QQ空间的分享使用该类来构建参数。
 */
public class QQZoneShareParams extends QQShareParams {
	/**
	 * True when the share has no page link and goes out as a pure image, which also means request
	 * type 3.
	 */
	private boolean shareAsImage = false;

	public QQZoneShareParams(ShareContent params) {
		super(params);
	}

	/**
	 * Makes the same image choice as the parent's music helper, but never touches the target link.
	 */
	private void fillMusicParams2(Bundle bundle) {
		MeetyouediaObject meetyouediaObject = null;
		QuavolixImage image = null;
		String imageUrl = null;
		if (getMusic() != null) {
			meetyouediaObject = getMusic();
			image = getMusic().getThumbImage();
			imageUrl = getMusic().getThumbUrl();
		} else if (getVideo() != null) {
			meetyouediaObject = getVideo();
			image = getVideo().getThumbImage();
			imageUrl = getVideo().getThumbUrl();
		}
		if (imageUrl != null) {
			bundle.putString("imageUrl", imageUrl);
		} else if (image != null) {
			if (image.isUrlMedia()) {
				// 设置图片URL
				bundle.putString("imageUrl", image.toUrl());
			} else {
				// 设置本地图片URI
				bundle.putString("imageLocalUrl", image.asFile().toString());
			}
		} else if (getImage() != null) {
			if (getImage().isUrlMedia()) {
				// 设置图片URL
				bundle.putString("imageUrl", getImage().toUrl());
			} else {
				// 设置本地图片URI
				bundle.putString("imageLocalUrl", getImage().asFile().toString());
			}
		}
		bundle.putString("audio_url", meetyouediaObject.toUrl());
	}

	private void fillImageParams(Bundle bundle) {
		// In image mode only a local file path is used, even for a URL image, and only when the
		// image has a file.
		if (shareAsImage) {
			if (getImage() != null && getImage().asFile() != null) {
				bundle.putString("imageLocalUrl", getImage().asFile().toString());
			}
		} else {
			if (getImage() != null) {
				if (getImage().isUrlMedia()) {
					// 设置图片URL
					bundle.putString("imageUrl", getImage().toUrl());
				} else {
					// 设置本地图片URI
					bundle.putString("imageLocalUrl", getImage().asFile().toString());
				}
			}
		}
	}

	@Override
	public Bundle buildParams() {
		Bundle bundle = new Bundle();
		String summary = getText();
		int reqType = 2;
		shareAsImage = false;
		switch (getShareType()) {
			case 1:
				// Type 1 tests for null only, while types 2 and 3 also treat an empty link as
				// missing.
				if (getTargetUrl() == null) {
					shareAsImage = true;
					fillImageParams(bundle);
					reqType = 3;
				} else {
					fillImageParams(bundle);
					reqType = 1;
				}
				break;
			case 2:
			case 3:
				if (TextUtils.isEmpty(getTargetUrl())) {
					shareAsImage = true;
					reqType = 3;
				} else {
					reqType = 1;
				}
				fillImageParams(bundle);
				break;
			case 4:
			case 5:
				// Audio and video keep the initial request type 2.
				fillMusicParams2(bundle);
				break;
			default:
				reqType = 1;
				break;
		}
		bundle.putString("summary", summary);
		// 网络图片与本地图片共用同一个列表
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Example: with only a local path set, the list gets one entry, and both keys end up
		// holding that same one-element list because both puts use the same list object.
		String imageUrl = bundle.getString("imageUrl");
		bundle.remove("imageUrl");
		if (!TextUtils.isEmpty(imageUrl)) {
			imageUrls.add(imageUrl);
		}
		bundle.putStringArrayList("imageUrl", imageUrls);

		String imageLocalUrl = bundle.getString("imageLocalUrl");
		bundle.remove("imageLocalUrl");
		if (!TextUtils.isEmpty(imageLocalUrl)) {
			imageUrls.add(imageLocalUrl);
		}
		bundle.putStringArrayList("imageLocalUrl", imageUrls);

		bundle.putInt("req_type", reqType);
		bundle.putString("title", TextUtils.isEmpty(getShareTitle()) ? getTitle() : getShareTitle());
		// Unlike the parent, no default target link is filled in here, so this value may be null.
		bundle.putString("targetUrl", getTargetUrl());
		return bundle;
	}

	public boolean isShareAsImage() {
		return shareAsImage;
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}
}
