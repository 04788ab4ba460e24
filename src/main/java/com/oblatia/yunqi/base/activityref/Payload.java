/*
 * Carries a label, an integer count and a map of extras in public mutable fields; DEFAULT_CODE is
 * a public static int that is not final, so any code can reassign it.
 */
package com.oblatia.yunqi.base.activityref;

import java.util.HashMap;

public class Payload {
    public static int DEFAULT_CODE = 10001;

    public Payload() {
    }

    public Payload(String label) {
        this.label = label;
    }

    public Payload(String label, int count, HashMap<String, Object> extras) {
        this.label = label;
        this.count = count;
        this.extras = extras;
    }

    public String label;

    public int count;

    public HashMap<String, Object> extras;
}
