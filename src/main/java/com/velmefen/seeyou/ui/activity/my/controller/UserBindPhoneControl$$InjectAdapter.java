/*
 * Dagger binding that builds PasswordController objects from an injected Context: attach asks the
 * linker for the Context binding, getDependencies reports it, and get or newInstance passes its
 * current value to the constructor. attach must run before get, since contextBinding stays null
 * until then.
 */
package com.velmefen.seeyou.ui.activity.my.controller;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserBindPhoneControl$$InjectAdapter extends Binding
    implements Provider
{

    public Object get()
    {
        return newInstance();
    }

    public UserBindPhoneControl$$InjectAdapter()
    {
        super("com.velmefen.seeyou.ui.activity.my.controller.UserBindPhoneControl", "members/com.velmefen.seeyou.ui.activity.my.controller.UserBindPhoneControl", false, PasswordController.class);
    }

    public void attach(Linker linker)
    {
        contextBinding = (Binding)linker.requestBinding("android.content.Context", PasswordController.class, getClass().getClassLoader());
    }

    public void getDependencies(Set set, Set set1)
    {
        set.add(contextBinding);
    }

    public PasswordController newInstance()
    {
        return new PasswordController((Context)contextBinding.get());
    }

    private Binding contextBinding;
}
