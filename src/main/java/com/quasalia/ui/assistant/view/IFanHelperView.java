/*
 * Contract for a view that redraws itself from a tag object and a clear flag.
 */
package com.quasalia.ui.assistant.view;

public interface IFanHelperView {
    void updateView(Object tag,int isClearData);
}
