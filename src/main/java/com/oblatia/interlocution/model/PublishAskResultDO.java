package com.oblatia.interlocution.model;

import java.io.Serializable;

/**
 * What publishing a question returns, as the publish-success event carries it.
 */
public class PublishAskResultDO implements Serializable {
}
