/*
 * Holds product review data: a Count, a URL for the full list, and an ArrayList of entries that
 * each have Content, HeadPic and Name strings. Count is stored separately and is not derived from
 * the list's size, so the two can differ.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductEvaluateRateInfo implements Serializable {

    private static final long serialVersionUID = -9095021495072772016L;
    private int Count;
    private String RateListUrl;
    private ArrayList<RateList> RateList;

    public int getCount() {
        return Count;
    }

    public ArrayList<RateList> getRateList() {
        return RateList;
    }

    public String getRateListUrl() {
        return RateListUrl;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setRateList(ArrayList<RateList> rateList) {
        RateList = rateList;
    }

    public void setRateListUrl(String rateListUrl) {
        RateListUrl = rateListUrl;
    }

    /**
     * RateList is an inner, not static, class, so each instance needs an enclosing
     * ProductEvaluateRateInfo to be created and keeps a reference to it. Serializing an entry
     * therefore also serializes that enclosing object.
     */
    public class RateList implements Serializable {

        private static final long serialVersionUID = -9095021495072771236L;
        private String Content;
        private String HeadPic;
        private String Name;

        public String getContent() {
            return Content;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public String getName() {
            return Name;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setHeadPic(String headPic) {
            HeadPic = headPic;
        }

        public void setName(String name) {
            Name = name;
        }

    }
}
