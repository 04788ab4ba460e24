/*
 * Wraps one mutable int index, read either directly or through getIndex.
 */
package app.summary.entry;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
