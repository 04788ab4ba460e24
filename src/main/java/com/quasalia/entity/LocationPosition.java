/*
 * Wraps one LocationCoords in a Serializable holder. Serializing succeeds only if coords is null
 * or is itself Serializable.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class LocationPosition implements Serializable {
    LocationCoords coords;

    public LocationCoords getCoords() {
        return coords;
    }

    public void setCoords(LocationCoords coords) {
        this.coords = coords;
    }

}
