/*
 * Wraps ShortcutManager.queryFavorites as an AspectJ around closure so the favorites query in
 * hasShortcut runs through an aspect; state slots 0 to 7 hold manager, resolver, Uri, the four
 * query arguments and the JoinPoint.
 */
package com.oblatia.framework.util;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 桌面快捷方式查询切面closure
 */
public class LauncherQueryClosure extends AroundClosure {
    public LauncherQueryClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ShortcutManager.queryFavorites((ShortcutManager)state[0], (android.content.ContentResolver)state[1], (android.net.Uri)state[2], (String[])state[3], (String)state[4], (String[])state[5], (String)state[6],(JoinPoint)state[7]);
    }
}
