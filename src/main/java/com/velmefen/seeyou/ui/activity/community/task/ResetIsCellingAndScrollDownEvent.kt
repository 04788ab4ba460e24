package com.velmefen.seeyou.ui.activity.community.task

/**
 * Posted when a home task param is bound: the home feeds reset their pinned and scrolled-down state.
 */
class ResetIsCellingAndScrollDownEvent
