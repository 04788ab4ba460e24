package com.oblatia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareInterceptor;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareResult;
import com.oblatia.framework.share.data.BaseShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing a page: the interceptors that may rewrite it before and see its result after, the SMS share and a failed platform share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final ShareInterceptor tagger = new ShareInterceptor() {
        public void showShare(Activity activity, BaseShareInfo shareInfo) { }

        public BaseShareInfo beforeExecute(Activity activity, ShareType type, BaseShareInfo info) {
            BaseShareInfo tagged = info.copy();
            tagged.setUrl(info.getUrl() + "?from=" + type.name());
            return tagged;
        }

        public BaseShareInfo afterExecute(ShareType type, BaseShareInfo info, ShareResult result) {
            results.add(type + ":" + result.isSuccess() + ":" + info.getUrl());
            return null;
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInterceptorManager.addShareInterceptor(tagger);
    }

    @After
    public void tearDown() {
        ShareInterceptorManager.removeShareInterceptor(tagger);
    }

    private static BaseShareInfo page() {
        BaseShareInfo info = new BaseShareInfo();
        info.setTitle("Deal");
        info.setContent("Half price today");
        info.setUrl("https://m.example.com/item/9");
        return info;
    }

    // Job: an SMS share opens the messaging app with the text and the (interceptor-tagged) link, and reports success.
    @Test
    public void smsShareSendsTextAndTaggedLink() {
        SocialService.getInstance().directShare(activity, ShareType.SMS, page());
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("Half price today https://m.example.com/item/9?from=SMS", sms.getStringExtra("sms_body"));
        assertEquals("[SMS:true:https://m.example.com/item/9?from=SMS]", results.toString());
    }

    // Error path: a share to WeChat, which is not there, ends as a failure that the interceptors see.
    @Test
    public void platformShareWithoutTheAppFails() {
        SocialService.getInstance().directShare(activity, ShareType.WX_FRIENDS, page());
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("WX_FRIENDS:false:"));
        assertFalse(SocialService.getInstance().getWechatInstalled(activity));
    }
}
