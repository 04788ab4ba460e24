package com.oblatia.ecobase.data;

import java.util.List;

/**
 * The answer to a mall API request whose data is a list: the method and the items, or the
 * failure's code and message.
 */
public interface LoadListCallBack<T> {
    void loadSyccess(String method, List<T> data);

    void loadFail(int code, String msg);
}
