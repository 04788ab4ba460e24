/*
 * A concrete BasePreferences bound to the given context and preferences name, exposing both as
 * properties.
 */
package com.oblatia.framework.share.sdk.i

import android.content.Context
import com.oblatia.framework.share.sdk.BasePreferences

class PreferencesWrapper
constructor(val context: Context, val name: String) : BasePreferences(context, name)
