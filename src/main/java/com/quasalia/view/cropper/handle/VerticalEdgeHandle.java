/*
 * Moves the left or right edge to the touch point, then resizes vertically to keep the target
 * aspect ratio, splitting the change equally between top and bottom about the current center. If
 * top or bottom then crosses the bounding rect and the refit rectangle would still fit, that edge
 * snaps back, the opposite edge follows, and the dragged edge is refit to the ratio.
 */
package com.quasalia.view.cropper.handle;

import android.graphics.Rect;

import com.quasalia.view.cropper.edge.Edge;
import com.quasalia.view.cropper.util.CropMath;

/**
 * Handle class corresponding to EDGE_LEFT and EDGE_RIGHT. 
 * Adjusting the left or right edge changes the top and bottom edges to match.
 */
class VerticalEdgeHandle extends HandleHelper {

    private Edge edge;

    VerticalEdgeHandle(Edge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void adjust(float left, float top, float targetAspectRatio, Rect rect, float snapMargin) {

        // 调整该边，再围绕中心调整上下两边
        edge.adjustCoordinate(left, top, rect, snapMargin, targetAspectRatio);
        final float leftEdge = Edge.LEFT.getCoordinate();
        final float topEdge = Edge.TOP.getCoordinate();
        final float rightEdge = Edge.RIGHT.getCoordinate();
        final float bottomEdge = Edge.BOTTOM.getCoordinate();
        final float newHeight =
                CropMath.calculateHeight(leftEdge, rightEdge, targetAspectRatio);
        final float oldHeight = bottomEdge - topEdge;
        // Half the height change goes to each side; for example, an old height of 80 and a new
        // height of 100 give 10, so top moves up 10 and bottom moves down 10.
        final float heightAdjustment = (newHeight - oldHeight) / 2f;
        Edge.TOP.setCoordinate(topEdge - heightAdjustment);
        Edge.BOTTOM.setCoordinate(bottomEdge + heightAdjustment);

        // 如果上下边超出边界且新矩形仍在范围内，则吸附回来并重新调整该边
        if (Edge.TOP.isOutsideMargin(rect, snapMargin)) {
            if (!edge.isNewRectangleOutOfBounds(Edge.TOP, rect, targetAspectRatio)) {
                Edge.BOTTOM.offset(-Edge.TOP.snapToRect(rect));
                edge.adjustCoordinate(targetAspectRatio);
            }
        }

        if (Edge.BOTTOM.isOutsideMargin(rect, snapMargin)) {
            if (!edge.isNewRectangleOutOfBounds(Edge.BOTTOM, rect, targetAspectRatio)) {
                Edge.TOP.offset(-Edge.BOTTOM.snapToRect(rect));
                edge.adjustCoordinate(targetAspectRatio);
            }
        }
    }
}
