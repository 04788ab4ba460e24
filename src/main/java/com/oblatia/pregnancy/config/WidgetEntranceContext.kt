/*
 * Lets a host activity give the entrance view its page name.
 */
package com.oblatia.pregnancy.config

import com.melnerix.interfaces.IHostContext

interface WidgetEntranceContext: IHostContext {
    fun getPageName(): String

    fun getExtras(): HashMap<String, Any>? = HashMap()
}
