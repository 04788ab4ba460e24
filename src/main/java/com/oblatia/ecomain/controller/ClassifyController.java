package com.oblatia.ecomain.controller;

import android.app.Activity;

/** The sub-category screen's controller: it belongs to the screen's activity. */
public class ClassifyController {
    private final Activity activity;

    public ClassifyController(Activity activity) {
        this.activity = activity;
    }
}
