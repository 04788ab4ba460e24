/*
 * Lets an adapter hand its host Activity or Fragment, either possibly null, to its delegates.
 */
package com.talvotix.recyclerutil

import android.app.Activity
import android.support.v4.app.Fragment

interface GetContextInterface {
    fun getActivity(): Activity?
    fun getFragment(): Fragment?
}
