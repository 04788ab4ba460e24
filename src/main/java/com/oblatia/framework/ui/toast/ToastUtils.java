package com.oblatia.framework.ui.toast;

/** The same toasts under this package's name: see com.oblatia.framework.ui.utils.ToastUtils. */
public class ToastUtils extends com.oblatia.framework.ui.utils.ToastUtils {
}
