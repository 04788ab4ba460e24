/*
 * Lazily creates one instance from the first argument passed, using double-checked locking on a
 * volatile field; arguments passed later are ignored.
 */
package com.oblatia.utils

/**
 * 单例管理类，负责持有创建的单例
 */
class SingletonHolder<out T, in P>(private val creator: (P) -> T) {
    @Volatile
    private var value: T? = null

    /**
     * 获取单例对象，自动根据创建方法创建
     * @param arg 创建左右使用的参数
     */
    fun get(arg: P): T {
        val i = value
        if (i == null) {
            synchronized(this) {
                if (value == null) value = creator(arg)
            }
        }
        // creator must return non-null, otherwise this throws.
        return value!!
    }

    /**
     * 获取已经创建的对象
     */
    fun getIfCreated(): T? {
        val i = value
        if (i == null) {
            synchronized(this) { return value }
        }
        return i
    }
}
