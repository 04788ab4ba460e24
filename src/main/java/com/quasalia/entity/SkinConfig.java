/*
 * Holds skin display settings: a box background colour and transparency as strings, an int Circle,
 * and two image URLs. The colour and transparency are kept as text and never parsed here, so
 * checking them is left to whoever reads them.
 */
package com.quasalia.entity;

public class SkinConfig {

    /**
     * BoxBGColor
     */
    private String BoxBGColor;
    /**
     * BoxBGTransparency
     */
    private String BoxBGTransparency;
    /**
     * Circle
     */
    private int Circle;
    /**
     * MyImgUrl
     */
    private String MyImgUrl;
    /**
     * TopImgUrl
     */
    private String TopImgUrl;

    public String getBoxBGColor() {
        return BoxBGColor;
    }

    public String getBoxBGTransparency() {
        return BoxBGTransparency;
    }

    /**
     * Circle is a plain int that reads 0 until set; no range is enforced.
     */
    public int getCircle() {
        return Circle;
    }

    public String getMyImgUrl() {
        return MyImgUrl;
    }

    public String getTopImgUrl() {
        return TopImgUrl;
    }

    public void setBoxBGColor(String boxBGColor) {
        BoxBGColor = boxBGColor;
    }

    public void setBoxBGTransparency(String boxBGTransparency) {
        BoxBGTransparency = boxBGTransparency;
    }

    public void setCircle(int circle) {
        Circle = circle;
    }

    public void setMyImgUrl(String myImgUrl) {
        MyImgUrl = myImgUrl;
    }

    public void setTopImgUrl(String topImgUrl) {
        TopImgUrl = topImgUrl;
    }
}
