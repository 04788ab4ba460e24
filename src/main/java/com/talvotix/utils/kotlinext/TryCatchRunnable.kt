/*
 * Runs process and, on an Exception, prints it and passes it to exceptionProcess, whose own
 * exceptions are also printed; non-Exception throwables are not caught.
 */
package com.talvotix.utils.kotlinext

/**
 * Try Catch 做一层过滤后才执行的系统 Runnable
 */
class TryCatchRunnable(private val process: () -> Any?, private val exceptionProcess: ((e: Exception) -> Any?)? = null) : Runnable {

    override fun run() {
        try {
            process()
        }catch (e: Exception){
            e.printStackTrace()
            try {
                exceptionProcess?.invoke(e)
            }catch (formException: Exception){
                formException.printStackTrace()
            }
        }
    }

}
