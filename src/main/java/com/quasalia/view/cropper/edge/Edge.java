package com.quasalia.view.cropper.edge;

import android.graphics.Rect;

import com.quasalia.view.cropper.util.CropMath;

/**
 * 裁剪框的四条边，各自记着当前坐标（x或y）；拖动时不越过图片区域，靠近区域边界时吸附上去，并与对边保持最小距离
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window is never narrower or lower than this. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Moves this edge to the touch point (x for left and right, y for top and bottom), snapped to
     * the image rect within snapMargin and kept inside it, at least MIN_CROP_LENGTH_PX from the
     * opposite edge. The aspect ratio is left to the handle, which fits the other edges after.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapMargin, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = Math.min(x - imageRect.left < snapMargin ? imageRect.left : x, RIGHT.coordinate - MIN_CROP_LENGTH_PX);
                break;
            case TOP:
                coordinate = Math.min(y - imageRect.top < snapMargin ? imageRect.top : y, BOTTOM.coordinate - MIN_CROP_LENGTH_PX);
                break;
            case RIGHT:
                coordinate = Math.max(imageRect.right - x < snapMargin ? imageRect.right : x, LEFT.coordinate + MIN_CROP_LENGTH_PX);
                break;
            default:
                coordinate = Math.max(imageRect.bottom - y < snapMargin ? imageRect.bottom : y, TOP.coordinate + MIN_CROP_LENGTH_PX);
                break;
        }
    }

    /** Moves this edge so that the window has the aspect ratio, the other three edges staying. */
    public void adjustCoordinate(float aspectRatio) {
        coordinate = fitted(this, LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspectRatio);
    }

    /** Closer to the image rect's side than margin, or beyond it. */
    public boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    /** Puts this edge on the rect's side; answers how far it moved. */
    public float snapToRect(Rect rect) {
        float old = coordinate;
        coordinate = side(rect);
        return coordinate - old;
    }

    /**
     * Whether snapping the given edge to the rect, moving its opposite edge back by as much, and
     * fitting this edge to the aspect ratio would put the window outside the rect.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect rect, float aspectRatio) {
        float[] c = {LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
        float moved = edge.side(rect) - c[edge.ordinal()];
        c[edge.ordinal()] += moved;
        c[edge.opposite().ordinal()] -= moved;
        c[ordinal()] = fitted(this, c[0], c[1], c[2], c[3], aspectRatio);
        return c[0] < rect.left || c[1] < rect.top || c[2] > rect.right || c[3] > rect.bottom;
    }

    private float side(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    private Edge opposite() {
        return values()[(ordinal() + 2) % 4];
    }

    private static float fitted(Edge edge, float left, float top, float right, float bottom, float aspectRatio) {
        switch (edge) {
            case LEFT:
                return right - CropMath.calculateWidth(top, bottom, aspectRatio);
            case TOP:
                return bottom - CropMath.calculateHeight(left, right, aspectRatio);
            case RIGHT:
                return left + CropMath.calculateWidth(top, bottom, aspectRatio);
            default:
                return top + CropMath.calculateHeight(left, right, aspectRatio);
        }
    }
}
