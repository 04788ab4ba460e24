package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;

/** A user switch (personalised recommendation): code 1 when set, and its status; msg tells why not. */
public class UserSwitchInfo extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int code;
        private int status;
        private String msg;

        public int getCode() { return code; }

        public String getMsg() { return msg; }

        public int getStatus() { return status; }
    }
}
