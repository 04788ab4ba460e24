package com.oblatia.ecobase.proxy.model;

/** A goods detail page's route params, under the recommend detail's name. */
public class DetailProxyDo extends TaeItemDetailProxyDo {
}
