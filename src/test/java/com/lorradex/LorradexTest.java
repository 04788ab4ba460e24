package com.lorradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.download.service.DownloadBinder;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorradex.model.DownloadInfo;
import com.lorradex.parcel.TaskOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download module's task records, as the download service's binder hands them to remote callers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LorradexTest {

    @Test
    public void createdDownloadIsKeptByIdAndReadBackAsParcels() throws Exception {
        // Job: a download created paused is kept by its id with the caller's options and priority, until removed.
        // The downloader is set up as the app's start sets it up.
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        DownloadBinder binder = new DownloadBinder();
        TaskOptions options = new TaskOptions();
        options.url = "https://cdn.shop.example/app.apk";
        options.path = "/sdcard/Download";
        options.name = "app.apk";
        binder.createTask(7, 501, options, 2, true);
        assertEquals(DownloadInfo.STATE_PAUSED, binder.getTaskState(501));
        assertEquals("https://cdn.shop.example/app.apk", binder.getTaskDetail(501).url);
        assertEquals("app.apk", binder.getTaskDetail(501).name);
        assertTrue(binder.getTaskStats(501).highPriority);
        assertEquals(1, binder.getTasksByName("app.apk").size());
        binder.removeTask(501);
        assertEquals(DownloadInfo.STATE_NONE, binder.getTaskState(501));
    }
}
