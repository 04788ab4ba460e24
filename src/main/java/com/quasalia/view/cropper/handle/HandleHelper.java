package com.quasalia.view.cropper.handle;

import android.graphics.Rect;

import com.quasalia.view.cropper.edge.Edge;
import com.quasalia.view.cropper.edge.EdgePair;
import com.quasalia.view.cropper.util.CropMath;

/**
 * 包含一个或两个Edge的类，用于处理裁剪框边缘或拐角的拖动逻辑.
 */
abstract class HandleHelper {

    // 无纵横比约束时使用的比例。
    private static final float UNIT_SCALE = 1;

    /**
     * Primary is compared only with TOP and BOTTOM and secondary only with LEFT and RIGHT; either
     * may be null.
     */
    private Edge primaryEdge;
    private Edge secondaryEdge;

    private EdgePair edgePair;

    /**
     * 构造函数。
     *
     * @param primaryEdge 一侧边缘调整，可以是 null.
     * @param secondaryEdge 对面的一侧，可以是 null.
     */
    HandleHelper(Edge primaryEdge, Edge secondaryEdge) {
        this.primaryEdge = primaryEdge;
        this.secondaryEdge = secondaryEdge;
        edgePair = new EdgePair(primaryEdge, secondaryEdge);
    }

    /**
     * Measures the crop rectangle whose edges held by this handle are moved to the touched point.
     */
    private float cornerDistance(float x, float y) {
        // Touched x replaces the left or right side and touched y the top or bottom side,
        // depending on which edges this handle holds; sides it does not hold keep their current
        // coordinates.
        float cornerX = (secondaryEdge == Edge.LEFT) ? x : Edge.LEFT.getCoordinate();
        float cornerY = (primaryEdge == Edge.TOP) ? y : Edge.TOP.getCoordinate();
        float oppositeCornerX = (secondaryEdge == Edge.RIGHT) ? x : Edge.RIGHT.getCoordinate();
        float oppositeCornerY = (primaryEdge == Edge.BOTTOM) ? y : Edge.BOTTOM.getCoordinate();
        // Example: a handle holding TOP and RIGHT, touch (300, 50), with left at 100 and bottom at
        // 250, passes the rectangle 100,50 to 300,250 to calculateAspectRatio.
        return CropMath.calculateAspectRatio(
                cornerX, cornerY, oppositeCornerX, oppositeCornerY);
    }

    EdgePair getEdgePair() {
        return edgePair;
    }

    /**
     * 根据触摸点的位置决定先调整哪一条边。
     *
     * @param x 触摸点的x坐标
     * @param y 触摸点的y坐标
     * @param primaryOverSecondaryThreshold 比较用的阈值
     * @return the edge pair, with 'secondaryEdge' first if the measured value exceeds the threshold,
     * otherwise with 'primaryEdge' first
     */
    EdgePair selectEdges(float x, float y, float primaryOverSecondaryThreshold) {
        // The shared pair is reordered in place and the same instance is returned; a value equal
        // to the threshold keeps primaryEdge first.
        float dist = cornerDistance(x, y);
        if (dist > primaryOverSecondaryThreshold) {
            edgePair.primary = secondaryEdge;
            edgePair.secondary = primaryEdge;
        } else {
            edgePair.primary = primaryEdge;
            edgePair.secondary = secondaryEdge;
        }
        return edgePair;
    }

    /**
     * 不受纵横比约束地调整当前选中的边。

     * @param left where, ignoring current x position, the left edge should be
     * @param top where, ignoring current y position, the top edge should be
     * @param rect host bounding rect
     * @param snapMargin snap margin against the bounding rect
     */
    void adjustEdges(float left, float top, Rect rect, float snapMargin) {
        // Uses the order left by the last selectEdges call, or the constructor order if none. Null
        // edges are skipped, and both edges move with unit scale, not the target ratio.
        EdgePair edgePair = getEdgePair();
        Edge pAdjust = edgePair.primary;
        Edge sTiedAdjust = edgePair.secondary;

        if (pAdjust != null) {
            pAdjust.adjustCoordinate(
                    left, top, rect, snapMargin, UNIT_SCALE);
        }
        if (sTiedAdjust != null) {
            sTiedAdjust.adjustCoordinate(
                    left, top, rect, snapMargin, UNIT_SCALE);
        }
    }

    /**
     * 根据新的left，top重新调整edge坐标。

     * @param left 新的左边
     * @param top 新的上面
     * @param targetAspectRatio 目标矩形纵横比
     * @param rect 约束条件确保边在里面.
     * @param snapMargin 吸附边距
     */
    abstract void adjust(float left, float top,
            float targetAspectRatio, Rect rect, float snapMargin);
}
