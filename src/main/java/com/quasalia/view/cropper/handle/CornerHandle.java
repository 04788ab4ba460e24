package com.quasalia.view.cropper.handle;

import android.graphics.Rect;

import com.quasalia.view.cropper.edge.Edge;
import com.quasalia.view.cropper.edge.EdgePair;

/**
 * Handle class corresponding to the corners of the crop window.
 * A corner has a primary selected edge and secondary selected edge associated with it.
 * This class applies the aspect ratio, handles the bounds, and then defers to its
 * primary and secondary edges for application of the update.
 */
class CornerHandle extends HandleHelper {
    /**
     * Both edges must be non-null; adjust calls them without checks.
     */
    CornerHandle(Edge primaryEdge, Edge secondaryEdge) {
        super(primaryEdge, secondaryEdge);
    }

    @Override
    void adjust(float left, float top, float targetAspectRatio, Rect rect, float snapMargin) {

        // Move the first selected edge to the touch point, then fit the other one to the aspect ratio.
        EdgePair edgePair = selectEdges(left, top, targetAspectRatio);
        // adjustSelectedX holds whichever edge selectEdges put first, which may be TOP or BOTTOM.
        Edge adjustSelectedX = edgePair.primary;
        Edge adjustSelectedY = edgePair.secondary;
        adjustSelectedX.adjustCoordinate(
                left, top, rect, snapMargin, targetAspectRatio);
        adjustSelectedY.adjustCoordinate(targetAspectRatio);

        // If the second edge goes outside the bounds, snap it and refit the first edge instead.
        if (adjustSelectedY.isOutsideMargin(rect, snapMargin)) {
            adjustSelectedY.snapToRect(rect);
            // The first edge is refitted from the snapped second edge, so it leaves the touch
            // point to keep the ratio.
            adjustSelectedX.adjustCoordinate(targetAspectRatio);
        }
    }
}
