package com.oblatia.framework.ui.widgets.expression.model;

import java.io.Serializable;

/** A large (picture) expression of a tab: its id, kind, name and picture URL. */
public class ExpressionImage implements Serializable {
    public int id;
    public String type;
    public String name;
    public String url;
}
