package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.facebook.soloader.SoLoader;
import com.quasalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The guide pager: a left swipe on its last page opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomActivityTest {

    @Test
    public void leftSwipeOnTheLastPageOpensTheMainScreenOnce() {
        // One swipe brings several moves past the threshold before the guide closes: the main screen opens once.
        SoLoader.setInTestMode();
        WelcomActivity guide = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vPager);
        pager.setCurrentItem(2, false);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 380, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 360, 300, 0));
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
