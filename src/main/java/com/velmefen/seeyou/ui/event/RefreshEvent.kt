/*
 * Wraps one mutable boolean, refresh, which defaults to false.
 */
package com.velmefen.seeyou.ui.event

class RefreshEvent(refresh: Boolean = false) {

    var refresh: Boolean = refresh
    
}
