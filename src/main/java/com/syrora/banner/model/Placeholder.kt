/*
 * An empty class with no members, state or behaviour.
 */
package com.syrora.banner.model

class Placeholder
