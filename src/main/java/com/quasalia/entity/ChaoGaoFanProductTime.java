/*
 * Holds a result code and message together with a time amount split into day, hour, minute, second
 * and millisecond ints plus a TotalMS string.
 */
package com.quasalia.entity;

public class ChaoGaoFanProductTime {

    private int Code;
    private String Msg;
    private int Day;
    private int Hour;
    private int Min;
    private int Sec;
    private int MS;
    /**
     * TotalMS is kept as text and is neither checked against nor derived from the int parts here.
     */
    private String TotalMS;

    public int getCode() {
        return Code;
    }

    public int getDay() {
        return Day;
    }

    public int getHour() {
        return Hour;
    }

    public int getMS() {
        return MS;
    }

    public int getMin() {
        return Min;
    }

    public String getMsg() {
        return Msg;
    }

    public int getSec() {
        return Sec;
    }

    public String getTotalMS() {
        return TotalMS;
    }

    public void setMS(int MS) {
        this.MS = MS;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setTotalMS(String TotalMS) {
        this.TotalMS = TotalMS;
    }

    /**
     * Prints Code and the day-to-second parts only, leaving out Msg, MS and TotalMS.
     */
    @Override
    public String toString() {
        return "ChaoGaoFanProductTime{" +
                "Code=" + Code +
                ", Day=" + Day +
                ", Hour=" + Hour +
                ", Min=" + Min +
                ", Sec=" + Sec +
                '}';
    }
}
