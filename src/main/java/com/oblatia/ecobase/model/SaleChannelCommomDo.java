package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The data that all sale channels share, as the server gives it and the cache keeps it.
 */
public class SaleChannelCommomDo implements Serializable {
}
