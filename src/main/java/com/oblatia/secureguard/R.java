package com.oblatia.secureguard;

public final class R {
    private R() {
    }
}
