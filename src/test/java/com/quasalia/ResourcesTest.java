package com.quasalia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources load from the .ap_ that aapt builds, with the ids and indexes that the code fixes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appStringResolvesThroughBuiltResources() {
        assertEquals("Quasalia", context.getString(R.string.app_name));
    }

    @Test
    public void pinnedIdKeepsTheValueThatTheTreeGivesIt() {
        int pinned = com.oblatia.sdk.common.http.R.id.scrollView;
        assertEquals(pinned, R.id.scrollView);
        assertEquals("scrollView", context.getResources().getResourceEntryName(pinned));
    }

    @Test
    public void styleableAttrsSitAtTheIndexesThatTheCodeReads() {
        // RollPagerView reads the gravity at index 2 and the left padding at index 5.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rollviewpager_hint_gravity, "3")
                .addAttribute(R.attr.rollviewpager_hint_paddingLeft, "8px")
                .build();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollViewPager);
        assertEquals(3, a.getInteger(2, 1));
        assertEquals(8f, a.getDimension(5, 0), 0f);
        a.recycle();
    }
}
