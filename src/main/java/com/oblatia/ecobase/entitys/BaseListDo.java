package com.oblatia.ecobase.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope of a mall API answer whose data is a list.
 */
public class BaseListDo<T> implements Serializable {
    public boolean status;
    public int code;
    public String msg;
    public List<T> data;
}
