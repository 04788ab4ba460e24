/*
 * Holds the photos chosen in the picker for the whole process, shared by PhotoChooseController and
 * later picker openings. setSelectedPhotos replaces the contents in place,
 * fillSelectedPhotosCompressPath writes compressed paths onto them by position, and
 * getListSelectedPhoto(String) maps a JSON array of those paths back to models.
 */
package com.oblatia.framework.ui.webview.impl;

import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PhotoTempManager {
	private static final String TAG = "PhotoTempManager";

	/**
	 * The instance is created when Holder is first loaded, on the first getInstance call.
	 */
	static class Holder {
		static PhotoTempManager instance = new PhotoTempManager();
	}

	public static PhotoTempManager getInstance() {
		return Holder.instance;
	}

	/**
	 * 按顺序为已选中照片填充压缩后的路径
	 * 
	 * @param strings
	 */
	public void fillSelectedPhotosCompressPath(List<String> strings) {
		try {
			// Path i goes to photo i. If there are more paths than photos, the thrown exception
			// ends the loop and leaves earlier entries filled.
			for (int i = 0; i < strings.size(); i++) {
				String filePath = strings.get(i);
				listSelectedPhoto.get(i).compressPath = filePath;
				listSelectedPhoto.get(i).editPath = filePath;
				LogUtils.debug(TAG, " fillSelectedPhotosCompressPath 填充路径：" + filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<PhotoModel> listSelectedPhoto = new ArrayList<>();

	public List<PhotoModel> getListSelectedPhoto() {
		return listSelectedPhoto;
	}

	public void setListSelectedPhoto(List<PhotoModel> listSelectedPhoto) {
		this.listSelectedPhoto = listSelectedPhoto;
	}

	public void setSelectedPhotos(List<PhotoModel> list) {
		if (list != null) {
			// A null list leaves the stored photos unchanged.
			listSelectedPhoto.clear();
			listSelectedPhoto.addAll(list);
			LogUtils.debug(TAG, " setSelectedPhotos 临时保存选择照片：" + list.size());
		}
	}

	/**
	 * Matches compressPath ignoring case and keeps identifys order; a repeated identify adds the
	 * model twice, and invalid JSON returns an empty list.
	 */
	public List<PhotoModel> getListSelectedPhoto(String identifys) {
		try {
			if (StringUtils.isNull(identifys)) {
				return new ArrayList<>();
			}
			List<PhotoModel> list = new ArrayList<>();
			JSONArray jsonArray = new JSONArray(identifys);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				String identify = jsonArray.optString(i);
				LogUtils.debug(TAG, "遍历路径：" + identify);
				if (!StringUtils.isNull(identify)) {
					for (PhotoModel photoModel : listSelectedPhoto) {
						if (identify.equalsIgnoreCase(photoModel.compressPath)) {
							LogUtils.debug(TAG, "=>命中路径：" + identify);
							list.add(photoModel);
						}
					}
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

}
