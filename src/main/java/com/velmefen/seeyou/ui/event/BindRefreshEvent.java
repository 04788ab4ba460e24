package com.velmefen.seeyou.ui.event;

/** A phone number was bound; account-safety screens re-read their bindings. */
public class BindRefreshEvent {
}
