package com.oblatia.feeds.scroll

// 滚动记录用于区分位移 和 手动点击
class ScrollPosition(var curPos: Int, var pos: Int, var isClick: Boolean, var scrollToFeeds: Int = 0)
