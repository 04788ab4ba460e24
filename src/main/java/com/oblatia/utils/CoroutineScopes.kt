/*
 * Builds coroutine scopes and helpers around them: a fresh supervisor scope, a shared global
 * scope, scope cancellation, a logging exception handler and a LifecycleOwner-bound scope. The
 * scopes built here run on the main dispatcher unless a caller passes another context.
 */
package com.oblatia.utils

import android.arch.lifecycle.LifecycleOwner
import com.oblatia.yunqi.base.utils.AppLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

val tag = "Coroutine"

/**
 * 创建无生命周期的CoroutineScope
 */
fun newScope(): CoroutineScope =
    ContextScope(SupervisorJob() + AppDispatchers.mainDispatcher)

/**
 * 创建不依赖于Activity的全局CoroutineScope
 */
val globalScope: ContextScope = ContextScope(NonCancellable + AppDispatchers.mainDispatcher).apply {
    // The context's Job is NonCancellable, whose cancel has no effect, so this call leaves
    // globalScope active and usable.
    cancelScope() //创建后为不可取消状态
}

/**
 * 主动取消正在执行的任务
 * @param cause 错误提示，可更具此输出log
 */
fun CoroutineScope.cancelScope(cause: CancellationException? = null) {
    // Cancels the context's Job and, through it, every child coroutine; a context with no Job is
    // left alone.
    coroutineContext.cancel(cause)
}

/**
 * 协程异常处理，可放入execute(handle)中，不设置会导致应用崩溃
 * @param loggerTag 负责打印log的tag
 */
fun exceptionHandler(loggerTag: String? = null): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.error(loggerTag ?: tag, "coroutine exception", exception)
        }
    }

/**
 * 获取关联到LifecycleOwner的CoroutineScope
 * 随LifecycleOwner销毁时，自动取消正在执行的任务
 */
fun LifecycleOwner.lifecycleScope(
    coroutineContext: CoroutineContext = AppDispatchers.mainDispatcher
) = LifecycleScope(this, coroutineContext)
