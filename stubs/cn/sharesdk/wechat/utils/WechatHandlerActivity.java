// Stand-in for ShareSDK's WeChat callback activity (Mob; not served by a registry): WeChat is not installed here, so
// only an intent that carries a WeChat request (its command type and message extras) reaches the app's two
// callbacks; the activity then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleRequest(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleRequest(intent);
        finish();
    }

    private void handleRequest(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = extras.getString("_wxobject_title");
        msg.description = extras.getString("_wxobject_description");
        if (extras.containsKey("_wxappextendobject_extInfo") || extras.containsKey("_wxappextendobject_filePath")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = extras.getString("_wxappextendobject_extInfo");
            obj.filePath = extras.getString("_wxappextendobject_filePath");
            msg.mediaObject = obj;
        }
        int command = extras.getInt("_wxapi_command_type");
        if (command == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(msg);
        } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(msg);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
