package com.oblatia.framework.ui.audio.model;

import com.oblatia.framework.ui.audio.model.info.TrackInfo;

/** One track of a play list; the tracks are linked to their neighbours. */
public class AudioTrack {
    private final String id;
    private final String url;
    private String cover;
    private String title;
    private final TrackInfo trackInfo;
    AudioTrack previous;
    AudioTrack next;

    public AudioTrack(String id, String url, String cover, String title, TrackInfo trackInfo) {
        this.id = id;
        this.url = url;
        this.cover = cover;
        this.title = title;
        this.trackInfo = trackInfo;
    }

    /** Links the tracks in the given order and returns the first, or null for none. */
    public static AudioTrack link(java.util.List<AudioTrack> tracks) {
        for (int i = 1; i < tracks.size(); i++) {
            tracks.get(i - 1).next = tracks.get(i);
            tracks.get(i).previous = tracks.get(i - 1);
        }
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    public String getId() { return id; }

    public String getUrl() { return url; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public TrackInfo getTrackInfo() { return trackInfo; }

    public boolean hasNext() { return next != null; }

    public AudioTrack getNext() { return next; }

    public boolean hasPrevious() { return previous != null; }

    public AudioTrack getPrevious() { return previous; }

    public AudioTrack getFirst() {
        AudioTrack t = this;
        while (t.previous != null) t = t.previous;
        return t;
    }
}
