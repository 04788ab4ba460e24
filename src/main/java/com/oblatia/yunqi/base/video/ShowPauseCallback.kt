package com.oblatia.yunqi.base.video

/** Told when PauseHelper shows the paused state. */
interface ShowPauseCallback {
    fun onShowPause()
}
