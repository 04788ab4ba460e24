// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): the shops' (exchanges') sessions;
// the unread count of one is its kept received messages that are not read yet.
package com.qiyukf.unicorn.api.pop;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;

import java.util.List;

public class POPManager {
    public int getUnreadCount(String shopId) {
        final int[] count = {0};
        IMMessage now = MessageBuilder.createEmptyMessage(shopId, SessionTypeEnum.Ysf, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(now, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages == null) return;
                        for (IMMessage m : messages) {
                            if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread) count[0]++;
                        }
                    }
                });
        return count[0];
    }
}
