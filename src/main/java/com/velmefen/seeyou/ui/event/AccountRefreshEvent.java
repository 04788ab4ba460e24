package com.velmefen.seeyou.ui.event;

/** The account's bindings changed; screens that show them reload. */
public class AccountRefreshEvent {
}
