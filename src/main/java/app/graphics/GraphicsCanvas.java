/*
 * Android Canvas subclass adding no members, used as CanvasRenderer's canvas type.
 */
package app.graphics;

import android.graphics.Canvas;

public class GraphicsCanvas extends Canvas {}
