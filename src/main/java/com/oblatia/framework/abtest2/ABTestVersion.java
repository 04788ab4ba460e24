/*
 * Wraps an int version fixed at construction; DEFAULT_VERSION is static but not final, so one
 * assignment changes it for every reader.
 */
package com.oblatia.framework.abtest2;

/**
 * 表示一个AB版本，int类型。
 */

public class ABTestVersion {
    /**
     * 默认值
     */
    public static int DEFAULT_VERSION = 1;

    private int version;

    public ABTestVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
