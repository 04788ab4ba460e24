package com.talvotix.manager.diaog;

/**
 * The {@link DialogTask} that DialogManager uses until the app hands in its own: every dialog is
 * queued by priority alone (none lateral, waiting or special), and a queued dialog shows only while
 * it still has its Dialog, since this task cannot rebuild one from its data.
 */
public class DefaultDialogTask extends DialogTask {

    @Override
    public boolean isLateralDialog(int lever) {
        return false;
    }

    @Override
    public boolean isWaitDialog(int lever) {
        return false;
    }

    @Override
    public boolean isSpecialDialog(int lever) {
        return false;
    }

    @Override
    public DialogWrapper recreateDialog(DialogWrapper dialogWrapper) {
        return dialogWrapper != null && dialogWrapper.dialog != null ? dialogWrapper : null;
    }
}
