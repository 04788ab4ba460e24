/*
 * Declares the two callbacks an order-detail fragment host must handle: cancelling the order and
 * the order timer finishing.
 */
package com.quasalia.lehuaka.recharge

interface LHKOrderDetailFragmentContext {

    fun doCancelOrder()

    fun onOrderTimerDone()

}
