// Stand-in for Alibaba Triver (the Taobao mini-app container; not served by a registry): no mini-app runs here; the
// registered handlers are kept.
package com.alibaba.triver.container;

import android.app.Activity;

public class TriverMainActivity extends Activity {
}
