package com.oblatia.sdk.appcompat;

/** The fragment's side that its plugins may call. */
public interface IFragmentHandler {
}
