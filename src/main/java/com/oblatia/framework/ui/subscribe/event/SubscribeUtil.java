/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.oblatia.framework.ui.subscribe.event;

public class SubscribeUtil {
}
