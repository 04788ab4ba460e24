package com.quasalia.utils;

import java.util.List;

/**
 * A list item that owns children and an expanded flag that callers toggle.
 */
public interface IExpandable<T> {

    /**
     * Gets a collection of Child object
     * @return children of T type
     */
    List<T> getChildren();

    /**
     * @return int
     */
    int getChildCount();

    boolean isExpanded();

    /**
     *
     * @param isExpanded true or false
     */
    void setExpanded(boolean isExpanded);
}
