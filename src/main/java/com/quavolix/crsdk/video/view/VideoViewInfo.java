package com.quavolix.crsdk.video.view;

/**
 * What an ad video view shows: the cover image, the video, its length text, title, the text at
 * the end and the end link.
 */
public class VideoViewInfo {
    public String imageUrl, videoUrl, duration, title, finishTitle, finishUrl;

    public VideoViewInfo(String imageUrl, String videoUrl, String duration, String title, String finishTitle, String finishUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.title = title;
        this.finishTitle = finishTitle;
        this.finishUrl = finishUrl;
    }
}
