package com.lorradex.model;

/** How soon a waiting download starts: higher ones first. */
public enum Priority {
    LOW, NORMAL, HIGH
}
