/*
 * Process-wide singleton holding the settings for the current photo-pick session, which the camera
 * and album helpers read directly (sourceKey, bucketName, cropEnabled). setup copies values from a
 * PhotoConfig and forwards its photoOption to PhotoController. prepareConfig makes sure a config
 * exists and initialises and activates the controller, and clearSession drops the per-session keys
 * and listeners and resets the controller.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.content.Context;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.listener.AnalyzeAdapter;
import com.oblatia.framework.ui.photo.listener.OnAnalyzeListener;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickConfig {

	public AnalyzeAdapter pickCallback;
	public List<PhotoModel> selectedPhotos = new ArrayList<>();
	public int maxCount = 9;
	public boolean cropEnabled = false;
	public PhotoConfig config;
	public long lastUpdateTime;
	public OnSelectPhotoListener selectListener;

	public boolean showCamera = false;
	public String folderName = "";
	public OnAnalyzeListener analyzeListener;
	public String sourceKey;
	public String bucketName;

	public boolean previewEnabled = false;

	/**
	 * The holder class is loaded on the first getInstance call, so the instance is created lazily,
	 * and JVM class initialisation creates it only once.
	 */
	static class InstanceHolder {
		static PhotoPickConfig INSTANCE = new PhotoPickConfig();
	}


	public void setup(String source, String bucket, List<PhotoModel> preSelect,
					  PhotoConfig config, OnSelectPhotoListener selectListener, OnAnalyzeListener analyzeListener) {
		this.sourceKey = source;
		this.bucketName = bucket;
		this.analyzeListener = analyzeListener;
		// A null preSelect keeps the previous selection; a non-null list replaces it.
		if (preSelect != null) {
			this.selectedPhotos.clear();
			this.selectedPhotos.addAll(preSelect);
		}
		this.config = config;
		// config must be non-null here; a null config throws a NullPointerException.
		this.maxCount = config.getMaxCount();
		this.cropEnabled = config.isCrop();
		this.lastUpdateTime = config.getLastUpdateTime();
		this.showCamera = config.showCamera;
		this.folderName = config.folderName;
		this.previewEnabled = config.previewEnabled;
		this.selectListener = selectListener;

		PhotoController.getInstance().setPhotoOption(config.photoOption);


	}

	public void prepareConfig(Context c) {
		if (this.config == null) {
			this.config = new PhotoConfig();
		}
		PhotoController.getInstance().init(c);
		PhotoController.getInstance().setActive(true);
	}

	/**
	 * selectedPhotos, maxCount, showCamera, folderName, previewEnabled and lastUpdateTime are not
	 * reset, so they carry over until the next setup.
	 */
	public void clearSession() {
		this.cropEnabled = false;
		this.config = null;
		this.selectListener = null;
		this.analyzeListener = null;
		this.sourceKey = null;
		this.bucketName = null;
		this.pickCallback = null;

		PhotoController.getInstance().reset();
	}

	public static PhotoPickConfig getInstance() {
		return PhotoPickConfig.InstanceHolder.INSTANCE;
	}
}
