package com.oblatia.framework.imageuploader.result;

/** An upload's outcome under this package's name: see model.UploadResult. */
public class UploadResult extends com.oblatia.framework.imageuploader.model.UploadResult {
}
