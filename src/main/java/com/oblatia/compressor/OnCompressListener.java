package com.oblatia.compressor;

import java.io.File;

/** The steps of one image compression: started, the compressed file, or the error. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
