package com.syrora.entity;

public class Subsection {
    private String index;

    public String getIndex() { return index; }
    private java.util.List<String> data;

    public java.util.List<String> getData() { return data; }
}
