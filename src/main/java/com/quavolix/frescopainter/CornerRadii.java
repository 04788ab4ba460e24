package com.quavolix.frescopainter;

/**
 * Four values, one per corner (or side): top left, top right, bottom right, bottom left.
 */
public class CornerRadii implements Cloneable {
    private int topLeft, topRight, bottomRight, bottomLeft;

    public CornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public int getTopLeft() { return topLeft; }
    public int getTopRight() { return topRight; }
    public int getBottomRight() { return bottomRight; }
    public int getBottomLeft() { return bottomLeft; }
    public void setTopLeft(int v) { topLeft = v; }
    public void setTopRight(int v) { topRight = v; }
    public void setBottomRight(int v) { bottomRight = v; }
    public void setBottomLeft(int v) { bottomLeft = v; }

    @Override
    public CornerRadii clone() {
        return new CornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }
}
