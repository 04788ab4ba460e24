package com.quavolix.android.react.packages;

import com.facebook.react.shell.MainReactPackage;

/** React Native's own core modules and views, for pages built outside a VelmefenReactActivity. */
public class CommonReactPackage extends MainReactPackage {
}
