/*
 * Pairs an index and a SummaryModel with one boolean flag. All three are public and set together
 * by the constructor.
 */
package app.summary.entry;

import com.quavolix.calendar.summary.model.SummaryModel;

public class FlaggedSummary {
    public int index;
    public SummaryModel summary;
    public boolean flag;

    public FlaggedSummary(int index, SummaryModel summary, boolean flag) {
        this.index = index;
        this.summary = summary;
        this.flag = flag;
    }
}
