package com.quavolix.pregnancy.configs;

import java.io.Serializable;

/** How an image preview shows: its page indicator, a confirm dialog before a delete, and the images already chosen outside it. */
public class PreviewImageConfig implements Serializable {
    public boolean showIndicator = true;
    public boolean showDeleteConfirmDialog;
    public int outOfImageSize;
}
