package com.oblatia.framework.imageuploader;

/**
 * How one upload runs: the service, the kind of file, the bucket and file name, whether it is
 * compressed, retried at the next start when it fails, run asynchronously, and whether the result
 * is the remote URL. Built with newBuilder() or create().
 */
public class ImageUploaderOptions {
    private int uploaderType = ImageupLoaderType.OSS.value();
    private ImageUploaderMediaType mediaType;
    private int mediaTypeValue;
    private String bucketName;
    private String fileName;
    private boolean rawFile;
    private boolean withResult;
    private boolean uploadTypeEnabled;
    private int uploadType;
    private boolean retryAtNextAppStartIfFail = true;
    private boolean needCompress;
    private boolean async;
    private boolean skipNetworkCheck;
    private boolean returnUrl = true;
    private boolean avatar;

    private static final ImageUploaderOptions shared = new ImageUploaderOptions();

    /** The process-wide options that scene-based callers prepare before their uploads. */
    public static ImageUploaderOptions getInstance() {
        return shared;
    }

    /** Uploads that follow are filed under this scene: it becomes the enabled upload type. */
    public ImageUploaderOptions withScene(int scene) {
        uploadType = scene;
        uploadTypeEnabled = true;
        return this;
    }

    /** Readies the options for a scene's images: an unset media type becomes IMAGE. */
    public void prepare() {
        if (mediaType == null) {
            mediaType = ImageUploaderMediaType.IMAGE;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public int getUploaderType() {
        return uploaderType;
    }

    public ImageUploaderMediaType getMediaType() {
        return mediaType;
    }

    public int getMediaTypeValue() {
        return mediaTypeValue;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isRawFile() {
        return rawFile;
    }

    public boolean isWithResult() {
        return withResult;
    }

    public boolean isUploadTypeEnabled() {
        return uploadTypeEnabled;
    }

    public int getUploadType() {
        return uploadType;
    }

    public boolean isRetryAtNextAppStartIfFail() {
        return retryAtNextAppStartIfFail;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isSkipNetworkCheck() {
        return skipNetworkCheck;
    }

    public boolean isReturnUrl() {
        return returnUrl;
    }

    public boolean isAvatar() {
        return avatar;
    }

    public void setMediaType(ImageUploaderMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static class Builder {
        private final ImageUploaderOptions options = new ImageUploaderOptions();

        public Builder setUploaderType(int uploaderType) {
            options.uploaderType = uploaderType;
            return this;
        }

        public Builder setMediaType(ImageUploaderMediaType mediaType) {
            options.mediaType = mediaType;
            return this;
        }

        public Builder setRawFile(boolean rawFile) {
            options.rawFile = rawFile;
            return this;
        }

        public Builder setWithResult(boolean withResult) {
            options.withResult = withResult;
            return this;
        }

        public Builder setUploadTypeEnabled(boolean uploadTypeEnabled) {
            options.uploadTypeEnabled = uploadTypeEnabled;
            return this;
        }

        public Builder setUploadType(int uploadType) {
            options.uploadType = uploadType;
            return this;
        }

        public Builder setRetryAtNextAppStartIfFail(boolean retryAtNextAppStartIfFail) {
            options.retryAtNextAppStartIfFail = retryAtNextAppStartIfFail;
            return this;
        }

        public Builder setNeedCompress(boolean needCompress) {
            options.needCompress = needCompress;
            return this;
        }

        public Builder setAsync(boolean async) {
            options.async = async;
            return this;
        }

        public Builder setLoaderType(int uploaderType) {
            return setUploaderType(uploaderType);
        }

        public ImageUploaderOptions build() {
            return options;
        }
    }
}
