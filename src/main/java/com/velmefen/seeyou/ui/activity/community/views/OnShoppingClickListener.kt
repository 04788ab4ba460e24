package com.velmefen.seeyou.ui.activity.community.views

import com.velmefen.seeyou.ui.activity.community.model.ShoppingPluginInfo

/** What DetailBottomShoppingCarView reports: its plug-in shown on a bind, and a tap on it. */
interface OnShoppingClickListener {
    fun onShoppingShow(info: ShoppingPluginInfo?)
    fun onShoppingClick(info: ShoppingPluginInfo?)
}
