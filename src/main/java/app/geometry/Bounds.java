/*
 * Holds a mutable rectangle as four int edges. The constructor sets all four at once, and each
 * edge can then be read or changed on its own. Nothing requires left to be at most right, or top
 * to be at most bottom.
 */
package app.geometry;

public class Bounds {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
