/*
 * Pairs an integer mode with an enabled flag.
 */
package app.model.flags;

public class FlagConfig {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public int mode = MODE_DEFAULT;
    public boolean enabled;

    /**
     * The no-argument constructor picks MODE_ALT and leaves enabled false, while the boolean
     * constructor uses MODE_DEFAULT.
     */
    public FlagConfig() {
        this.mode = MODE_ALT;
    }

    public FlagConfig(boolean enabled) {
        this(MODE_DEFAULT, enabled);
    }

    public FlagConfig(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }
}
