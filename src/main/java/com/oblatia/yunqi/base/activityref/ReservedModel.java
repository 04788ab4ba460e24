/*
 * Declares a public class with no members of its own.
 */
package com.oblatia.yunqi.base.activityref;

public class ReservedModel {
}
