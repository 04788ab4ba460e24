package com.oblatia.ecomain.event;

/** A flash-sale period started or ended; the flash-sale page reloads. */
public class FlashSaleRefreshEvent {
}
