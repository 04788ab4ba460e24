package com.talvotix.entity;

public class TbAuthEntity {
    private String tbId;

    public void setTbId(String tbId) { this.tbId = tbId; }

    public String getTbId() { return tbId; }
}
