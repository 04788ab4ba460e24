/*
 * Holds a status, a message and nested data with a redirect_url as public fields, read and written
 * directly without accessors.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 请求二次跳转路由
 */

public class RequestRedirectDo implements Serializable {

    public int status;
    public String msg;
    public Data data;

    public class Data implements Serializable {

        public String redirect_url;
    }
}
