package com.oblatia.period.base.model;

/** A feed item whose read state is remembered: its id and type (0 is never tracked), and the read flag to set. */
public interface IFeedsReadHistory {
    int getFeedsId();

    int getFeedsType();

    void setReadStatus(boolean read);
}
