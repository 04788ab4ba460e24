/*
 * Accepts an optional integer type, defaulting to 0, that is not kept as a property.
 */
package com.oblatia.common.event

class ConstructorDefaults (
    type: Int = 0
)
