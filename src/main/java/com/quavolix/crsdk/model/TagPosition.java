package com.quavolix.crsdk.model;

/**
 * Where an ad's tag sits on its image; the server's tips_position picks it (0 hides it).
 */
public enum TagPosition {
    HIDE, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    public static TagPosition getTagPosition(int position) {
        return position > 0 && position < values().length ? values()[position] : HIDE;
    }
}
