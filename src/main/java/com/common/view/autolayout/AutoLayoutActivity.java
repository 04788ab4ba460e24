package com.common.view.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the AutoLayout pages. The AutoLayout library (which swapped FrameLayout / LinearLayout /
 * RelativeLayout for design-size scaling versions in onCreateView) is not part of this build, so
 * these pages lay out in plain dp like every other activity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
