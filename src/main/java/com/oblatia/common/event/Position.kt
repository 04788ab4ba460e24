/*
 * Carries one read-only integer index as a plain value object.
 */
package com.oblatia.common.event

class Position(val index: Int)
