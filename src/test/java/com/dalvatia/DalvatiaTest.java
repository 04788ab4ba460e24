package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quasalia.entity.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The web module's JavaScript bridge of a page's share data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DalvatiaTest {

    @Test
    public void pageShareDataReachesTheScreenWithItsNumbersParsed() {
        // Job: a web page hands its share data (numbers as text) to the screen; a non-numeric id hands nothing on.
        final List<Object[]> calls = new ArrayList<>();
        ParseHtmlContent bridge = new ParseHtmlContent();
        bridge.setIShareContent(new ParseHtmlContent.IShareContent() {
            public void onSuccess(Share share, String type, Share special, int id, String goodsId, boolean old) {
                calls.add(new Object[]{share.shareType, share.shareTitle, share.shareUrl, type, id});
            }
        }, null);
        bridge.setShare("2", "", "text", "content", "https://img.shop.example/a.png", "https://h5.shop.example/p", "Title", "goods", "7");
        assertEquals(1, calls.size());
        Object[] call = calls.get(0);
        assertEquals(2, call[0]);
        assertEquals("Title", call[1]);
        assertEquals("https://h5.shop.example/p", call[2]);
        assertEquals("goods", call[3]);
        assertEquals(7, call[4]);
        bridge.setShare("2", "", "", "", "", "", "", "goods", "abc");
        assertEquals(1, calls.size());
    }
}
