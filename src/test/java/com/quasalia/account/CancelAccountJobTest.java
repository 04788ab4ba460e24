package com.quasalia.account;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** One job of the account, from the start (see AccountJobs). */
public class CancelAccountJobTest extends AccountJobs {

    @Test
    public void cancelledAccountIsRemovedAndItsTokenRefused() throws Exception {
        // Job: cancelling asks for confirmation twice, then the server removes the user and the app logs out.
        login();
        String token = Session.getInstance().getToken();
        ProtocolUriManager.getInstance().parserUri("quasalia:///quasalia/account/CancelAccountActivity");
        Activity cancel = follow(main);
        waitToShow("agreement", cancel, "我已阅读并同意");
        clickText(cancel.getWindow().getDecorView(), "我已阅读并同意");
        clickText(cancel.getWindow().getDecorView(), "注销账号");
        waitFor(() -> dialogShows("再次确认是否注销"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃注销")); // a card with both buttons' words
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销");
        idle(500);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销");
        waitFor(() -> !Session.getInstance().isLogin());
        assertNull(server.store.user(requestWith(token)));
        assertTrue(server.store.table("users").isEmpty());
    }
}
