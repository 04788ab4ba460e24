package com.oblatia.framework.ui.photo.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * A picture or video in the picker: its id, album (bucket), file and thumbnail, the compressed
 * and edited copies, and whether it was just taken. Two models with the same id and URL are equal.
 */
public class PhotoModel implements Serializable {
    public long Id;
    public long BucketId;
    public boolean IsRecent;
    public String Name;
    public String Url;
    public String UrlThumbnail;
    public String path;
    public String compressPath;
    public String editPath;
    public boolean isVideo;
    public boolean isTakePhoto;
    public long videoDuration;
    public long time;
    public transient Uri uri;
    public transient Uri uriThumbnail;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getUrlThumbnail() {
        return UrlThumbnail;
    }

    public void setUrlThumbnail(String urlThumbnail) {
        UrlThumbnail = urlThumbnail;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotoModel)) {
            return false;
        }
        PhotoModel other = (PhotoModel) o;
        return Id == other.Id && (Url == null ? other.Url == null : Url.equals(other.Url));
    }

    @Override
    public int hashCode() {
        return (int) (Id ^ (Id >>> 32)) * 31 + (Url == null ? 0 : Url.hashCode());
    }
}
