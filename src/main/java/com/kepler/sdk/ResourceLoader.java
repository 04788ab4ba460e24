package com.kepler.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oblatia.framework.app.AppContextHolder;

/**
 * Finds the SDK's resources by name in the app's package.
 */
public class ResourceLoader {
    private static final ResourceLoader instance = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return instance;
    }

    private int id(String name, String type) {
        Context c = AppContextHolder.getContext();
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public int getStyle(String name) {
        return id(name, "style");
    }

    public View inflateLayout(String name) {
        Context c = AppContextHolder.getContext();
        return LayoutInflater.from(c).inflate(id(name, "layout"), null);
    }
}
