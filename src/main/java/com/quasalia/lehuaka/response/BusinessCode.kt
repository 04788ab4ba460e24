/*
 * Wraps one business code integer, which defaults to TYPE_DEFAULT (0).
 */
package com.quasalia.lehuaka.response

class BusinessCode (val businessCode : Int = TYPE_DEFAULT){
    companion object{
        const val TYPE_DEFAULT = 0
        const val TYPE_ALT = 1
    }
}
