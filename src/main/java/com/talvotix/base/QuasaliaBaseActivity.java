package com.talvotix.base;

import android.support.v7.app.AppCompatActivity;

/** The base of the app's own screens. */
public abstract class QuasaliaBaseActivity extends AppCompatActivity {
}
