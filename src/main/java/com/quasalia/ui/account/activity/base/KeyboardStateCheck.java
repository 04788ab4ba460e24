/*
 * Runs one keyboard check and calls the matching activity callback.
 */
package com.quasalia.ui.account.activity.base;

class KeyboardStateCheck implements Runnable {
    final KeyboardLayoutListener listener;

    KeyboardStateCheck(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isShown = listener.activity.isKeyboardShown(listener.view);
        // One of the two callbacks fires on every check, not only when the state changes, so
        // handlers may run repeatedly.
        if (isShown) {
            listener.activity.onKeyBoardShow();
        } else {
            listener.activity.onKeyBoardHide();
        }
    }
}
