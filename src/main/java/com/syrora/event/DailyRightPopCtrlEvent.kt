package com.syrora.event

/** Posted on the EventBus to close the daily-right pop; DailyRightViewController then plays its exit animation. */
class DailyRightPopCtrlEvent
