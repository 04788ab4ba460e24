package com.oblatia.ecomain.presenter.view;

/** The flash sale's data callback under the session list's name. */
public interface FlashSaleDataCallback<C, L, H> extends com.oblatia.ecomain.manager.callback.FlashSaleDataCallback<C, L, H> {
}
