package com.quavolix.crsdk.model;

import java.io.Serializable;

/** Live-stream data of an ad (image_style 11); view is the watch-count text. */
public class LiveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String view;
    public String room_id;
}
