package com.syrora.ui.message.entity.encode;

import com.syrora.entity.EncryptRequestData;

public class MessageRecordEncodeBean extends EncryptRequestData {

    public static final String KEY = "RjlGMjhCNTFBQkNFQUFBNDhDRjMxNTcyNjdFMjlDRjU=";

    private int group_id;

    private int limit;

    /**
     * An int cannot hold a millisecond timestamp, since about 1.7e12 exceeds 2147483647. Only
     * second-scale values fit.
     */
    private int new_mes_read_ts;

    private int page;


    public int getGroup_id() {
        return group_id;
    }

    public int getLimit() {
        return limit;
    }

    public int getNew_mes_read_ts() {
        return new_mes_read_ts;
    }

    public int getPage() {
        return page;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNew_mes_read_ts(int new_mes_read_ts) {
        this.new_mes_read_ts = new_mes_read_ts;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
