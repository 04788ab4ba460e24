package com.oblatia.framework.ui.photo.model;

/** An album of the picker: its id, name, cover picture and how many pictures it holds. */
public class BucketModel {
    public long Id;
    public String Name;
    public String Cover;
    public int PhotoCount;
}
