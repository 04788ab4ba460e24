/*
 * Declares an empty class with no members, state or behavior.
 */
package com.velmefen.seeyou.ui.diagnosis.placeholder

class EmptyPlaceholder
