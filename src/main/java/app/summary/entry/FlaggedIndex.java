/*
 * Holds a mutable index with enabled and selected flags. getIndex returns the same public index
 * field.
 */
package app.summary.entry;

public class FlaggedIndex {
    public int index;
    public boolean enabled;
    public boolean selected;

    public FlaggedIndex(int index, boolean enabled, boolean selected) {
        this.index = index;
        this.enabled = enabled;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }
}
