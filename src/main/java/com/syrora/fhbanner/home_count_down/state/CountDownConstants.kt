/*
 * Declares an empty class that has no members, constants or behavior.
 */
package com.syrora.fhbanner.home_count_down.state

class CountDownConstants
