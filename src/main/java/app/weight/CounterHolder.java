/*
 * Holds a single process-wide static int counter that starts at zero.
 */
package app.weight;

public class CounterHolder {


    public static int count = 0;
}
