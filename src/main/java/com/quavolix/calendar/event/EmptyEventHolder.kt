/*
 * Declares an empty class with no members, state or behavior.
 */
package com.quavolix.calendar.event

class EmptyEventHolder {
}
