/*
 * One chunk of a file for OblatiaManager.uploadPart: its upload id and index go into the query
 * string, its bytes form the body, and its length, MD5 and content type become request headers.
 */
package com.oblatia.framework.imageuploader.oblatia;

public class UploadPart {
    private String uploadId;
    private int partIndex;
    private long length;
    /**
     * Passed unchanged as the Content-MD5 header, so it must already be in the form the server
     * expects.
     */
    private String md5;
    private String contentType;
    /**
     * Sent whole as the request body; length is a separate field, not derived from this array.
     */
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public long getLength() {
        return length;
    }

    public String getMd5() {
        return md5;
    }

    public String getContentType() {
        return contentType;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
