/*
 * Event carrying an int state, one of the three constants below.
 */
package com.talvotix.event

class FhZmJsfEvent(val what:Int){
    companion object{
        const val TO_NO_OPEN = 0
        const val TO_OPENING = 1
        const val TO_OPEN = 2
    }
}
