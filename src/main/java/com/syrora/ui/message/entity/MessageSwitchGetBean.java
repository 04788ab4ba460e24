package com.syrora.ui.message.entity;

import com.talvotix.entity.BaseResponseInfo;

/** The state of a message group's switch. */
public class MessageSwitchGetBean extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int switchStatus;

        public int getSwitchStatus() { return switchStatus; }
    }
}
