/*
 * Top-level helpers for screen code. They resolve a typed host activity or fragment from an
 * IHostContext, run actions that print and swallow exceptions, start or finish activities, create
 * fragments by class name, and turn objects into JSON request bodies or string maps with Gson. No
 * function shares state with another, so each can be called on its own.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.melnerix.interfaces.IHostContext

import java.lang.reflect.Type
import java.util.LinkedHashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

inline fun < reified T > findHostActivity(obj: Any?): T? {
    return if (obj is IHostContext) {
        obj.hostActivity as? T
    } else {
        null
    }
}

/**
 * The fragment is preferred; the activity is used when the fragment is null or is not a T.
 */
inline fun < reified T > findHostFragmentOrActivity(obj: Any?): T? {
    if (obj !is IHostContext) {
        return null
    }
    return (obj.hostFragment as? T) ?: (obj.hostActivity as? T)
}

inline fun < reified T > findHostFragment(obj: Any?): T? {
    return if (obj is IHostContext) {
        obj.hostFragment as? T
    } else {
        null
    }
}

/**
 * Each call is guarded on its own, so a failure at one index does not stop later indices; a zero
 * or negative count does nothing.
 */
fun repeatTimes(times: Int, action: (Int) -> Unit) {
    if (times <= 0) return
    for (i in 0 until times) {
        try {
            action(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * The fragment is built from T's class name with the application context, so T needs a public
 * no-argument constructor.
 */
inline fun <reified T : Fragment> createFragment(args: Bundle = Bundle()): T {
    return Fragment.instantiate(AppContextHolder.getContext(), T::class.java.name, args) as T
}

fun ViewGroup.getChildViews(): MutableList<View> {
    val list = mutableListOf<View>()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        list.add(child)
    }
    return list
}

/**
 * Any context that is not an Activity reports false.
 */
fun Context.isActivityAlive(): Boolean {
    return try {
        (this as? Activity)?.run {
            !isFinishing && !isDestroyed
        } ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Returns null on failure, so a null result cannot be told apart from a block that itself returned
 * null.
 */
inline fun < T, R > T.runSafely(block: T.() -> R): R? {
    return try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Context.finishActivity() {
    runCatching {
        (this as? Activity)?.apply {
            if (!this.isFinishing)
                finish()
        }
    }.onFailure {
        it.printStackTrace()
    }
}

/**
 * Prefers the context of the page being tracked, falling back to the application context; NEW_TASK
 * is set so the start also works from a non-Activity context.
 */
inline fun < reified T : Activity > startHostActivity(bundle: Bundle = Bundle()) {
    runCatching {
        val context = PageWatcher.getInstance().pageTracker.currentContext
                ?: AppContextHolder.getContext()
        context.startActivity(
            Intent(context, T::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                .putExtras(bundle)

        )
    }.onFailure {
        it.printStackTrace()
    }
}

/**
 * If serialization fails, the body is an empty string that still carries the JSON media type; HTML
 * escaping is off so characters such as < and = stay literal.
 */
fun toJsonBody(data: Any): RequestBody {

    return try {
        GsonBuilder().disableHtmlEscaping().create().toJson(data)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }.toRequestBody("application/json".toMediaTypeOrNull())
}

/**
 * Round-trips through JSON, so any value that does not parse as Map<String, String> makes it
 * return an empty map.
 */
fun toStringMap(data: Any): Map<String, String> {
    return try {
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        Gson().fromJson(GsonBuilder().disableHtmlEscaping().create().toJson(data), type)
    } catch (e: Exception) {
        e.printStackTrace()
        LinkedHashMap()
    }
}

/**
 * Copies every key with its value as stored, including null values.
 */
fun Bundle.bundleToMap() = hashMapOf<Any, Any?>().apply {
    this@bundleToMap.keySet().forEach {
        this[it] = this@bundleToMap[it]
    }
}
