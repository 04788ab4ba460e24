package com.qiyukf.unicorn.model;

/**
 * An entry of the chat's quick-entry bar.
 */
public interface IQuickEntry {
    long getId();

    String getName();

    String getIconUrl();
}
