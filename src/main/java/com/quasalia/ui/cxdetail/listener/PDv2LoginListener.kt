/*
 * Single no-argument callback that implementers receive through onLogin.
 */
package com.quasalia.ui.cxdetail.listener

interface PDv2LoginListener {
    fun onLogin()
}
