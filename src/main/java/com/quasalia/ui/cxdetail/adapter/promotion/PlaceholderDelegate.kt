/*
 * Declares an empty placeholder class with no members or behavior.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

class PlaceholderDelegate
