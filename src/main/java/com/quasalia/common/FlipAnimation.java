/*
 * Rotates a view about its vertical center axis from fromDegrees to toDegrees, using a Camera that
 * initialize creates.
 */
package com.quasalia.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private float fromDegrees;
    private float toDegrees;
    private float halfWidth;
    private float halfHeight;
    private Camera camera;
    public FlipAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two angles: from 0 to 180, an interpolatedTime of 0.5 gives 90.
        float degrees = fromDegrees + (toDegrees - fromDegrees)
                * interpolatedTime; // 从动画开始到结束的过程
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The camera rotates about the origin. Shifting by minus half the size first and back
        // afterwards moves the pivot to the view's center.
        matrix.preTranslate(-halfWidth, -halfHeight);    //以视图中心为轴旋转
        matrix.postTranslate(halfWidth, halfHeight);
    }
    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division happens before widening to float, so a width of 101 gives 50.
        halfWidth = width / 2;
        halfHeight = height / 2;
        // The camera is created here, so applyTransformation needs initialize to have run first.
        camera = new Camera();
    }
}
