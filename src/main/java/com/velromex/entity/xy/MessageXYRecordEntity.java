package com.velromex.entity.xy;

import com.talvotix.entity.BaseResponseInfo;
import java.util.List;

/** A page of a message group's records. */
public class MessageXYRecordEntity extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<MessageXYRecordItem> dataList;

        public List<MessageXYRecordItem> getDataList() { return dataList; }
    }
}
