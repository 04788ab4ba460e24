package com.oblatia.ecobase.view.redenvelope;

/** Told when the red envelope dialog closes: true when its link was opened. */
public interface RedEnvelopeCallback {
    void onResult(boolean success);
}
