/*
 * Holds businessCode, which is 0 (TYPE_DEFAULT) unless another value is passed.
 */
package com.quasalia.lehuaka.response

class BusinessType (val businessCode : Int = TYPE_DEFAULT){
    companion object{
        const val TYPE_DEFAULT = 0
        const val TYPE_ALT = 1
    }
}
