/*
 * Declares an empty class with no fields or methods.
 */
package com.oblatia.framework.ui.misc.state;

public class EmptyUiHolder {
}
