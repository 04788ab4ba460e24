/*
 * Groups two independent lists of FirstLabel, label and navigator. Each stays null until its
 * setter stores the given list reference.
 */
package com.quasalia.entity;

import java.util.List;

public class Labels {

    private List<FirstLabel> label;
    private List<FirstLabel> navigator;

    public List<FirstLabel> getLabel() {
        return label;
    }

    public void setLabel(List<FirstLabel> label) {
        this.label = label;
    }

    public List<FirstLabel> getNavigator() {
        return navigator;
    }

    public void setNavigator(List<FirstLabel> navigator) {
        this.navigator = navigator;
    }

}
