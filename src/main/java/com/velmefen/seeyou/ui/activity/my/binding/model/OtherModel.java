package com.velmefen.seeyou.ui.activity.my.binding.model;

import java.util.ArrayList;
import java.util.List;

/** One more row of the binding message: a title, its text and the details shown in a grid. */
public class OtherModel {
    private String title;

    public String getTitle() { return title; }
    private String content;

    public String getContent() { return content; }
    private List<String> detailList = new ArrayList<>();

    public List<String> getDetailList() { return detailList; }
}
