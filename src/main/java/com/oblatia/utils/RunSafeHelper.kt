/*
 * Wraps a ValueHolder: init stores a placeholder through getOrInit, run registers the runnable as
 * a listener on it, and runBlock maps its value to the runnable's result.
 */
package com.oblatia.utils

/**
 * 一个用于确保某句代码运行在安全的时刻的Helper
 */
class RunSafeHelper @JvmOverloads constructor(private val maxPendingCount: Int = 0) {

    /**
     * maxPendingCount is passed straight to the ValueHolder; it defaults to 0.
     */
    private val safeRunner = ValueHolder<Any>(maxPendingCount)

    /**
     * 初始化一个安全执行器，初始化时会运行你设置的代码[initRunnable]，如果已经成功初始化，重新执行会无效
     * @param initRunnable 当初始化时需要运行的代码，你可以将初始化的和安全环境命令相关的代码放入这里
     */
    @JvmOverloads
    fun init(initRunnable: (() -> Unit)? = null){
        // initRunnable runs inside getOrInit's init block, before the placeholder is returned.
        safeRunner.getOrInit {
            initRunnable?.invoke()
            // a non-null placeholder value marks the helper as initialized
            Any()
        }
    }

    /**
     * 清空初始化信息
     * 注意，除非你有充分的理由，否则你不应该调用这个api
     */
    fun clear(){
        safeRunner.clear()
    }

    /**
     * 尝试运行代码，如果当前环境不安全，会等待安全环境被建立后再运行
     */
    fun run(runnable: () -> Unit) {
        safeRunner
            .addListener {
                runnable()
            }
    }

    /**
     * 判断当前环境是否安全
     */
    val isBusy : Boolean
      get()=safeRunner
          .hasValue

    /**
     * 尝试运行代码，如果当前环境不安全，会等待安全环境被建立后再运行。
     * 这段代码的结果可以直接作为你的返回值
     */
    fun <R> runBlock(runnable: () -> R): R? {
        // The result of mapValue is cast unchecked to R?.
        return safeRunner
            .mapValue {
                runnable()
            } as R?
    }

}
