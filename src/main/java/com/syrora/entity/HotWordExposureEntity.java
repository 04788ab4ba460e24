package com.syrora.entity;

public class HotWordExposureEntity {
    private String word;

    public void setWord(String word) { this.word = word; }

    public String getWord() { return word; }
    private int index;

    public void setIndex(int index) { this.index = index; }

    public int getIndex() { return index; }
}
