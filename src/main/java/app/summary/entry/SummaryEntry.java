/*
 * Bundles an index, a SummaryModel and a boolean flag as public fields. The constructor assigns
 * them, and they can be changed freely afterwards.
 */
package app.summary.entry;

import com.quavolix.calendar.summary.model.SummaryModel;

public class SummaryEntry {
    public int index;
    public SummaryModel summary;
    public boolean flag;

    public SummaryEntry(int index, SummaryModel summary, boolean flag) {
        this.index = index;
        this.summary = summary;
        this.flag = flag;
    }
}
