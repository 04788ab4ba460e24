package com.quasalia.base;

import android.app.TabActivity;

/**
 * Base of the main screen: a TabActivity, so each tab's content intent starts its activity in
 * this window (onContentChanged sets the layout's android:id/tabhost up with the local activity
 * manager).
 */
@SuppressWarnings("deprecation")
public abstract class BaseTabActivity extends TabActivity {
}
