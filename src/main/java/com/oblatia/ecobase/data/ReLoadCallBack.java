package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * The answer to a mall API request whose data is parsed into getDataClass(): the method it came
 * from and the data, or the failure's code and message.
 */
public interface ReLoadCallBack<T extends Serializable> {
    void loadSyccess(String method, T data);

    void loadFail(int code, String msg);

    Class<T> getDataClass();
}
