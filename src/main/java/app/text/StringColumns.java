/*
 * Keeps three parallel lists of titles, subtitles and descriptions. add appends one row to each
 * list, so the same index reads one row from all three.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

public class StringColumns {
    private List<String> titles = new ArrayList<>();
    private List<String> subtitles = new ArrayList<>();
    private List<String> descriptions = new ArrayList<>();

    public StringColumns() {
    }

    public void add(String title, String subtitle, String description) {
        titles.add(title);
        subtitles.add(subtitle);
        descriptions.add(description);

    }

    public String getTitle(int index) {
        return titles.get(index);
    }

    public String getDescription(int index) {
        return descriptions.get(index);
    }

    public String getSubtitle(int index) {
        return subtitles.get(index);
    }

    /**
     * Counts rows by titles, which matches the other lists because add is the only way to grow
     * them. The getters throw for any index outside 0 to size()-1.
     */
    public int size() {
        return titles.size();
    }
}
