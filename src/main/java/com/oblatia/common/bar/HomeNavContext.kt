package com.oblatia.common.bar

import android.app.Activity
import com.oblatia.segment.Host

/** Where a home nav bar lives: its page's host and activity. */
class HomeNavContext(val host: Host, val activity: Activity)
