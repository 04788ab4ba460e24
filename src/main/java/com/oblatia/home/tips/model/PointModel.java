package com.oblatia.home.tips.model;

/** One point of a PointSeries: its position on the chart. */
public class PointModel {
    public float x;
    public float y;
}
