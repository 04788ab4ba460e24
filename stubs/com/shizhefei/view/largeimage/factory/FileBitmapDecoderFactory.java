// Stand-in for LargeImageView's file source (not served by Maven Central).
package com.shizhefei.view.largeimage.factory;

import java.io.File;

public class FileBitmapDecoderFactory {
    public final File file;

    public FileBitmapDecoderFactory(File file) {
        this.file = file;
    }
}
