package com.oblatia.period.base.protocol;

/**
 * What the period-base modules ask of the calendar module: the identity mode (0 period,
 * 1 pregnant, 2 trying to conceive, 3 parenting, 10 friends and family) and the baby's birthday.
 */
public interface CalendarToPeriodBaseProtocol {
    int getIdentifyModelValue();

    /** Switches the identity mode; from names who asks (10: the server's identity fix). */
    void setIdentifyModelValue(int mode, int from);

    /** The current baby's birthday, null without one. */
    java.util.Calendar getBabyBirthDay();
}
