/*
 * A public class that declares no fields or methods.
 */
package com.quasalia.ui;

public class PlaceholderClosure
{
}
