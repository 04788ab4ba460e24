/*
 * Start (inclusive) and end (exclusive) character indexes that
 * SpannableStyler.applySizeToPositions passes straight to setSpan.
 */
package com.quasalia.ui.cxdetail.adapter.model.stylemodel;

import java.io.Serializable;

public class TextPosition implements Serializable {
    public int start;
    public int end;

    public TextPosition() {
    }

    public TextPosition(int textStart, int textEnd) {
        start = textStart;
        end = textEnd;
    }
}
