/*
 * Paints the status bar and the view with id titleViewId in talvotix_root_bg for a non-null
 * activity, ignoring any exception raised along the way.
 */
package com.talvotix.utils.statusbar

import android.app.Activity
import android.view.View
import com.talvotix.R
import com.talvotix.utils.kotlinext.getColorFromRes

class TitleColorFixUtils {

    fun fix(activity: Activity?, titleViewId: Int){
        val activityLocal=activity?:return
        try {
            StatusBarUtil.setColor(activityLocal, R.color.talvotix_root_bg.getColorFromRes(), 0)
            activityLocal.findViewById<View?>(titleViewId)?.setBackgroundResource(R.color.talvotix_root_bg)
        }catch (exception:Exception){}
    }
}
