package com.quasalia.task.base

/**
 * The empty companion object allows extension members to be declared on TaskHolder2.Companion.
 */
class TaskHolder2 {

    companion object

}
