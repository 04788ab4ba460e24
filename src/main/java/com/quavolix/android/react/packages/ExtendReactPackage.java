package com.quavolix.android.react.packages;

/** The app's own additions to React pages (video players, pull-to-refresh layouts), for pages built outside a VelmefenReactActivity. */
public class ExtendReactPackage extends ReactToolsPackage {
}
