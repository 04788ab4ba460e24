package com.quasalia.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasalia.R;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;

/** One job of the account, from the start (see AccountJobs). */
public class FeedbackJobTest extends AccountJobs {

    @Test
    public void feedbackTextsAreKeptWithinTheScreensLimits() throws Exception {
        // Job: the task feedback and the account module's feedback send their text, which the server keeps; the
        // task feedback keeps its own limit of 200 characters.
        login();
        ProtocolUriManager.getInstance().parserUri("quasalia:///native/new/task/feedback");
        Activity task = follow(main);
        type(task, R.id.etInput, new String(new char[201]).replace('\0', 'x'));
        click(task, R.id.tvCommit);
        idle(500);
        assertTrue(toastShows("字数超出限制"));
        type(task, R.id.etInput, "任务奖励没有到账");
        click(task, R.id.tvCommit);
        waitFor(() -> kept("任务奖励没有到账"));

        ProtocolUriManager.getInstance().parserUri("quasalia:///feedback");
        Activity feedback = follow(main);
        waitFor(() -> text(feedback, R.id.tvTags).equals("返利问题"));
        type(feedback, R.id.editPhone, PHONE);
        type(feedback, R.id.editContent, "页面打不开");
        click(feedback, R.id.btnFankui);
        waitFor(() -> kept("页面打不开"));
    }
}
