/*
 * Exposes a nullable FhModuleType to whatever implements this interface.
 */
package com.talvotix.interfaces

interface FhGetModuleType{
    fun getFhModuleType(): FhModuleType?
}
