package com.quavolix.crsdk.model;

import java.io.Serializable;

/**
 * The "only you" message entry: its state, background image, text and link, and whether it was
 * shown.
 */
public class OnlyouInfo implements Serializable {
    public int status;
    public String bg_image;
    public int image_index;
    public String confession;
    public String uri;
    public boolean showed;
}
