/*
 * Mutable holder for the finished file's details that OblatiaManager.requestMergeFile copies into
 * the merge request's JSON body as upload_id, upload_type, name, file_size, file_type and
 * file_md5. The mimeType, uploadHost and partSize fields are stored here, but the shown merge
 * request does not send them.
 */
package com.oblatia.framework.imageuploader.oblatia;

public class FileMetadata {
    /**
     * Must be the id returned by startMultipartUpload, so the merge targets the same session the
     * parts were sent under.
     */
    private String uploadId;
    private int uploadType;
    private String name;
    private String fileType;
    /**
     * Sent as file_size in the merge body; nothing here ties it to the total length of the
     * uploaded parts.
     */
    private long fileSize;
    private String mimeType;
    private String fileMd5;
    private String uploadHost;
    private long partSize;

    public long getPartSize() {
        return partSize;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getName() {
        return name;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
