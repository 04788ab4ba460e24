package com.velmefen.seeyou.community.ui.views.util;

import android.text.TextUtils;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/** The picture list that the photo grid hands its listeners: its pictures without the add button's empty item. */
public class PhotoListUtils {
    public static List<PhotoModel> toPhotoList(List<PhotoModel> photos) {
        List<PhotoModel> list = new ArrayList<>();
        if (photos == null) {
            return list;
        }
        for (PhotoModel photo : photos) {
            if (photo != null && !(TextUtils.isEmpty(photo.Url) && TextUtils.isEmpty(photo.UrlThumbnail)
                    && TextUtils.isEmpty(photo.path) && TextUtils.isEmpty(photo.compressPath))) {
                list.add(photo);
            }
        }
        return list;
    }
}
