/*
 * Gives each thread one reusable StringBuilder, kept in a ThreadLocal on a lazily created
 * singleton. concat and both getBuilder methods clear that same builder. So a builder handed out
 * earlier is emptied by the same thread's next call. The builder is replaced only when there is
 * none yet or it is too small for the capacity asked for.
 */
package app.util;

public class ThreadStringBuilders {
    private ThreadLocal<StringBuilder> builders = new ThreadLocal<StringBuilder>();

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialisation makes that creation happen only once.
     */
    private static class Holder {
        public static final ThreadStringBuilders instance = new ThreadStringBuilders();
    }

    public static ThreadStringBuilders getInstance() {
        return Holder.instance;
    }

    public String concat(String... strings) {
        if (strings == null)
            return null;

        int length = 0;
        for (String string : strings)
            length += string == null ? 0 : string.length();

        StringBuilder builder = builders.get();
        // The total length is worked out first, so the reused builder is swapped for a bigger one
        // only when its capacity can't hold the result.
        if (builder == null || builder.capacity() < length) {
            builder = new StringBuilder(length);
            builders.set(builder);
        } else
            builder.setLength(0);

        for (String string : strings)
            builder.append(string);

        // toString copies the content, so the returned String is unaffected when the builder is
        // reused.
        return builder.toString();
    }

    public StringBuilder getBuilder() {
        StringBuilder builder = builders.get();
        if (builder == null) {
            builder = new StringBuilder();
            builders.set(builder);
        } else
            builder.setLength(0);

        return builder;
    }

    public StringBuilder getBuilderWithCapacity(int capacity) {
        StringBuilder builder = builders.get();
        if (builder == null || builder.capacity() < capacity) {
            builder = new StringBuilder(capacity);
            builders.set(builder);
        } else
            builder.setLength(0);

        return builder;
    }
}
