package com.velmefen.seeyou.ui.activity.my.myprofile.city;

import java.io.Serializable;

/** One row of the city list: a letter header (CityDataManager.TYPE_INITIAL) or a city (TYPE_CITY). */
public class MyCityModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int city_type;
    public String city_id;
    public String city_zh_name;
    /** Pinyin initials and full pinyin of the Chinese name, for search. */
    public String city_initial_name;
    public String city_py_name;

    public int getCity_type() { return city_type; }
    public String getCity_zh_name() { return city_zh_name; }
    public String getCity_initial_name() { return city_initial_name; }
    public String getCity_py_name() { return city_py_name; }
}
