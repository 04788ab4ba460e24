/*
 * Collects InitTemplateParamsItem entries for the template controller, skipping any already
 * present by equals and returning itself for chaining.
 */
package com.oblatia.framework.ui.webview.intl

class InitTemplateParams {
    var list: MutableList<InitTemplateParamsItem> = ArrayList()

    fun add(item: InitTemplateParamsItem): InitTemplateParams {
        if (!list.contains(item))
            list.add(item)
        return this
    }
}
