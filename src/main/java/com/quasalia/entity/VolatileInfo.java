/*
 * Pairs a display text with a background color string, and can be written with Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class VolatileInfo implements Serializable{

    private static final long serialVersionUID = 8265878549343826665L;
    private String Text;
    /**
     * Kept as text; its format and parsing are left to the caller.
     */
    private String BackgroundColor;

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getText() {
        return Text;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public void setText(String text) {
        Text = text;
    }
}
