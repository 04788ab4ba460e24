package com.velmefen.seeyou.community.ui.views.attitude.utils

/** Where a view sits on screen (x, y) and its size (w, h), in pixels. */
class LocationParamsModel {
    var x: Int = 0
    var y: Int = 0
    var w: Int = 0
    var h: Int = 0
}
