package com.oblatia.segment

/**
 * When a lazy [Segment] runs its deferred attach: on one of its lifecycle steps, when it is shown,
 * selected, when its host or the segment itself becomes visible, or when the main thread is idle.
 */
enum class LazyInitScene {
    CREATE, START, RESUME, SHOW, SELECT, HOST_VISIBLE, VISIBLE, MAIN_IDLE
}
