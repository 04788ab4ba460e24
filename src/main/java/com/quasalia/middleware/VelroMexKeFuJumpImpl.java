/*
 * Routes customer-service actions for the IVelroMexKeFuRouterFunction protocol. Banner clicks go
 * to BannerClickUtil, and the service chat opens through QiYuUtil from the license dialog
 * callback. The message group list is updated with the latest service message and sorted newest
 * first. sortMessageFHList changes the list it receives and returns that same list, or null for an
 * empty list or after an exception.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.utils.banner.BannerClickUtil;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.velromex.entity.fh.MessageFHGroupInfoItem;
import com.velromex.utils.ChatTimeUtils;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.Protocol;
import com.calrovel.QiYuUtil;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Protocol("IVelroMexKeFuRouterFunction")
public class VelroMexKeFuJumpImpl {

    public void jumpToBanner(Activity mContext, SecondAd secondAd, int arg){
        BannerClickUtil openController = new BannerClickUtil(mContext);
        openController.onClickEvent(secondAd, arg);
    }

    public void jumpToKeFu( Activity mContext){
        LicenseDialogUtil.showQiYuCameraStorageGrantedLicenseDialog(mContext, new LicenseDialogUtil.PermissionCallback() {
            @Override
            public void result(boolean isGranted) {
                // The service opens whatever value isGranted has.
                QiYuUtil.getInstance().openService(mContext, "", "");
            }
        });

    }

    public List<MessageFHGroupInfoItem> sortMessageFHList(List<MessageFHGroupInfoItem> list, final Activity mContext){
        try {
            if (!EmptyCheckUtil.isNotEmptyList(list)) {
                return null;
            }

            for (MessageFHGroupInfoItem info : list) {
                // 客服消息项
                if (info != null && info.getMessageType() == 6) {
                    long lastTime = 0;
                    long sortTime = 0;
                    String lastKeFuMsg = null;
                    UnicornMessage message = QiYuUtil.getInstance().getLastMessage();
                    if (message != null) {
                        lastKeFuMsg = message.getContent();
                        lastTime = message.getTime();
                        // Item times are in seconds and the message time is in milliseconds, so
                        // 12345678 becomes 12345.
                        sortTime = message.getTime() / 1000;
                        // Empty text falls back to the attachment's content for this context; if
                        // that is empty too, the text ends as null.
                        if (!EmptyCheckUtil.isNotEmpty(lastKeFuMsg)) {
                            MsgAttachment attachment = message.getAttachment();
                            if (attachment != null) {
                                lastKeFuMsg = attachment.getContent(mContext);
                                if (!EmptyCheckUtil.isNotEmpty(lastKeFuMsg)) {
                                    lastKeFuMsg = null;
                                }
                            }
                        }
                    }

                    // The item is kept when there is text or unread messages. With unread messages
                    // but no last message, it shows the fixed prompt with time 0 and sorts last.
                    boolean showFiled = EmptyCheckUtil.isNotEmpty(lastKeFuMsg) || (QiYuUtil.getInstance().getUnreadCount() > 0);
                    if (showFiled) {
                        info.setTitle(EmptyCheckUtil.isNotEmpty(lastKeFuMsg) ? lastKeFuMsg : "你有新的客服消息");
                        info.setTime(sortTime);
                        info.setTimeDesc(ChatTimeUtils.formatChatTime(lastTime));
                        info.setCount(QiYuUtil.getInstance().getUnreadCount());
                    } else {
                        list.remove(info);
                    }
                    break;
                }
            }
            // 按时间倒序排序
            Collections.sort(list, new Comparator<MessageFHGroupInfoItem>() {
                @Override
                public int compare(MessageFHGroupInfoItem o1, MessageFHGroupInfoItem o2) {
                    // Swapping the arguments in Long.compare puts the largest time first; a null
                    // item makes this throw, and the catch then returns null.
                    return Long.compare(o2.getTime(), o1.getTime());
                }
            });
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
