/*
 * Checked exception that only carries a message, so callers must catch or declare it.
 */
package com.quasalia.db;

public class DBNotInitializeException extends Exception{

    private static final long serialVersionUID = 5502128780973894350L;

    public DBNotInitializeException(String detailMessage) {
        super(detailMessage);
    }
}
