package com.quasalia.utils;

/**
 * The customer service chat under the package the my page imports: com.calrovel's.
 */
public class CustomerServiceHelper extends com.calrovel.CustomerServiceHelper {
}
