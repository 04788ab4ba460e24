// Stand-in for the no-swipe range of the modified SwipeBackLayout copy (not served by a registry); named as the files call it.
package me.imid.swipebacklayout.lib;

public class b {
    public final int fromX, toX, fromY, toY;

    public b(int fromX, int toX, int fromY, int toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public boolean contains(int x, int y) {
        return x >= fromX && x <= toX && y >= fromY && y <= toY;
    }
}
