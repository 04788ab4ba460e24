package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

/**
 * How HospitalActivity shows: the same-city list with its change-city button, and whether it was
 * opened from a circle (it then stays open until the user has joined).
 */
public class HospitalUiConfig {
    public boolean isSameCity;
    public boolean fromCircle;
}
