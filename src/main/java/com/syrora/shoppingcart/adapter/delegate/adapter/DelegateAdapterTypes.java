/*
 * Holds one view-type constant, TYPE_DEFAULT, equal to 1.
 */
package com.syrora.shoppingcart.adapter.delegate.adapter;

public class DelegateAdapterTypes {
    /**
     * 无跨度枚举，都占满10个的跨度
     */
    public static final int TYPE_DEFAULT = 1;
}
