/*
 * Turns a gradient description from the React bridge into an Android Shader set on a Paint. The
 * owner constructs a Brush with its type, coordinate strings and units. It then supplies stops,
 * and bounds or a matrix as needed, through the setters before calling applyToPaint. applyToPaint
 * resolves the reference rectangle and unpacks the flat stops array into colors and offsets. It
 * then resolves each coordinate string with LengthParser against that rectangle and builds a
 * linear or radial gradient.
 */
package com.quavolix.android.react.svg;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.facebook.react.bridge.ReadableArray;

public class Brush {
    enum BrushType {
        LINEAR_GRADIENT(0),
        RADIAL_GRADIENT(1),
        PATTERN(2);

        final int nativeInt;

        BrushType(int ni) {
            nativeInt = ni;
        }
    }

    enum BrushUnits {
        OBJECT_BOUNDING_BOX(0),
        USER_SPACE_ON_USE(1);

        final int nativeInt;

        BrushUnits(int ni) {
            nativeInt = ni;
        }
    }

    private BrushType type = BrushType.LINEAR_GRADIENT;
    private final ReadableArray coordinates;
    private final boolean useObjectBoundingBox;
    private Rect bounds;
    private ReadableArray stops;
    private Matrix matrix;

    Brush(BrushType type, ReadableArray coordinates, BrushUnits units) {
        this.type = type;
        this.coordinates = coordinates;
        // Any units other than OBJECT_BOUNDING_BOX are treated as user space.
        this.useObjectBoundingBox = units == BrushUnits.OBJECT_BOUNDING_BOX;
    }

    // stops holds four RGBA components per stop, followed by one offset per stop
    private static void parseStops(ReadableArray stops, int count, float[] offset, int[] colors, float extra) {
        // Offsets sit at the tail: with two stops the array holds ten values, with colour
        // components at indices 0 to 7 and offsets at 8 and 9.
        int off = stops.size() - count;

        for (int i = 0; i < count; i++) {
            offset[i] = (float) stops.getDouble(off + i);
            // Components arrive in the 0 to 1 range and are scaled to 0 to 255; only alpha is also
            // multiplied by extra, so an extra of 0.5 halves the opacity of every stop.
            colors[i] = Color.argb(
                    (int) (stops.getDouble(i * 4 + 3) * 255 * extra),
                    (int) (stops.getDouble(i * 4) * 255),
                    (int) (stops.getDouble(i * 4 + 1) * 255),
                    (int) (stops.getDouble(i * 4 + 2) * 255)
            );
        }
    }

    void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    void setStops(ReadableArray stops) {
        this.stops = stops;
    }

    void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    private RectF resolveBounds(RectF self) {
        // Object-bounding-box units keep the shape's own rect; user space uses the stored bounds,
        // which setBounds must have provided.
        RectF clientRect = useObjectBoundingBox ? self : new RectF(bounds);
        float maxX = clientRect.width();
        float maxY = clientRect.height();
        float minX = 0;
        float minY = 0;
        // Only the object-bounding-box case keeps the origin: self (10, 20, 110, 70) yields the
        // same rect, while user-space bounds of 300 by 200 yield (0, 0, 300, 200).
        if (useObjectBoundingBox) {
            minX = clientRect.left;
            minY = clientRect.top;
            maxX += minX;
            maxY += minY;
        }
        return new RectF(minX, minY, maxX, maxY);
    }

    void applyToPaint(Paint paint, RectF self, float scale, float extra) {
        RectF clientRect = resolveBounds(self);
        float maxX = clientRect.width();
        float maxY = clientRect.height();
        float minX = clientRect.left;
        float minY = clientRect.top;

        int STOPS_MULTIPLE = 5;
        // Each stop takes five array values, four colour components plus an offset, so count is
        // the number of stops.
        int count = stops.size() / STOPS_MULTIPLE;
        int[] colors = new int[count];
        float[] offset = new float[count];
        parseStops(stops, count, offset, colors, extra);

        if (type == BrushType.LINEAR_GRADIENT) {
            // Each coordinate string is resolved against the width and left edge of the resolved
            // rect (height and top edge for y), together with scale and the paint's text size.
            double x1 = LengthParser.parseLength(coordinates.getString(0), maxX, minX, scale, paint.getTextSize());
            double y1 = LengthParser
                    .parseLength(coordinates.getString(1), maxY, minY, scale, paint.getTextSize());
            double x2 = LengthParser.parseLength(coordinates.getString(2), maxX, minX, scale, paint.getTextSize());
            double y2 = LengthParser
                    .parseLength(coordinates.getString(3), maxY, minY, scale, paint.getTextSize());
            Shader shader = new LinearGradient((float) x1, (float) y1, (float) x2, (float) y2,
                    colors, offset, Shader.TileMode.CLAMP
            );
            if (matrix != null) {
                // The gradient matrix is copied into a fresh Matrix, so the shader does not hold a
                // reference to the one passed to setMatrix.
                Matrix transform = new Matrix();
                transform.preConcat(matrix);
                shader.setLocalMatrix(transform);
            }
            paint.setShader(shader);
        } else if (type == BrushType.RADIAL_GRADIENT) {
            // Radii are lengths rather than positions, so they are resolved with an origin of 0;
            // coordinate indices 0 and 1 are not read in this branch.
            double rx = LengthParser
                    .parseLength(coordinates.getString(2), maxX, 0, scale, paint.getTextSize());
            double ry = LengthParser
                    .parseLength(coordinates.getString(3), maxY, 0, scale, paint.getTextSize());
            double cx = LengthParser
                    .parseLength(coordinates.getString(4), maxX, minX, scale, paint.getTextSize());
            double cy = LengthParser
                    .parseLength(coordinates.getString(5), maxY, minY, scale, paint.getTextSize());

            // an elliptical gradient is drawn as a circle of radius rx, stretched vertically by ry / rx
            RadialGradient shader;
            // Worked example: rx 50, ry 100 and cy 200 give a ratio of 2, so the circle is centred
            // at y 100, and the local y scale of 2 puts the centre back at 200 with a vertical
            // radius of 100.
            cy /= ry / rx;
            shader = new RadialGradient((float) cx, (float) cy, (float) rx, colors, offset, Shader.TileMode.CLAMP);
            Matrix transform = new Matrix();
            transform.preScale(1, (float) (ry / rx));
            if (matrix != null) {
                transform.preConcat(matrix);
            }
            shader.setLocalMatrix(transform);
            paint.setShader(shader);
        }
    }
}
