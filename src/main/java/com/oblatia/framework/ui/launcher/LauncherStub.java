/*
 * Empty class with no fields or methods.
 */
package com.oblatia.framework.ui.launcher;

public class LauncherStub {
}
