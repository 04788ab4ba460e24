package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;
import java.util.ArrayList;

/** The hot search words: result. */
public class HotWord extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private ArrayList<String> result;

        public ArrayList<String> getResult() { return result; }
    }
}
