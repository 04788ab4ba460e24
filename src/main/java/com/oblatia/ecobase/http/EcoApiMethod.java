package com.oblatia.ecobase.http;

/**
 * The mall server's request urls of a sale channel.
 */
public class EcoApiMethod {
    public static final String CHANNEL_BRAND_LIST = EcoHttpServer.ECO_SERVER + "v2/channel/brand_list";
    public static final String CHANNEL_MARKET = EcoHttpServer.ECO_SERVER + "v2/channel/market";
}
