// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): the SDK's sign-in
// screen, which nothing here starts.
package com.ali.auth.third.ui;

import android.app.Activity;

public class LoginActivity extends Activity {
}
