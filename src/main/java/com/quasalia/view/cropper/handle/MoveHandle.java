/*
 * Drags the whole crop window so its center follows the touch point at unchanged size, then pulls
 * it back inside the bounding rect. With no edges of its own, it overrides adjustEdges to work on
 * the shared LEFT, TOP, RIGHT and BOTTOM coordinates.
 */
package com.quasalia.view.cropper.handle;

import android.graphics.Rect;

import com.quasalia.view.cropper.edge.Edge;

/**
 * 设置移动逻辑，保持边缘坐标定量，
 * 并且始终将裁剪区域中心放在触摸点，超出边界时吸附回来
 */
class MoveHandle extends HandleHelper {

    MoveHandle() {
        super(null, null);
    }

    @Override
    void adjust(float left, float top, float targetAspectRatio, Rect rect, float snapMargin) {
        // Though unused, targetAspectRatio is needed here for the non-edge-moving handles. 
        adjustEdges(left, top, rect, snapMargin);
    }

    @Override
    void adjustEdges(float left, float top, Rect rect, float snapMargin) {
    float currentLeft = Edge.LEFT.getCoordinate();
    float currentTop = Edge.TOP.getCoordinate();
    float currentRight = Edge.RIGHT.getCoordinate();
    float currentBottom = Edge.BOTTOM.getCoordinate();

    float currentCenterX = (currentLeft + currentRight) / 2;
    float currentCenterY = (currentTop + currentBottom) / 2;

    // For example, edges at 100..300 and 50..150 give a center of (200, 100), so a touch at (250,
    // 120) shifts every edge by 50 and 20.
    float deltaX = left - currentCenterX;
    float deltaY = top - currentCenterY;

    Edge.LEFT.offset(deltaX);
    Edge.TOP.offset(deltaY);
    Edge.RIGHT.offset(deltaX);
    Edge.BOTTOM.offset(deltaY);

    // If it goes beyond the bounds, the edge adjusts back and brings the opposite edge with it.
    if (Edge.LEFT.isOutsideMargin(rect, snapMargin)) {
        // Only one of left or right is corrected per call, with left checked first; top and bottom
        // below follow the same order.
        Edge.RIGHT.offset(Edge.LEFT.snapToRect(rect));
    } else if (Edge.RIGHT.isOutsideMargin(rect, snapMargin)) {
        Edge.LEFT.offset(Edge.RIGHT.snapToRect(rect));
    }

    if (Edge.TOP.isOutsideMargin(rect, snapMargin)) {
        Edge.BOTTOM.offset(Edge.TOP.snapToRect(rect));
    } else if (Edge.BOTTOM.isOutsideMargin(rect, snapMargin)) {
        Edge.TOP.offset(Edge.BOTTOM.snapToRect(rect));
    }
  }
}
