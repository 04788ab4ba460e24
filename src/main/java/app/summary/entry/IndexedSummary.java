/*
 * Pairs an int index with a SummaryModel in public mutable fields, with no checks on either.
 */
package app.summary.entry;

import com.quavolix.calendar.summary.model.SummaryModel;

public class IndexedSummary {
    public int index;
    public SummaryModel summary;

    public IndexedSummary(int index, SummaryModel summary) {
        this.index = index;
        this.summary = summary;
    }
}
