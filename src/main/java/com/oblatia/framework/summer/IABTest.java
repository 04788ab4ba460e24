package com.oblatia.framework.summer;

/** The A/B test values that GA requests carry. */
@ProtocolShadow("IABTestFunction")
public interface IABTest {
    String getExp();

    String getIsol();

    String getTcpAndExp();

    int getTcpExp();
}
