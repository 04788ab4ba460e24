package com.oblatia.sdk.appcompat;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** The activity's own behaviour, which its modules call when they hand an event on. */
public interface ISuperActivityHandler {
    void superFinish();

    void superOnBackPressed();

    void superOnConfigurationChanged(Configuration newConfig);

    void superOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void superOnWindowFocusChanged(boolean hasFocus);

    void superSetContentView(int layoutResId);

    void superSetContentView(View view);

    void superSetContentView(View view, ViewGroup.LayoutParams params);
}
