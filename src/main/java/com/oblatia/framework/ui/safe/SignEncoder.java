package com.oblatia.framework.ui.safe;

/** Encodes a computed signature the way it travels: the URL-safe one-line Base64 of SafeEncoder. */
public class SignEncoder extends SafeEncoder {
}
