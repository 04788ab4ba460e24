package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity made of modules: the package that getActivityPackage names makes them, each
 * lifecycle event goes to every module, and the modules call the activity's own behaviour
 * through ISuperActivityHandler.
 */
public abstract class AppActivity extends FragmentActivity implements ISuperActivityHandler {
    private final List<ActivityModule> modules = new ArrayList<>();

    /** The package of this activity's modules; null for none. */
    protected abstract ActivityPackage getActivityPackage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPackage p = getActivityPackage();
        if (p != null) modules.addAll(p.createModules(this, this));
        for (ActivityModule m : modules) m.onCreate(savedInstanceState);
    }

    @Override protected void onPostCreate(Bundle b) { super.onPostCreate(b); for (ActivityModule m : modules) m.onPostCreate(b); }
    @Override protected void onStart() { super.onStart(); for (ActivityModule m : modules) m.onStart(); }
    @Override protected void onRestart() { super.onRestart(); for (ActivityModule m : modules) m.onRestart(); }
    @Override protected void onResume() { super.onResume(); for (ActivityModule m : modules) m.onResume(); }
    @Override protected void onPause() { super.onPause(); for (ActivityModule m : modules) m.onPause(); }
    @Override protected void onStop() { super.onStop(); for (ActivityModule m : modules) m.onStop(); }
    @Override protected void onDestroy() { super.onDestroy(); for (ActivityModule m : modules) m.onDestroy(); }
    @Override protected void onNewIntent(Intent i) { super.onNewIntent(i); for (ActivityModule m : modules) m.onNewIntent(i); }

    /** With modules, they decide: each hands the event on through the super handler. */
    @Override public void onBackPressed() { if (modules.isEmpty()) super.onBackPressed(); else for (ActivityModule m : modules) m.onBackPressed(); }
    @Override public void finish() { if (modules.isEmpty()) super.finish(); else for (ActivityModule m : modules) m.onFinish(); }
    @Override public void onConfigurationChanged(Configuration c) { if (modules.isEmpty()) super.onConfigurationChanged(c); else for (ActivityModule m : modules) m.onConfigurationChanged(c); }
    @Override public void onWindowFocusChanged(boolean f) { if (modules.isEmpty()) super.onWindowFocusChanged(f); else for (ActivityModule m : modules) m.onWindowFocusChanged(f); }
    @Override public void setContentView(int id) { if (modules.isEmpty()) super.setContentView(id); else for (ActivityModule m : modules) m.setContentView(id); }
    @Override public void setContentView(View v) { if (modules.isEmpty()) super.setContentView(v); else for (ActivityModule m : modules) m.setContentView(v); }
    @Override public void setContentView(View v, ViewGroup.LayoutParams p) { if (modules.isEmpty()) super.setContentView(v, p); else for (ActivityModule m : modules) m.setContentView(v, p); }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        if (modules.isEmpty()) super.onRequestPermissionsResult(code, permissions, results);
        else for (ActivityModule m : modules) m.onRequestPermissionsResult(code, permissions, results);
    }

    public void superFinish() { super.finish(); }
    public void superOnBackPressed() { super.onBackPressed(); }
    public void superOnConfigurationChanged(Configuration c) { super.onConfigurationChanged(c); }
    public void superOnRequestPermissionsResult(int code, String[] p, int[] r) { super.onRequestPermissionsResult(code, p, r); }
    public void superOnWindowFocusChanged(boolean f) { super.onWindowFocusChanged(f); }
    public void superSetContentView(int id) { super.setContentView(id); }
    public void superSetContentView(View v) { super.setContentView(v); }
    public void superSetContentView(View v, ViewGroup.LayoutParams p) { super.setContentView(v, p); }
}
