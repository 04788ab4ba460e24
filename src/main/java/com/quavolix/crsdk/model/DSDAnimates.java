package com.quavolix.crsdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The timeline of a frame-animation ad: segments [start, end) in seconds, each with its phase,
 * jump address and pings. After the last segment the animation loops from loop_start_frame.
 */
public class DSDAnimates implements Serializable {
    private static final long serialVersionUID = 1L;
    public int loop_start_frame = -1;
    public List<Segment> segments = new ArrayList<>();

    public static class Segment implements Serializable {
        private static final long serialVersionUID = 1L;
        public AnimState state = AnimState.UNKNOWN;
        public int start, end;
        public String scheme_uri;
        public List<String> show_ping = new ArrayList<>();
        public List<String> click_ping = new ArrayList<>();
    }

    private Segment find(AnimState state) {
        if (segments != null) for (Segment s : segments) if (s != null && s.state == state) return s;
        return null;
    }

    public AnimState getAnimState(int seconds) {
        if (segments == null || segments.isEmpty()) return AnimState.UNKNOWN;
        int last = 0;
        for (Segment s : segments) {
            if (s == null) continue;
            if (seconds >= s.start && seconds < s.end) return s.state;
            last = Math.max(last, s.end);
        }
        return seconds >= last && loop_start_frame >= 0 ? AnimState.LOOP : AnimState.UNKNOWN;
    }

    public String getJumpUri(AnimState state) {
        Segment s = find(state);
        return s == null || s.scheme_uri == null ? "" : s.scheme_uri;
    }

    public List<String> getShowPings(AnimState state) {
        Segment s = find(state);
        return s == null || s.show_ping == null ? new ArrayList<>() : s.show_ping;
    }

    public List<String> getClickPings(AnimState state) {
        Segment s = find(state);
        return s == null || s.click_ping == null ? new ArrayList<>() : s.click_ping;
    }

    public int getLoopStartFrame() {
        return loop_start_frame;
    }
}
