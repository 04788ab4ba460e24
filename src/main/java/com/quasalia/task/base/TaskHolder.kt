package com.quasalia.task.base

/**
 * The empty companion object allows extension members to be declared on TaskHolder.Companion.
 */
class TaskHolder {

    companion object

}
