/*
 * Adds a package-private LocationPosition to BaseH5Entity, with a plain getter and setter.
 */
package com.quasalia.entity;

public class LocationDataEntity extends BaseH5Entity {
    LocationPosition position;

    public LocationPosition getPosition() {
        return position;
    }

    public void setPosition(LocationPosition position) {
        this.position = position;
    }
}
