package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/** One picture in the preview: where it is (remote URL or local path) and its state there. */
public class PhotoPreviewItem implements Serializable {
    public long id;
    public String url;
    public String previewUrl;
    public String path;
    public String localPath;
    public String compressPath;
    public String title;
    public boolean isLocal = true;
    public boolean selected;
    public boolean isSelected;
    public boolean loaded;
}
