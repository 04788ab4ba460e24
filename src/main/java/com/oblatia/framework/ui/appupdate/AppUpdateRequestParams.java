package com.oblatia.framework.ui.appupdate;

/** How one version check runs: silent (automatic) or manual, with or without progress, dialogs and events. */
public class AppUpdateRequestParams {
    /** An automatic check; a manual one (false) shows its result at once. */
    public boolean silentCheck = true;
    public boolean showProgress;
    public boolean allowDialog = true;
    public boolean postBusEvent;
    public boolean sendStatEvent;
}
