package com.oblatia.app.common.event;

/** An event that carries one text, such as a system broadcast's action. */
public class TextHolder {
    public final String text;

    public TextHolder(String text) { this.text = text; }
}
