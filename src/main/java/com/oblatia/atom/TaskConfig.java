/*
 * Parsed task options; mode defaults to new and delay to zero.
 */
package com.oblatia.atom;

public class TaskConfig {
    public String mode = ModeConstants.MODE_NEW;
    public long delay;
    public String taskName;
}
