/*
 * Passes each launch timing event, null included, straight to the ApmController singleton.
 */
package com.oblatia.framework.ui.launcher

import com.oblatia.common.new_apm.ApmController
import com.oblatia.common.new_apm.db.ApmBean

class LauncherEventReporter {
    fun reportEvent(event: ApmBean?) {
        ApmController.getInstance().onEvent(event)
    }
}
