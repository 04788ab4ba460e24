package com.syrora.ui.message.entity;

import com.talvotix.entity.BaseResponseInfo;
import java.util.List;

/** A page of a message group's records. */
public class MessageRecordEntity extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<MessageRecordItem> dataList;
        private int newMesReadTs;
        private int totalPage;

        public List<MessageRecordItem> getDataList() { return dataList; }

        public int getNewMesReadTs() { return newMesReadTs; }

        public int getTotalPage() { return totalPage; }
    }
}
