package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** The low-quality (blurred) image shown under a comment layer: its address. */
public class ImageLowModel implements Serializable {
    public String image_url;
}
