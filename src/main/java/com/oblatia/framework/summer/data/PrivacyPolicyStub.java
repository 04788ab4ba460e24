/*
 * Its value names a middleware class with the same simple name as this class.
 */
package com.oblatia.framework.summer.data;

public class PrivacyPolicyStub {
    public static String value = "com.quasalia.middleware.PrivacyPolicyStub";
}
