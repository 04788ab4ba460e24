/*
 * Declares a contract for getting and setting user history input text together with its line
 * count.
 */
package com.quasalia.ui.cxdetail.listener

interface HistoryInputInterface {

    /**
     * 获取历史记录
     */
    fun getUserHistoryInput(): String?

    fun setUserHistoryInput(userHistoryInput: String?,lineCount: Int)

    /**
     * 获取其中历史行数
     */
    fun getInputLineCount(): Int
}
