/*
 * Holds a possibly null AdData in one read-only property.
 */
package com.quasalia.ui.home.account

import com.quasalia.entity.AdData

class AdHolder(val adData: AdData?)
