package com.oblatia.framework.ui.model;

/** A province, city or district of the region table: its code and name. */
public class RegionModel {
    public int code;
    public String name;
}
