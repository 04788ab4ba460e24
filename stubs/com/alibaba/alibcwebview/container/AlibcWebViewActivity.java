// Stand-in for Alibaba Baichuan's web view activity (not served by a registry): no Taobao page is opened here.
package com.alibaba.alibcwebview.container;

import android.app.Activity;

public class AlibcWebViewActivity extends Activity {
}
