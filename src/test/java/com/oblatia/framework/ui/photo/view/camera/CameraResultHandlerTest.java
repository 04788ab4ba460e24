package com.oblatia.framework.ui.photo.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoCamaraBitmapCallback;
import com.oblatia.sdk.common.image.AbstractImageLoaderDisplayInterceptor;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.loaders.FrescoImageLoader;
import com.tencent.mmkv.MMKV;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A photo just taken with the camera: it is decoded, saved and handed on as the picked photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// The direct decode reads the file with BitmapFactory.decodeFile, which the native graphics cannot close on this JVM.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraResultHandlerTest {
    private VelmefenActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        activity = Robolectric.buildActivity(VelmefenActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ImageLoader2.getInstance().setDisplayInterceptor(null);
    }

    // Job: the image loader cannot read the shot, but the file decodes directly; the photo is saved and handed on, and the
    // camera is not reported as cancelled.
    @Test
    public void shotDecodedDirectlyIsHandedOnAndNotCancelled() throws Exception {
        File shot = new File(activity.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", shot);
        // The loader reports the shot as failed, as it does for a file it cannot read.
        ImageLoader2.getInstance().setDisplayInterceptor(new AbstractImageLoaderDisplayInterceptor() {
            @Override
            public boolean interceptLoaderUrl(FrescoImageLoader loader, Context context, String uri, DisplayOptions options,
                                              AbstractImageLoader.onCallBack callBack) {
                callBack.onFail(uri);
                return true;
            }
        });
        CameraResultHandler handler = new CameraResultHandler(activity);
        handler.setCallback(new OnPhotoCamaraBitmapCallback() {
            public void onCameraCancel() { events.add("cancel"); }
            public void doPhotoFromCamara() { events.add("retake"); }
            public boolean shouldHandleBitmap(PhotoModel photoModel) {
                events.add("photo " + new File(photoModel.getUrl()).exists());
                return true;
            }
            public void onCameraStart() { events.add("start"); }
            public void onCameraFinish() { events.add("finish"); }
            public boolean isCameraEnabled() { return false; }
        });

        handler.processCapturedFile(shot);
        for (int i = 0; i < 100 && !events.contains("photo true"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(events.toString(), events.contains("photo true"));
        assertEquals("[photo true]", events.toString());
    }
}
