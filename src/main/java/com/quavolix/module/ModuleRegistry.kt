/*
 * Maps each module's name to the module. Adding a second module with the same getModuleName
 * replaces the first, and getModules hands out the live map itself.
 */
package com.quavolix.module

class ModuleRegistry {
    private val modules = HashMap<String, QuavoLixModule>()

    fun getModules(): HashMap<String, QuavoLixModule> = modules

    fun getModule(tag: String): QuavoLixModule? = modules[tag]

    fun addModule(module: QuavoLixModule) {
        modules[module.getModuleName()] = module
    }

    fun removeModule(tag: String) {
        modules.remove(tag)
    }

    fun clearModules() {
        modules.clear()
    }
}
