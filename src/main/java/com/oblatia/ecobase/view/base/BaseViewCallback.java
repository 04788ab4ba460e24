package com.oblatia.ecobase.view.base;

/** The page a mall helper (such as the payment helper) works for; it has nothing to implement. */
public interface BaseViewCallback {
}
