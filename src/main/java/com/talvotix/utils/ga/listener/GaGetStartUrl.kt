/*
 * Lets an activity expose its start URL for ex_url and ex_ex_url tracking.
 */
package com.talvotix.utils.ga.listener

interface GaGetStartUrl{

    fun getStartUrl():String?

}
