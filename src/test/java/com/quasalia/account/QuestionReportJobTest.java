package com.quasalia.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasalia.R;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** One job of the account, from the start (see AccountJobs). */
public class QuestionReportJobTest extends AccountJobs {

    @Test
    public void questionReportIsKeptAndEmptyTextRefused() throws Exception {
        // Job: the feedback screen (/feedback) loads its types, refuses empty text, and sends its text to the server.
        login();
        ProtocolUriManager.getInstance().parserUri("quasalia:///feedback");
        Activity feedback = follow(main);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // the type's wheel, under its bar's 取消 and 确定
        waitToShow("type", feedback, "返利问题");
        click(feedback, R.id.btnFankui);
        assertTrue(toastShows("为了更好的帮你，请写下反馈意见哦~"));
        type(feedback, R.id.editContent, "返利没有到账");
        click(feedback, R.id.btnFankui);
        waitFor(() -> kept("返利没有到账"));
        waitFor(() -> toastShows("感谢你的反馈，星禾会尽快回复~"));
    }
}
