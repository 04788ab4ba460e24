/*
 * Dagger 1 binding that provides AccountApp by calling its no-argument constructor. The superclass
 * receives the provide key, the members key, a true singleton flag and the class.
 */
package com.velmefen.seeyou.account.app;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for {@link AccountApp}.
 */
public final class AccountApp$$InjectAdapter extends Binding<AccountApp>
    implements Provider<AccountApp> {

  public AccountApp$$InjectAdapter() {
    super("com.velmefen.seeyou.account.app.AccountApp", "members/com.velmefen.seeyou.account.app.AccountApp", true, AccountApp.class);
  }

  @Override
  public AccountApp get() {
    return createAccountApp();
  }

  public AccountApp createAccountApp() {
    return new AccountApp();
  }
}
