/*
 * Keeps one ModuleScope per module name in a companion map, and a single shared global scope for a
 * null name. Callers register users and share tag values through the scope. The scope is dropped
 * from the map when its last user is removed. Tags can be stored only while at least one user is
 * registered.
 */
package com.oblatia.yunqi.base.scope

/**
 * 模块作用域，
 * 主要作用两个：
 * 1、记录当前模块的使用者，使用者全部移除后自动注销该模块
 * 2、通过设置 tag 临时共享数据
 */
class ModuleScope private constructor(private val moduleName: String?) {

    private val users: MutableSet<Int> = mutableSetOf()

    private val tags: MutableMap<Any, Any?> = mutableMapOf()

    fun addUser(user: Any) {
        // Users are tracked by hashCode. Two distinct objects with equal hash codes count as one
        // user, and adding the same object twice needs only one removal.
        users.add(user.hashCode())
    }

    fun getTag(key: Any): Any? {
        return tags[key]
    }

    fun getModuleName(): String? {
        return moduleName
    }

    fun removeTag(key: Any): Any? {
        return tags.remove(key)
    }

    fun removeUser(user: Any) {
        users.remove(user.hashCode())
        // This only removes the scope from the map; its tags remain in this instance. The next
        // forModule call with the same name creates a fresh, empty scope. The global scope has no
        // name, so it is never removed.
        if (users.isEmpty()) {
            moduleName?.let {
                modules.remove(it)
            }
        }
    }

    fun putTag(key: Any, tag: Any?): Any? {
        // With no users, the tag is discarded and null is returned, the same result as storing a
        // new key.
        return if (users.isNotEmpty()) {
            tags.put(key, tag)
        } else {
            null
        }
    }

    companion object {

        private val modules: MutableMap<String, ModuleScope> = mutableMapOf()

        private val global: ModuleScope = ModuleScope(null)

        fun forModule(moduleName: String?): ModuleScope {
            if(moduleName == null) {
                return global
            }
            return modules.getOrPut(moduleName) {
                ModuleScope(moduleName)
            }
        }

        /** The scope of the module, under the names its callers use. */
        fun of(moduleName: String?) = forModule(moduleName)

        fun get(moduleName: String?) = forModule(moduleName)
    }

}
