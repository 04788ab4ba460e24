package com.oblatia.framework.imageuploader.result;

import com.oblatia.framework.imageuploader.model.UploadListResult;

import java.util.ArrayList;
import java.util.List;

/** The outcome of uploading several files (model.UploadListResult) with each file's result under this package's name. */
public class ImageUploadListResult {
    private final boolean success;
    private final List<UploadResult> successList = new ArrayList<>();
    private final List<UploadResult> failList = new ArrayList<>();

    public ImageUploadListResult(UploadListResult result) {
        success = result.isSuccess();
        for (com.oblatia.framework.imageuploader.model.UploadResult r : result.getSuccessList()) successList.add(UploadResult.of(r));
        for (com.oblatia.framework.imageuploader.model.UploadResult r : result.getFailList()) failList.add(UploadResult.of(r));
    }

    public boolean isSuccess() {
        return success;
    }

    public List<UploadResult> getSuccessList() {
        return successList;
    }

    public List<UploadResult> getFailList() {
        return failList;
    }
}
