/*
 * Stores untagged callbacks in a list and at most one callback per tag in an insertion-ordered
 * map, then runs them on demand. Each access locks the instance and the getters return copies, so
 * runAll invokes snapshots outside the lock.
 */
package com.oblatia.utils

/**
 * 可指定标签，优先级的的回调管理类
 */
class CallbackRegistry {
    private val callbacks = ArrayList<() -> Unit>()
    private val taggedCallbacks = LinkedHashMap<String, () -> Unit>()

    /**
     * 清数据
     */
    fun clear() {
        synchronized(this) {
            callbacks.clear()
            taggedCallbacks.clear()
        }
    }

    /**
     * 通过标签获取回调
     * @param tag 标签
     */
    fun getTagged(tag: String): (() -> Unit)? {
        synchronized(this) {
            return taggedCallbacks[tag]
        }
    }

    /**
     * 获取所有未设置标签的回调
     */
    fun getCallbacks(): List<() -> Unit> {
        synchronized(this) {
            return callbacks.toList()
        }
    }

    /**
     * 获取所有带有标签的回调
     */
    fun getTaggedCallbacks(): Map<String, () -> Unit> {
        synchronized(this) {
            return taggedCallbacks.toMap()
        }
    }

    /**
     * 添加回调
     * @param tag 标签，为空时添加到未设置标签类型的回调
     * @param runnable 待添加的回调
     */
    fun add(tag: String? = null, runnable: () -> Unit) {
        synchronized(this) {
            // When tag is non-null the let block's value is Unit, never null, so a tagged callback
            // never goes into the untagged list, even when it is rejected below.
            val deposited = tag?.let {
                val lower = taggedCallbacks[it] as? PriorityRunnable
                val lowerPriority = lower?.priority ?: 0
                val priority = if (runnable is PriorityRunnable) runnable.priority else 0
                // A smaller or equal priority value wins: with a stored priority of 5, a new
                // priority 3 replaces it and a new 7 is dropped; anything that is not a
                // PriorityRunnable counts as 0.
                if (priority <= lowerPriority) {
                    taggedCallbacks[it] = runnable
                }
            }
            if (deposited == null) {
                callbacks.add(runnable)
            }
        }
    }

    /**
     * 删除回调
     * @param tag 带标签则删除对应标签回调，为空则删除所有未带标签回调
     */
    fun remove(tag: String?) {
        synchronized(this) {
            if (tag != null) {
                taggedCallbacks.remove(tag)
            } else {
                callbacks.clear()
            }
        }
    }

    /**
     * 执行所有回调
     * @param clearAfter 执行完毕后清除所有回调
     */
    fun runAll(clearAfter: Boolean = true) {
        // Untagged callbacks run first, then tagged ones in the order their tags were first added.
        getCallbacks().forEach { it.invoke() }
        getTaggedCallbacks().forEach { it.value.invoke() }
        if (clearAfter) clear()
    }
}
