package com.velmefen.seeyou.community.ui.model;

public class BottomPanelButtonModel {
    private int shopping_sort;

    public int getShopping_sort() { return shopping_sort; }
    private int praise_sort;

    public int getPraise_sort() { return praise_sort; }
    private int hug_sort;

    public int getHug_sort() { return hug_sort; }
    private int collrct_sort;

    public int getCollrct_sort() { return collrct_sort; }
    private int comment_sort;

    public int getComment_sort() { return comment_sort; }
    private int emoji_sort;

    public int getEmoji_sort() { return emoji_sort; }
    private String comment_text_1;

    public String getComment_text_1() { return comment_text_1; }
}
