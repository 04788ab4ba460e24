/*
 * Throwable subclass carrying a message; DeadCycleCheckReportUtils posts it to Bugly with its
 * position.
 */
package com.talvotix.utils.exception

class BuglyDeadCycleException(message: String?) : Throwable(message) {
}
