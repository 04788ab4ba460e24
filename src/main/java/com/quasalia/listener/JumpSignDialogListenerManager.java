package com.quasalia.listener;

import com.quasalia.manager.RefreshListeners;

/**
 * Tells the home screens that listen for it to bring up the sign-in dialog, when a screen comes
 * back to the front with the session's jump-sign-dialog flag set.
 */
public class JumpSignDialogListenerManager extends RefreshListeners<JumpSignDialogListenerManager.JumpSignDialogListener> {

    private static final JumpSignDialogListenerManager INSTANCE = new JumpSignDialogListenerManager();

    public interface JumpSignDialogListener {
        void JsdNotifyActivity();
    }

    public static JumpSignDialogListenerManager getInstance() {
        return INSTANCE;
    }

    /** Asks every listening screen for the dialog. */
    public void showDialog() {
        notifyListeners();
    }

    public void notifyJumpSignDialog() {
        showDialog();
    }

    @Override
    protected void notify(JumpSignDialogListener listener) {
        listener.JsdNotifyActivity();
    }
}
