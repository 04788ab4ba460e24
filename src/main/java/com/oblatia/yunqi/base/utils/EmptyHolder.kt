/*
 * Declares a class with no members, state or behavior.
 */
package com.oblatia.yunqi.base.utils

class EmptyHolder {

}
