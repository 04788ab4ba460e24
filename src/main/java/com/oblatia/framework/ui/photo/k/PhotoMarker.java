/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.oblatia.framework.ui.photo.k;

public class PhotoMarker {
}
