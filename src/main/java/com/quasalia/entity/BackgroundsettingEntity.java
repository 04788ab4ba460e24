/*
 * Holds two colour value strings, BColourValue and FColourValue, with plain accessors; each is
 * stored unparsed and is null until set.
 */
package com.quasalia.entity;

public class BackgroundsettingEntity {
    private String BColourValue;
    private String FColourValue;

    public String getBColourValue(){
        return BColourValue;
    }

    public String getFColourValue(){
        return FColourValue;
    }

    public void setBColourValue(String bcolourvalue){
        this.BColourValue=bcolourvalue;
    }

    public void setFColourValue(String fcolourvalue){
        this.FColourValue=fcolourvalue;
    }
}
