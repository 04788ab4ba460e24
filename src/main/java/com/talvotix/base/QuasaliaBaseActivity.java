package com.talvotix.base;

import com.oblatia.framework.ui.base.VelmefenActivity;

/** The base of the app's own screens. */
public abstract class QuasaliaBaseActivity extends VelmefenActivity {
}
