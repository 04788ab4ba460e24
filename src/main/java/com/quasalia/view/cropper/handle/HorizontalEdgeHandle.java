package com.quasalia.view.cropper.handle;

import android.graphics.Rect;

import com.quasalia.view.cropper.edge.Edge;
import com.quasalia.view.cropper.util.CropMath;

/**
 * Handle class corresponding to EDGE_TOP and EDGE_BOTTOM.
 */
class HorizontalEdgeHandle extends HandleHelper {

    private Edge edge;

    HorizontalEdgeHandle(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void adjust(float left, float top, float targetAspectRatio, Rect rect, float snapMargin) {

        // Adjust the edge, then widen or narrow the left and right edges around the center
        edge.adjustCoordinate(left, top, rect, snapMargin, targetAspectRatio);
        final float leftEdge = Edge.LEFT.getCoordinate();
        final float topEdge = Edge.TOP.getCoordinate();
        final float rightEdge = Edge.RIGHT.getCoordinate();
        final float bottomEdge = Edge.BOTTOM.getCoordinate();
        // Width follows from the new height and the target ratio, and is split evenly around the
        // old center. Example: left 100, right 300, new width 260 give an adjustment of 30, so the
        // edges become 70 and 330.
        final float newWidth =
                CropMath.calculateWidth(topEdge, bottomEdge, targetAspectRatio);
        final float oldWidth = rightEdge - leftEdge;
        final float widthAdjustment = (newWidth - oldWidth) / 2f;
        Edge.LEFT.setCoordinate(leftEdge - widthAdjustment);
        Edge.RIGHT.setCoordinate(rightEdge + widthAdjustment);


        // If the edge goes outside the bounds of the rect, move it to accommodate
        if (Edge.LEFT.isOutsideMargin(rect, snapMargin)) {

            // Only if the resulting rectangle still fits
            if (!edge.isNewRectangleOutOfBounds(Edge.LEFT,rect, targetAspectRatio)) {
                // Shift the right edge by the negated snap value, then refit the dragged edge. If
                // the shifted rectangle would not fit, nothing changes and the left edge stays
                // where it was computed.
                Edge.RIGHT.offset(-Edge.LEFT.snapToRect(rect));
                edge.adjustCoordinate(targetAspectRatio);
            }
        }

        // Checked separately from the left side, so both sides may be corrected in one call.
        if (Edge.RIGHT.isOutsideMargin(rect, snapMargin)) {

            // Only if the resulting rectangle still fits
            if (!edge.isNewRectangleOutOfBounds(Edge.RIGHT, rect, targetAspectRatio)) {
                Edge.LEFT.offset(-Edge.RIGHT.snapToRect(rect));
                edge.adjustCoordinate(targetAspectRatio);
            }
        }
    }
}
