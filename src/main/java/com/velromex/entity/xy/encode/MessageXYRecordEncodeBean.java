/*
 * Request parameters for fetching one group's message records page by page: group id, page size
 * limit, page number and a read timestamp. It sits on top of EncryptRequestData and publishes a
 * KEY constant.
 */
package com.velromex.entity.xy.encode;

import com.talvotix.entity.EncryptRequestData;

public class MessageXYRecordEncodeBean  extends EncryptRequestData{
    public static final String KEY = "RjlGMjhCNTFBQkNFQUFBNDhDRjMxNTcyNjdFMjlDRjU=";

    private int group_id;
    private int limit;
    /**
     * This is an int, unlike the long remind_ts in the remind-message bean, so any value passed in
     * must fit in 32 bits.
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
