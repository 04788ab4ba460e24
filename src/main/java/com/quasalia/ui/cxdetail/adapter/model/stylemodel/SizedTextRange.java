/*
 * One run for SpannableStyler.applySizeRanges: a size in sp and the run's exclusive end index; the
 * run starts at the previous entry's position, or at 0 for the first.
 */
package com.quasalia.ui.cxdetail.adapter.model.stylemodel;

public class SizedTextRange {
    float size;
    int position;
    String text;

    public SizedTextRange(float size, int position) {
        this.size = size;
        this.position = position;
    }

    public float getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

}
