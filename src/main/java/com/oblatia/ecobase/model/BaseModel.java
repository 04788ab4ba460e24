package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The envelope of a mall API answer with typed data.
 */
public class BaseModel<T> implements Serializable {
    public boolean status;
    public int code;
    public String msg;
    public T data;
}
