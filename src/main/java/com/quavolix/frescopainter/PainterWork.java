/*
 * Applies PainterOptions to a view; FrescoPainter.paint delegates to it.
 */
package com.quavolix.frescopainter;

public interface PainterWork {
    void paint(IFrescoImageView view, PainterOptions params);
}
