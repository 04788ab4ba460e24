package com.oblatia.framework.imageuploader.model;

import java.util.ArrayList;
import java.util.List;

/** The outcome of uploading several files: overall success, the error, and each file's result. */
public class UploadListResult {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private List<UploadResult> successList = new ArrayList<>();
    private List<UploadResult> failList = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<UploadResult> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<UploadResult> successList) {
        this.successList = successList;
    }

    public List<UploadResult> getFailList() {
        return failList;
    }

    public void setFailList(List<UploadResult> failList) {
        this.failList = failList;
    }
}
