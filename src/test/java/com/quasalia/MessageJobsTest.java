package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.my.callback.MessageCallBack;
import com.quasalia.ui.my.controller.MessageCountController;
import com.quasalia.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.atomic.AtomicReference;


/** The message centre: the user's groups with their unread counts; a group opened lists its messages and is read. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageJobsTest extends LoggedInJobs {
    /** The my tab's bubble: the unread count that MessageCountInfo gives. */
    private int unread() throws InterruptedException {
        AtomicReference<MessageInfoEntity> info = new AtomicReference<>();
        MessageCountController.getInstance().fetchMessageCount(new MessageCallBack() {
            @Override
            public void onMessageLoaded(MessageInfoEntity messageInfoEntity) {
                info.set(messageInfoEntity);
            }

            @Override
            public void onMessageError(int errorCode, String message, Throwable error) {
            }
        });
        Jobs.waitFor("the message count", () -> info.get() != null);
        return info.get().getCount();
    }

    @Test
    public void openingAGroupListsItsMessagesAndClearsItsUnreadCount() throws Exception {
        // Job: the my page's message button opens the centre with the groups and their counts; a group opened is read.
        assertEquals(6, unread());
        RouteUtil.openMessageList();
        Activity centre = Jobs.started(app, null);
        Jobs.waitFor("the newest group", centre, () -> Jobs.shows(centre, "返利消息") && Jobs.shows(centre, "订单返利已到账"));
        assertTrue(Jobs.shows(centre, "3"));
        // Notifications off: the bar over the groups says why to turn them on, beside its 开启.
        assertTrue(Jobs.shows(centre, "打开通知，及时收到返利到账和订单消息") && Jobs.shows(centre, "开启"));
        Jobs.click(Jobs.withText(centre.getWindow().getDecorView(), "返利消息"));
        Activity detail = Jobs.started(app, centre);
        Jobs.waitFor("the group's messages", detail, () -> Jobs.shows(detail, "订单返利已到账")
                || Jobs.shows(detail, "您的订单返利1.11元已到账"));
        Jobs.waitFor("the group read", () -> server.store.table("messages").get(Jobs.USER_ID)
                .getAsJsonObject("unread").get("1").getAsInt() == 0);
        assertEquals(3, unread());
    }
}
