package com.velmefen.seeyou.ui.activity.period.model;

public class FoldTextModel {
    private String text;

    public String getText() { return text; }
    private boolean fold;

    public boolean isFold() { return fold; }
    private int textSize;

    public int getTextSize() { return textSize; }
    private int textColor;

    public int getTextColor() { return textColor; }
}
