/*
 * Wraps one boolean in an object so the value can be shared and changed by reference.
 */
package app.model.flags;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
