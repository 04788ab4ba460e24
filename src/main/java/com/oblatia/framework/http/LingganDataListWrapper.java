package com.oblatia.framework.http;

import java.io.Serializable;
import java.util.List;

/** The server's reply envelope for a list: code, message, the raw data and its parsed items. */
public class LingganDataListWrapper<T> implements Serializable {
    public int code;
    public String message;
    public Object data;
    public List<T> dataList;

    /** Code 0 is success. */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
