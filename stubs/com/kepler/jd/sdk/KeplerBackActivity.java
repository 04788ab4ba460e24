// Stand-in for JD Kepler (a trade SDK; not served by a registry): no JD service is reached here: sign-in is not
// available and a JD page is not opened.
package com.kepler.jd.sdk;

import android.app.Activity;

public class KeplerBackActivity extends Activity {
}
