package com.syrora.ui.message.entity;

import com.talvotix.entity.BaseResponseInfo;

/** Whether setting a message group's switch worked. */
public class MessageSwitchSetBean extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean settingSuc;

        public boolean isSettingSuc() { return settingSuc; }
    }
}
