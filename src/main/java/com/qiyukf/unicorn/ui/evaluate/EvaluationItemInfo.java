package com.qiyukf.unicorn.ui.evaluate;

/**
 * One score icon of the evaluation row: the score's name and its picture.
 */
public class EvaluationItemInfo {
    private final String name;
    private final int image;

    public EvaluationItemInfo(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
