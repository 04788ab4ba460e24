package com.quavolix.news.ui.news_home.model;

/**
 * One entry of the news home's tab web view config (the door's "data" array): the tab position
 * that it stands at.
 */
public class NewsHomeTabWebViewModel {
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
