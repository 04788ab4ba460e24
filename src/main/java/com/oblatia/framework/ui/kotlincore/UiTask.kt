/*
 * Holds a task name and block, filled by runTask's builder lambda.
 */
package com.oblatia.framework.ui.kotlincore

class UiTask{
    var name: String? = null
    var block: (() -> Unit)? = null


}
