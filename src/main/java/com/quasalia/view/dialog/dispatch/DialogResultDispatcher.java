package com.quasalia.view.dialog.dispatch;

/**
 * The dialog result dispatcher under the name some screens use: the same object.
 */
public class DialogResultDispatcher extends com.quasalia.view.dialog.dispatcher.DialogResultDispatcher {

    private DialogResultDispatcher() {
    }
}
