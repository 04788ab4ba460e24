package com.quavolix.android.react.packages;

import com.facebook.react.shell.MainReactPackage;

/** React Native's own core modules and views (text, image, scroll, networking, storage, ...). */
public class ReactCorePackage extends MainReactPackage {
}
