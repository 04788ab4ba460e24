package com.quasalia.entity;

import java.io.Serializable;

/**
 * The base of the account service's replies.
 */
public class BaseMYEntry implements Serializable {
    private static final long serialVersionUID = 1L;
}
