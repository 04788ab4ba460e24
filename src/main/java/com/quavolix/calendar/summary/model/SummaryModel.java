package com.quavolix.calendar.summary.model;

import java.io.Serializable;

/**
 * One summary of the calendar; the summary entries carry it with their index.
 */
public class SummaryModel implements Serializable {
}
