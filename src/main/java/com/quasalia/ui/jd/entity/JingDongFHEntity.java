package com.quasalia.ui.jd.entity;

import java.io.Serializable;

/**
 * A page of the JD cash-back feed: rt 1 with the goods and paging in data.
 */
public class JingDongFHEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int Rt;
    private JingDongFHDataBean Data;

    public int getRt() {
        return Rt;
    }

    public void setRt(int rt) {
        Rt = rt;
    }

    public JingDongFHDataBean getData() {
        return Data;
    }

    public void setData(JingDongFHDataBean data) {
        Data = data;
    }
}
