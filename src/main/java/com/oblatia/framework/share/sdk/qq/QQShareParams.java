/*
 * Turns the shared content into the Bundle of keys the QQ share call reads. buildParams picks a
 * fill helper by share type, which writes the image keys and, for audio or video, the media link.
 * It then adds the summary, request type, target link and title, plus the global flags from
 * ShareConfig. The media helper may set the target link itself, so it has to run before
 * buildParams falls back to the default link.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;

/**
 * QQ 分享使用该类来构建参数。
 */
public class QQShareParams extends ShareContentAdapter {
	public QQShareParams(ShareContent params) {
		super(params);
	}

	/**
	 * Music wins over video, and the thumbnail link beats the thumbnail image, which beats the
	 * plain share image, so at most one image key is written.
	 */
	private void fillMusicParams(Bundle bundle) {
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
		// A media share with no page link takes the media link as its target, so the default link
		// fallback in buildParams is skipped.
		if (TextUtils.isEmpty(getTargetUrl())) {
			setTargetUrl(meetyouediaObject.toUrl());
		}
		bundle.putString("audio_url", meetyouediaObject.toUrl());
	}

	/**
	 * Writes only the local file path, whether or not the image is a URL.
	 */
	private void fillLocalImage(Bundle bundle) {
		if (getImage() != null) {
			bundle.putString("imageLocalUrl", getImage().asFile().toString());
		}
	}

	private void fillImage(Bundle bundle) {
		if (getImage() != null) {
			if (getImage().isUrlMedia()) {
				bundle.putString("imageUrl", getImage().toUrl());
			} else {
				bundle.putString("imageLocalUrl", getImage().asFile().toString());
			}
		}
	}

	public Bundle buildParams() {
		Bundle bundle = new Bundle();
		int reqType = 1;
		// Share type 2 gives request type 5 with a local image, and 3 gives request type 1 with
		// either image form. Types 4 and 5 give request type 2 with audio or video. Any other type
		// keeps request type 1 and writes no image.
		switch (getShareType()) {
			case 2:
				fillLocalImage(bundle);
				reqType = 5;
				break;
			case 3:
				fillImage(bundle);
				reqType = 1;
				break;
			case 4:
			case 5:
				fillMusicParams(bundle);
				reqType = 2;
				break;
			default:
				break;
		}
		bundle.putString("summary", getText());
		bundle.putInt("req_type", reqType);
		if (TextUtils.isEmpty(getTargetUrl())) {
			setTargetUrl(getDefaultTargetUrl());
		}
		bundle.putString("targetUrl", getTargetUrl());
		if (!TextUtils.isEmpty(getShareTitle())) {
			bundle.putString("title", getShareTitle());
		} else {
			bundle.putString("title", getTitle());
		}

		// 按全局配置写入 cflag
		int qqShareFlag = ShareConfig.qqShareFlag;
		// Only the values 1 and 2 are passed through; any other value leaves cflag out of the
		// Bundle.
		if (qqShareFlag == 1) {
			bundle.putInt("cflag", 1);
		} else if(qqShareFlag == 2){
			bundle.putInt("cflag", 2);
		}
		if (!TextUtils.isEmpty(ShareConfig.appName)) {
			bundle.putString("appName", ShareConfig.appName);
		}
		return bundle;
	}

	@Override
	public boolean isAvailable() {
		// Platform type 1 counts as available without the base class check.
		if(getPlatformType() == 1) {
			return true;
		}else{
			return super.isAvailable();
		}
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}
}
