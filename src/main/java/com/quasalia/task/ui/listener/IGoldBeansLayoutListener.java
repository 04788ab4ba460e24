/*
 * Callback receiving the new gold beans text whenever it changes.
 */
package com.quasalia.task.ui.listener;

public interface IGoldBeansLayoutListener {

    void onGoldBeansChanged(String text);

}
