package com.oblatia.framework.imageuploader;

/** What kind of file is uploaded; the server files it by this value (0 means not set). */
public enum ImageUploaderMediaType {
    IMAGE(1), DB(2);

    private final int value;

    ImageUploaderMediaType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
