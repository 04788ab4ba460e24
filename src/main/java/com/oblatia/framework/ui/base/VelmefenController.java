package com.oblatia.framework.ui.base;

import com.oblatia.framework.base.FrameworkController;

/** Base of the app's controllers: runs their network and local tasks (see FrameworkController). */
public class VelmefenController extends FrameworkController {
}
