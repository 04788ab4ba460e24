/*
 * ShareSDK WeChat handler activity: a get-message request opens this app through its launch
 * intent, and a show-message request carrying an app-extend payload opens MainActivity with the
 * payload's extInfo in the extra "WX_MESSAGE_QEQ".
 */
package com.quasalia.base;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.quasalia.ui.MainActivity;
import com.library.util.LogUtil;

public class AbsWXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Launches this package's own launcher entry; the message content is not used.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            WXMediaMessage.IMediaObject mediaObject = msg.mediaObject;
            if (mediaObject != null) {
                // Media objects of any other type are ignored.
                if (mediaObject instanceof WXAppExtendObject) {
                    WXAppExtendObject wxAppExtendObject = (WXAppExtendObject) mediaObject;
                    // Stays empty when the payload has no extInfo, so MainActivity always receives
                    // a string.
                    String extInfo = "";
                    if (wxAppExtendObject != null) {
                        LogUtil.d("AbsWXEntryActivity==>onShowMessageFromWXReq:"+wxAppExtendObject.extInfo);
                        extInfo = wxAppExtendObject.extInfo;
                    }
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("WX_MESSAGE_QEQ", extInfo);
                    // NEW_TASK allows the start from this handler, and SINGLE_TOP reuses a
                    // MainActivity that is already at the top, which then receives the extra
                    // through onNewIntent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }
    }
}
