/*
 * Holds Serializable Color, Text and Type values with getters and setters. Color is kept as a
 * String, so any parsing into a colour value happens outside this class.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * Description 运营接口该页面中的活动信息
 */

public class OperationActivityInfo implements Serializable {
    private static final long serialVersionUID = -8028520340416958638L;
    /**
     * Color :
     * Text :
     * Type : 1
     */

    private String Color;
    private String Text;
    /**
     * Type is an int that is stored as given, with no range check.
     */
    private int Type;

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
