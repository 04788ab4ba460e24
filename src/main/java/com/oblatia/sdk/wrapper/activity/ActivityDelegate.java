/*
 * Routes an AppActivity's callbacks between ActivityModule and the ISuperActivityHandler given to
 * the constructor. Back press, configuration change, permission results and window focus run
 * ActivityModule's handling first and then the handler's super call. Finish and all three
 * setContentView forms go only to the handler. The lifecycle callbacks from onCreate through
 * onStop only call ActivityModule.
 */
package com.oblatia.sdk.wrapper.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.sdk.appcompat.ActivityModule;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.ISuperActivityHandler;

public class ActivityDelegate extends ActivityModule {

    public ActivityDelegate(AppActivity activity, ISuperActivityHandler activityHandler) {
        super(activity, activityHandler);
    }

    @Override
    public void onFinish() {
        // ActivityModule's own onFinish is not called here, only the handler's superFinish.
        getSuperHandler().superFinish();
    }

    @Override
    public void onBackPressed() {
        // The order is fixed: ActivityModule's logic sees the event before the handler's super
        // call runs.
        super.onBackPressed();
        getSuperHandler().superOnBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getSuperHandler().superOnConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This override and the other lifecycle ones below add nothing to ActivityModule, and none
        // of them reach the handler.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSuperHandler().superOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getSuperHandler().superOnWindowFocusChanged(hasFocus);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Content goes straight to the handler's superSetContentView, skipping ActivityModule; the
        // two overloads below do the same.
        getSuperHandler().superSetContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getSuperHandler().superSetContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getSuperHandler().superSetContentView(view, params);
    }
}
