/*
 * Stores a buy button's text, sub text, background colour and end background colour as strings,
 * with plain getters and setters and no validation.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class BuyButtonInfo implements Serializable {

    /**
     * The fixed value keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -1827331778418584253L;
    private String BackgroundColor;
    private String EndBackgroundColor;
    private String SubText;
    private String Text;

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getEndBackgroundColor() {
        return EndBackgroundColor;
    }

    public String getSubText() {
        return SubText;
    }

    public String getText() {
        return Text;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public void setEndBackgroundColor(String endBackgroundColor) {
        EndBackgroundColor = endBackgroundColor;
    }

    public void setSubText(String subText) {
        SubText = subText;
    }

    public void setText(String text) {
        Text = text;
    }
}
