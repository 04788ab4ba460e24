/*
 * Process-wide registry that holds one NativeTaskClickUtil per Fragment, keyed by the fragment's
 * hashCode string. findUtil and unregister need that same string to look a util up or drop it.
 */
package com.quasalia.manager

import android.support.v4.app.Fragment
import com.quasalia.utils.task.NativeTaskClickUtil

class NativeTaskClickUtilShadow private constructor(){

    private val utils = mutableMapOf<String, NativeTaskClickUtil>()

    fun register(fragment: Fragment?) {
        fragment?.let {
            // A fragment with no activity gets no util, so findUtil returns null for it.
            if (fragment.activity != null) {
                // Registering the same fragment again replaces its util.
                val id = fragment.hashCode().toString()
                utils[id] = NativeTaskClickUtil(fragment.activity)
            }

        }
    }

    fun findUtil(id: String?): NativeTaskClickUtil? {
        id?.let {
            return utils[id]
        }

        return null
    }

    fun unregister(id: String?) {
        id?.let {
            utils.remove(id)
        }
    }

    companion object {
        val instance by lazy { NativeTaskClickUtilShadow() }

    }


}
