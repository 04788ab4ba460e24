/*
 * Plain holder for a favoriteMalls list of Store objects and two maintenance strings, status and
 * URL, each read and written through accessors with no checks.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class AllStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No default list: getFavoriteMalls returns null until a list is set, and the same list object
     * afterwards.
     */
    private ArrayList<Store> favoriteMalls;

    private String maintenanceStatus;

    private String maintenanceUrl;

    public ArrayList<Store> getFavoriteMalls() {
        return favoriteMalls;
    }

    public void setFavoriteMalls(ArrayList<Store> favoriteMalls) {
        this.favoriteMalls = favoriteMalls;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        this.maintenanceUrl = maintenanceUrl;
    }
}
