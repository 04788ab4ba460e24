/*
 * Stores one long timestamp for subclasses such as NetEvent. It is zero when built with the
 * no-argument constructor.
 */
package app.net.event;

public class EventTime {
    private long timestamp;

    public EventTime() {
    }

    public EventTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
