// Stand-in for ShareSDK's QQ callback activity (Mob; not served by a registry): QQ never calls back here.
package cn.sharesdk.tencent.qq;

import android.app.Activity;

public class ReceiveActivity extends Activity {
}
