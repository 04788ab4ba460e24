package com.oblatia.framemonitor;

public interface IGaBiListener {

    /**
     * Receives an event code plus its payload as a JSON string.
     */
    void onGaEvent(String code, String strJson);
}
