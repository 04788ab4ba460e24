/*
 * Mutable holder for a single public text string, assigned at construction.
 */
package com.oblatia.framework.ui.photo.k;

public class PhotoLabel {
    public String text;

    public PhotoLabel(String text) {
        this.text = text;
    }
}
