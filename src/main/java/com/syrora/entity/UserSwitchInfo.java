package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;

/** A user switch (personalised recommendation): code 1 when set, and its status. */
public class UserSwitchInfo extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int code;
        private int status;

        public int getCode() { return code; }

        public int getStatus() { return status; }
    }
}
