package com.quavolix.crsdk.model;

/** What the count-down ad of one video already did: requested, reported to the stock, shown. */
public class VideoCountDownStatus {
    private boolean requested, uploadKuCun, showed;

    public VideoCountDownStatus(boolean requested, boolean uploadKuCun, boolean showed) {
        this.requested = requested;
        this.uploadKuCun = uploadKuCun;
        this.showed = showed;
    }

    public boolean isRequested() { return requested; }

    public void setRequested(boolean requested) { this.requested = requested; }

    public boolean isUploadKuCun() { return uploadKuCun; }

    public void setUploadKuCun(boolean uploadKuCun) { this.uploadKuCun = uploadKuCun; }

    public boolean isShowed() { return showed; }

    public void setShowed(boolean showed) { this.showed = showed; }
}
