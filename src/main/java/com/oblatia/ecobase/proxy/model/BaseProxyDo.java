package com.oblatia.ecobase.proxy.model;

import java.io.Serializable;

/**
 * The params of a mall route that the router hands on to a page (web middle page, item detail).
 */
public class BaseProxyDo implements Serializable {
}
