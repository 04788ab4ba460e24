package com.oblatia.period.base.model;

import java.io.Serializable;

/** One message of a message list (see MessageBaseAdapter); the adapters read its data. */
public class MessageItem implements Serializable {
}
