package com.oblatia.ecobase.entitys;

import java.io.Serializable;

/**
 * The envelope of a mall API answer: status, code, message, and the data.
 */
public class BaseDataDo implements Serializable {
    public boolean status;
    public int code;
    public String msg;
    public Object data;
}
