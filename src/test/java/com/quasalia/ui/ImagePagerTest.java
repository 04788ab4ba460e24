package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.facebook.soloader.SoLoader;
import com.quasalia.R;
import com.quasalia.account.AccountJobs;
import com.quasalia.server.Servers;
import com.quasalia.utils.AccountBindHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

/** The image pager, opened as a page's picture link opens it, shows the picked image of the list, loaded from its URL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImagePagerTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Servers.start();
        SoLoader.setInTestMode();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void pagerShowsThePickedImage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String[] urls = {"http://image.shopsite.example/img/first.png", "http://image.shopsite.example/img/second.png"};
        AccountBindHelper.openImages(page, 1, urls);
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(1, pages.getCurrentItem());
        // The page's image comes through Universal Image Loader, which the app's start sets up.
        View second = pages.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) second = pages.getChildAt(i);
        }
        ImageView image = second.findViewById(R.id.image);
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the image did not load", image.getDrawable() instanceof BitmapDrawable);
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, second.findViewById(R.id.loading).getVisibility());
        AccountJobs.waitToShow("picked", pager, pager.getString(R.string.image_viewpager_indicator, 2, 2));
    }

    @Test
    public void previewShowsWhichPictureOfHowMany() throws Exception {
        // A picture opened among several: the preview, on black, counts it at the bottom (2/3).
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<String> urls = new java.util.ArrayList<>(java.util.Arrays.asList("http://image.shopsite.example/img/first.png",
                "http://image.shopsite.example/img/second.png", "http://image.shopsite.example/img/third.png"));
        com.quasalia.ui.preview.util.ImagePreviewHelper.showImages(page, urls.get(1), urls);
        Activity preview = Robolectric.buildActivity(com.quasalia.ui.imagepreview.activity.ImagePreviewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().visible().get();
        AccountJobs.waitToShow("count", preview, "2/3");
    }
}
