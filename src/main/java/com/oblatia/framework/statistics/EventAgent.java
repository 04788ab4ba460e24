package com.oblatia.framework.statistics;

/** The event counter under the name some callers use: see StatisticsAgent. */
public class EventAgent extends StatisticsAgent {
}
