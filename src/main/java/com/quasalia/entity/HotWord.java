package com.quasalia.entity;

import java.util.ArrayList;

/**
 * The hot search words: rt "1" with the words.
 */
public class HotWord {
    private String rt;
    private ArrayList<String> result;

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }
}
