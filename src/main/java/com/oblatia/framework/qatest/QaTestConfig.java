/*
 * Mutable switches that QaTestController reads; both default to false.
 */
package com.oblatia.framework.qatest;

public class QaTestConfig {

    public boolean enabled = false;
    public boolean skipNonPage = false;
}
