package com.quavolix.module

/**
 * Whatever can send module events: a module or the module manager. Listeners get the sender with
 * each event, so they can tell where it came from.
 */
interface ModuleEventSender
