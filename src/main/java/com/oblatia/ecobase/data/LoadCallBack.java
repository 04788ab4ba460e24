package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * The answer to a mall API request: its data, or the failure's code and message.
 */
public interface LoadCallBack<T extends Serializable> {
    void loadSyccess(T data);

    void loadFail(int code, String msg);
}
