package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;
import java.util.List;

/** The malls of a sort list. */
public class MallSortListInfo extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<MallSortEntity> dataList;

        public List<MallSortEntity> getDataList() { return dataList; }
    }
}
