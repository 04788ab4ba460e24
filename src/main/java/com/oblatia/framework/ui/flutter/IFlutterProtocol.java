package com.oblatia.framework.ui.flutter;

import com.oblatia.framework.summer.ProtocolShadow;

/** The Flutter module's side of opening web pages: true when it opens the URL itself. */
@ProtocolShadow("FlutterProtocol")
public interface IFlutterProtocol {
    boolean webInterceptor(String url);
}
