package com.oblatia.framework.ui.base;

import com.oblatia.framework.base.FrameworkManager;

/** Base of the app's request managers: signs and sends requests (see FrameworkManager). */
public abstract class VelmefenManager extends FrameworkManager {
}
