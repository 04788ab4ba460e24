/*
 * Empty event class with no data; its type alone is the signal.
 */
package com.talvotix.event

class FhRefreshSearchTransitSearchEvent()
