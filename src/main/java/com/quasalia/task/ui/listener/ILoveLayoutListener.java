/*
 * Callback receiving the new love text whenever it changes.
 */
package com.quasalia.task.ui.listener;

public interface ILoveLayoutListener {

    void onLoveTextChanged(String text);

}
