/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quasalia.ui.cxdetail.view;

class WorthViewPlaceholder {
}
