package com.quasalia.ui.assistant.listener;

/**
 * The mall grid's click listener under the name the save-money assistant uses.
 */
public interface MallClickListener extends OnClickMallListener {
}
