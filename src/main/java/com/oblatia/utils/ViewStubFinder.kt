/*
 * Finds views by id in a root view and in ViewStubs that are inflated only when a lookup needs
 * them. Callers register each stub with the ids it will hold. findView tries the stub registered
 * for the id, then the root, then the other stubs. Each stub inflated along the way is cached, so
 * later lookups get the same view.
 */
package com.oblatia.utils

import android.view.View
import android.view.ViewStub
import com.oblatia.yunqi.base.utils.AppLogger

/**
 * ViewStubFinder 管理自身查找及所有 ViewStub 延迟 inflate 后的控件查找
 */
class ViewStubFinder(val rootView: View, private val cached: Boolean = true) {

    companion object {
        private const val TAG = "ViewStubFinder"
    }

    private val finder = ViewFinder(rootView, cached)

    private val stubFinders = mutableListOf<StubFinder>()
    private val inflatedStubs = LinkedHashMap<ViewStub, View>()
    private val defaultFinder = ViewFinder(rootView)

    fun registerStub(viewStub: ViewStub, ids: Set<Int>) {
        stubFinders.add(StubFinder(viewStub, ids))
    }

    @JvmOverloads
    fun <T : View> findView(id: Int, includeRelation: Boolean = true): T? {
        var result: View? = null
        // Only the first registered stub whose id set contains the id is tried here, and searching
        // it inflates that stub.
        val finder1 = stubFinders.firstOrNull { id in it.ids }
        result = finder1?.findInStubView<View>(id)
        if (result == null) {
            result = finder.findView(id)
        }
        if (result == null && includeRelation) {
            // not found in the registered stub or the root: try the other stubs
            for (finder in stubFinders) {
                if (finder == finder1) {
                    continue
                }
                // Each stub searched here is inflated if it was not already, so a miss can end up
                // inflating every registered stub.
                result = finder.findInStubView<View>(id)
                if (result != null) {
                    break
                }
            }
        }
        return result as? T
    }

    /**
     * Returns only a view that inflateStub already produced and never inflates anything; a
     * non-stub id gives null.
     */
    fun findInflatedView(id: Int): View? {
        val stub = defaultFinder.findView(id) as? ViewStub
        return stub?.let { inflatedStubs[it] }
    }

    fun findOrInflateStubView(id: Int): View? {
        val stub = defaultFinder.findView(id) as? ViewStub
        return stub?.let { inflateStub(it) }
    }

    fun inflateStub(viewStub: ViewStub): View? {
        // A stub that inflated once is never inflated again, but a failed inflate is only logged
        // and not cached, so a later call tries again.
        inflatedStubs[viewStub]?.let {
            return it
        }
        AppLogger.debug(TAG, "$viewStub inflate")
        try {
            return viewStub.inflate().also {
                inflatedStubs[viewStub] = it
            }
        } catch (e: Throwable) {
            AppLogger.error(TAG, "inflate: $viewStub", e)
            return null
        }
    }

    private inner class StubFinder(val viewStub: ViewStub, val ids: Set<Int>) {

        private var stubFinder: ViewFinder? = null

        fun <T : View> findInStubView(id: Int): T? {
            // The finder stays null while inflation keeps failing, so each lookup retries the
            // inflate.
            if (stubFinder == null) {
                inflateStub(viewStub)?.let { stubFinder = ViewFinder(it, cached) }
            }
            return stubFinder?.findView(id)
        }
    }
}
