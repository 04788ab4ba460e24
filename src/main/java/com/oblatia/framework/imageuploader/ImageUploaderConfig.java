/*
 * Holds one CommonHttpProtocol for the uploader. Instances come only from builder(), because both
 * constructors are private. setHttpConfig can still change the value after build.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.http.CommonHttpProtocol;

/**
 * 上传配置项
 *
 */

public class ImageUploaderConfig {
    private CommonHttpProtocol httpConfig;

    /**
     * Copies the builder's value at build time, so later builder calls do not change configs
     * already built.
     */
    private ImageUploaderConfig(Builder builder) {
        httpConfig = builder.httpConfig;
    }

    public static Builder builder() {
        return new Builder();
    }

    public CommonHttpProtocol getHttpConfig() {
        return httpConfig;
    }

    public void setHttpConfig(CommonHttpProtocol httpConfig) {
        this.httpConfig = httpConfig;
    }

    public static final class Builder {
        private CommonHttpProtocol httpConfig;

        private Builder() {
        }

        public ImageUploaderConfig build() {
            return new ImageUploaderConfig(this);
        }

        public Builder setHttpConfig(CommonHttpProtocol config) {
            this.httpConfig = config;
            return this;
        }
    }
}
