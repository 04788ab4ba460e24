/*
 * An empty class with no members or behaviour of its own.
 */
package com.quasalia.lehuaka.recharge.event

class RechargeEventHolder
