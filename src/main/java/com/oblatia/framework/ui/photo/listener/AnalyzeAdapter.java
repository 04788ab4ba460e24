/*
 * Base class whose onStatus takes a status code and info string and ignores both unless
 * overridden.
 */
package com.oblatia.framework.ui.photo.listener;

public class AnalyzeAdapter {
    public void onStatus(int status, String info) {}
}
