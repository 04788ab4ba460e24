/*
 * Only 1, "1", true and the strings true, TRUE and True count as truthy.
 */
package com.melnerix.utils

object TruthChecker {

    /**
     * 判断是否为 True
     */
    @JvmStatic
    fun isTruthy(obj: Any?): Boolean {
        return obj == 1 || obj == "1" || obj == "true" || obj == "TRUE" || obj == "True" || obj == true
    }

}
