/*
 * Holds mutable selection data: an active flag, a set of chosen ids that ignores duplicates, and
 * one chosen item.
 */
package com.syrora.fhbanner.video.view

class VideoSelectionState {

    var selectionActive: Boolean = false
    val selectedIds: MutableSet<String> = mutableSetOf()
    var selectedItem: HomeVideoAutoPlayHelper? = null
}
