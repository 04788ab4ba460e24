package com.quasalia.common;

/**
 * The older product pages' URLs under the names they ask for them by; ApiUrlManager builds them.
 */
public class UrlBuilder {

    /** The report page of product cid (brand bid), for the user known by key (the device id). */
    public static String getReportUrl(String cid, String key, String bid) {
        return ApiUrlManager.getInstance2().getInformAwardUrl(cid, key, bid);
    }

    /** url with its unid parameter set to the encrypted unid followed by the channel code. */
    public static String appendEncryptionId(String url, String encryptionId, String productCode) {
        return ApiUrlProvider.buildUrl(url, encryptionId, productCode);
    }

    /** Tells the server that this user opened this product. */
    public static String getSubmitUrl(String userId, String productId) {
        return ApiUrlManager.getInstance2().getUserProductId(userId, productId);
    }
}
