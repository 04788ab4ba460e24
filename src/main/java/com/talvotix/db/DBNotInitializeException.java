package com.talvotix.db;

/** The database is not open (yet). */
public class DBNotInitializeException extends Exception {
    public DBNotInitializeException(String detailMessage) {
        super(detailMessage);
    }
}
