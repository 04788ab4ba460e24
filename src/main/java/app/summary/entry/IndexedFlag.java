/*
 * Holds an index and a selected flag from the constructor. enabled is not set there and starts
 * false.
 */
package app.summary.entry;

public class IndexedFlag {
    public int index;
    public boolean enabled;
    public boolean selected;

    public IndexedFlag(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }
}
