package com.quavolix.crsdk.model;

/**
 * One image of a rotating ad.
 */
public class CRRoateModel {
    public String imgUrl;
}
