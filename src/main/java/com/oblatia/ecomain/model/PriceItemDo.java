package com.oblatia.ecomain.model;

/** A part of a price text: its text size in sp, up to (not including) the offset end. */
public class PriceItemDo {
    public float textSize;
    public int end;

    public PriceItemDo(float textSize, int end) {
        this.textSize = textSize;
        this.end = end;
    }
}
