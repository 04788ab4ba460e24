/*
 * Callback interface with one method that receives an integer status code.
 */
package com.oblatia.framework.ui.photo.listener;

public interface OnAnalyzeListener {
    void onEvent(int status);
}
