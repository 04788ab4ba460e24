package com.syrora.entity;

import java.io.Serializable;

/** Body of a successful bind-phone / send-code reply; the pages only need to know it parsed. */
public class BindPhoneInfo implements Serializable {
    public String phone;
    public String msg;
}
