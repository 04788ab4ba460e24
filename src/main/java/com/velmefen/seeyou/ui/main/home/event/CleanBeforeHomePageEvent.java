package com.velmefen.seeyou.ui.main.home.event;

/** Posted on the event bus when the pages opened before the home page are to close. */
public class CleanBeforeHomePageEvent {
}
