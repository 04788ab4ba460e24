package com.quasalia.ui.message.entity;

import com.braribex.entity.SecondAd;
import com.talvotix.entity.BaseEntry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息二级列表
 */

public class MessageInfoDetailEntity extends BaseEntry implements Serializable{
    /**
     * Serialization id; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -7373600622058645509L;

    /**
     * 二级列表实体
     */
    private ArrayList<SecondAd> Data;

    /**
     * Returns the list as set, without copying, so callers share and can change it.
     */
    public ArrayList<SecondAd> getData() {
        return Data;
    }

    public void setData(ArrayList<SecondAd> data) {
        Data = data;
    }

}
