package com.quasalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quasalia.R;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;

/** One job of the account, from the start (see AccountJobs). */
public class FeedbackJobTest extends AccountJobs {

    @Test
    public void taskFeedbackIsKeptWithinTheScreensLimit() throws Exception {
        // Job: the task feedback sends its text, which the server keeps, and keeps its own limit of 200 characters.
        login();
        ProtocolUriManager.getInstance().parserUri("quasalia:///native/new/task/feedback");
        Activity task = follow(main);
        // its title bar names it, and the box says what to write
        waitToShow("title", task, "问题反馈");
        assertEquals("请描述你遇到的问题或建议（200字以内）", ((EditText) task.findViewById(R.id.etInput)).getHint().toString());
        type(task, R.id.etInput, new String(new char[201]).replace('\0', 'x'));
        click(task, R.id.tvCommit);
        idle(500);
        assertTrue(toastShows("字数超出限制"));
        type(task, R.id.etInput, "任务奖励没有到账");
        waitToShow("text", task, "任务奖励没有到账");
        Thread.sleep(1100); // the button takes one tap a second
        clickText(task.getWindow().getDecorView(), "提交");
        waitFor(() -> kept("任务奖励没有到账"));
    }
}
