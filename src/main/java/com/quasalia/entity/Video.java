/*
 * Pairs a video stream URL with a thumbnail image URL, and can be written with Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Video implements Serializable {
    private static final long serialVersionUID = -5076541782443599056L;
    /**
     * The stream address; the sample is an HLS playlist ending in m3u8, and it is stored without
     * any check.
     */
    private String Url;
    /**
     * Url : http://cctv.cntv.myalicdn.com/asp/hls/main/0303000a/3/default/42078ee5ae4d43eb8b8e2ea5b5a50bd7/main.m3u8
     * ThumbnailUrl : http://cctvpic.cntv.myalicdn.com/upload/mingxingzhan/WEB1427810143051.jpg?imageMogr2/format/jpg/quality/80
     */
    private String ThumbnailUrl;

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    /**
     * Accepts any string, including null, and stores it as given.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
