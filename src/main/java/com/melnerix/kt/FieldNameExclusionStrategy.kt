/*
 * Gson exclusion strategy that skips every field whose name is in the given set, in any class, and
 * never skips whole classes.
 */
package com.melnerix.kt

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class FieldNameExclusionStrategy(private val fieldsToExclude: Set<String>) : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return fieldsToExclude.contains(f.name)
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

}
