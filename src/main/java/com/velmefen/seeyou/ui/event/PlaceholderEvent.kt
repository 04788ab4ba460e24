/*
 * Empty class with no members, so its instances carry only their type.
 */
package com.velmefen.seeyou.ui.event

class PlaceholderEvent
