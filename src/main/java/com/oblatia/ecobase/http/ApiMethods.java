package com.oblatia.ecobase.http;

/**
 * The mall server's request urls of the sale home.
 */
public class ApiMethods {
    public static final String CHANNEL_COMMON = EcoHttpServer.ECO_SERVER + "v2/channel/common";
    public static final String CHANNEL_TYPE_LIST = EcoHttpServer.ECO_SERVER + "v2/channel/type_list";
    public static final String MARKET = EcoHttpServer.ECO_SERVER + "v2/market";
    public static final String SEARCH_HOT_WORDS = EcoHttpServer.ECO_SERVER + "v2/search/hot_words";
}
