/*
 * Pairs a count with a list of points; the constructor stores the count as given and does not
 * check it against the list size.
 */
package com.oblatia.home.tips.model;

import java.util.ArrayList;

public class PointSeries {
    public int count;
    public ArrayList<PointModel> points;

    public PointSeries(int count, ArrayList<PointModel> points) {
        this.count = count;
        this.points = points;
    }

    /**
     * Returns null rather than throwing when the list is null or empty.
     */
    public PointModel getLast() {
        if (points != null && points.size() > 0) {
            return points.get(points.size() - 1);
        }
        return null;
    }
}
