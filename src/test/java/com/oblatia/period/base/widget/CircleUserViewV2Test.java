package com.oblatia.period.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.ImageLoader2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The round avatar view, styled from its layout attributes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleUserViewV2Test {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        SoLoader.setInTestMode();
        ImageLoader2.init(app, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Job: a layout gives the avatar a red 4px ring (an opaque colour, as colours usually are); the ring is drawn red.
    @Test
    public void avatarRingTakesTheLayoutsOpaqueStrokeColor() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cuv_layoutWidth, "48px")
                .addAttribute(R.attr.cuv_layoutHeight, "48px")
                .addAttribute(R.attr.cuv_strokeWidth, "4px")
                .addAttribute(R.attr.cuv_strokeColor, "#FFFF0000")
                .build();
        CircleUserViewV2 avatar = new CircleUserViewV2(activity, attrs);
        avatar.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 48, 48);
        Bitmap shown = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shown));

        assertEquals(Integer.toHexString(Color.RED), Integer.toHexString(shown.getPixel(24, 2)));
    }
}
