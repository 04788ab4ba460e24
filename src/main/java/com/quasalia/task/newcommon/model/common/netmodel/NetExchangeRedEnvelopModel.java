package com.quasalia.task.newcommon.model.common.netmodel;

import com.quasalia.task.ui.entity.TaskBaseEntry;

import java.io.Serializable;

/** The answer of a red envelope exchange: status 200 means exchanged, else msg says why. */
public class NetExchangeRedEnvelopModel extends TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;
}
