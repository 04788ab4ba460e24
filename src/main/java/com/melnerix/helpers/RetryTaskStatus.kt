package com.melnerix.helpers

/** How a retried task of [RetryTaskHelper] ended: it succeeded, or its time ran out first. */
enum class RetryTaskStatus {
    Success, TimeOut
}
