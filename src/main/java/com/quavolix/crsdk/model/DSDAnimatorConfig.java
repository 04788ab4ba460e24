package com.quavolix.crsdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How a frame-animation ad plays: frames per second, touch blocking, close-area alphas, and the
 * local folder its zip was unpacked to. */
public class DSDAnimatorConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    public int fps = -1;
    public int block_event;
    public List<Integer> close_area_alpha;
    public String animate_url;
    public String animateZipPath = "";

    public int getFPS() {
        return fps;
    }

    public boolean isBlockEvent() {
        return block_event == 1;
    }

    public List<Integer> getCloseAreaAlpha() {
        return close_area_alpha == null ? new ArrayList<>() : close_area_alpha;
    }
}
