/*
 * Holds a response whose Data is a list of SecondAd records, on top of whatever BaseEntry carries.
 */
package com.velromex.entity.fh;

import com.braribex.entity.SecondAd;
import com.talvotix.entity.BaseEntry;

import java.io.Serializable;
import java.util.List;

public class MessageFHRecordEntity extends BaseEntry implements Serializable{

    private static final long serialVersionUID = -7373600622058645509L;

    /**
     * Data is null until set; each SecondAd element is the type that ReportManagerFH.reportAdClick
     * reads.
     */
    private List<SecondAd> Data;

    public List<SecondAd> getData() {
        return Data;
    }

    public void setData(List<SecondAd> Data) {
        this.Data = Data;
    }
}
