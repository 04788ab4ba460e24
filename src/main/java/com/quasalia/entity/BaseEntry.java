package com.quasalia.entity;

/**
 * The server's reply head (rt, msg, status) under the name the app's entities use; the task
 * module's BaseEntry holds the fields.
 */
public class BaseEntry extends com.quasalia.task.newcommon.model.fh.BaseEntry {
    private static final long serialVersionUID = 1L;
}
