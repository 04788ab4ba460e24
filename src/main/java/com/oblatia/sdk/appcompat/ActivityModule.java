package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** A part of an activity's behaviour: AppActivity hands it each lifecycle event. */
public class ActivityModule {
    private final AppActivity activity;
    private final ISuperActivityHandler superHandler;

    public ActivityModule(AppActivity activity, ISuperActivityHandler superHandler) {
        this.activity = activity;
        this.superHandler = superHandler;
    }

    protected final AppActivity getActivity() { return activity; }
    protected final ISuperActivityHandler getSuperHandler() { return superHandler; }

    public void onCreate(Bundle savedInstanceState) { }
    public void onPostCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onRestart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroy() { }
    public void onNewIntent(Intent intent) { }
    public void onBackPressed() { }
    public void onFinish() { }
    public void onConfigurationChanged(Configuration newConfig) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void onWindowFocusChanged(boolean hasFocus) { }
    public void setContentView(int layoutResId) { }
    public void setContentView(View view) { }
    public void setContentView(View view, ViewGroup.LayoutParams params) { }
}
