package com.oblatia.ecomain.model;

import java.io.Serializable;

/** A keyword the user searched, with when. */
public class SearchHistoryDo implements Serializable {
    public String searchWord;
    public long time;

    public SearchHistoryDo(String searchWord, long time) {
        this.searchWord = searchWord;
        this.time = time;
    }
}
