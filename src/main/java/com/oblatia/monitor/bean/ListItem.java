package com.oblatia.monitor.bean;

/** One row of the monitor's RecyclerViewAdapter: the holder type that shows it and the data it binds. */
public class ListItem {
    public int viewType;
    public Object data;
}
