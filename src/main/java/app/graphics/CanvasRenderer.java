/*
 * Declares a renderer's calls: a static factory from a path and View, drawing onto a
 * GraphicsCanvas, visibility and bounds setters returning a boolean, and lockCanvas by size.
 */
package app.graphics;

import android.view.View;

public class CanvasRenderer {
    public static CanvasRenderer create(String path,View v) {
        return null;
    }

    public void draw(GraphicsCanvas canvas) {}

    public boolean setVisible(boolean visible) {
        return false;
    }

    public boolean setBounds(int x0, int y0, int x1, int y1) {
        return false;
    }

    public GraphicsCanvas lockCanvas(int width, int height) {
        return null;
    }
}
