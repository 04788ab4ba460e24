package com.quavolix.crsdk.model;

import java.io.Serializable;

/**
 * Where the user is, as the location service tells it; ad requests carry it.
 */
public class CityInfo implements Serializable {
    public String country;
    public String province;
    public String city;
}
