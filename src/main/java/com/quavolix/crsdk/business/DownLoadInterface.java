package com.quavolix.crsdk.business;

/**
 * A download button's states by download url: started, completed, failed.
 */
public interface DownLoadInterface {
    void start(String downUrl);

    void compele(String downUrl);

    void error(String downUrl);
}
