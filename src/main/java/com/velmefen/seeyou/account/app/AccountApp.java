package com.velmefen.seeyou.account.app;

/** The account module's entry object, which the dependency graph provides once per graph. */
public class AccountApp {
}
