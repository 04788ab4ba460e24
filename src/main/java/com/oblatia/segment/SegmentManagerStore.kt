/*
 * Keeps one SegmentManager per lifecycle owner in a map keyed by weak references. A manager is
 * built on first request, and its entry is dropped when the owner's lifecycle reaches onDestroy or
 * the owner has been collected. A BaseYunqiFragment with a stateHelper is keyed by that helper, so
 * forFragment and forStateHelper on the pair return the same manager. Requests made off the main
 * thread, or for a destroyed owner, get the shared SegmentManager.instance and are not stored.
 */
package com.oblatia.segment

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.oblatia.yunqi.base.BaseYunqiFragment
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import com.oblatia.yunqi.base.utils.FragmentStateHelper
import com.oblatia.yunyu.removeEntriesIf
import java.lang.ref.WeakReference

object SegmentManagerStore {

  /** The store itself, under the name its callers use. */
  val instance get() = this

  /**
   * WeakReference does not override equals, so two references to one owner are different keys;
   * lookups therefore scan entries in findManager instead of calling get.
   */
  private val managers : MutableMap<WeakReference<LifecycleOwner>,SegmentManager> by lazy {
    mutableMapOf<WeakReference<LifecycleOwner>,SegmentManager>()
  }

  private fun findManager(owner:LifecycleOwner):SegmentManager?{
    if(!isOnMainThread()){
      return null
    }
    var manager: SegmentManager? = null
    // also drops entries whose owner has been collected
    managers.removeEntriesIf { ref, m->
      val obj = ref.get()
      // The referent is compared with ==; if several entries match, the last one visited is
      // returned.
      if(obj==owner){
        manager = m
      }
      obj==null
    }
    return manager
  }

  private fun getOrCreateManager(owner:LifecycleOwner):SegmentManager{
    if(!isOnMainThread()){
      return SegmentManager.instance
    }
    // A destroyed owner would never deliver onDestroy, so nothing is stored for it.
    if((owner.lifecycle.currentState==Lifecycle.State.DESTROYED)){
      AppLogger.debug("SegmentManager","${owner} is destroyed")
      return SegmentManager.instance
    }
    val key = when(owner){
      is BaseYunqiFragment -> owner.stateHelper ?: owner
      else -> owner
    }
    // When the owner is destroyed, the entry for key is dropped along with any collected entries.
    owner.lifecycle.addObserver(object:DefaultLifecycleObserver{
      override fun onDestroy() {
        removeManager(key)
      }
    })
    var manager = findManager(key)
    if (manager == null) {
      // The Segment case is tested first, then FragmentStateHelper and Fragment; any other owner
      // is cast to FragmentActivity.
      manager = when (key) {
        is Segment -> SegmentManager(key)
        is FragmentStateHelper<*> -> SegmentManager(key)
        is Fragment -> SegmentManager(key)
        else -> SegmentManager(key as FragmentActivity)
      }
      managers[WeakReference(key)] = manager
    }
    return manager
  }

  private fun removeManager(owner:LifecycleOwner){
    managers.removeEntriesIf { ref,_ ->
      val obj = ref.get()
      // Besides the given owner, entries whose referent has been collected are cleared too.
      obj == null || obj == owner
    }
  }

  /**
   * forFragment, forActivity, forSegment and forStateHelper all go through getOrCreateManager,
   * which applies the same keying rules.
   */
  fun forFragment(fragment: Fragment): SegmentManager{
    return getOrCreateManager(fragment)
  }

  fun forActivity(fragmentActivity: FragmentActivity): SegmentManager{
    return getOrCreateManager(fragmentActivity)
  }

  fun forSegment(segment: Segment): SegmentManager{
    return getOrCreateManager(segment)
  }

  fun forStateHelper(fragmentStateHelper: FragmentStateHelper<*>): SegmentManager{
    return getOrCreateManager(fragmentStateHelper)
  }

  fun forFragmentOrNull(fragment: Fragment): SegmentManager?{
    return forFragment(fragment)
  }

  fun forActivityOrNull(fragmentActivity: FragmentActivity): SegmentManager?{
    return forActivity(fragmentActivity)
  }

  fun forSegmentOrNull(segment: Segment): SegmentManager?{
    return forSegment(segment)
  }

  fun forStateHelperOrNull(fragmentStateHelper: FragmentStateHelper<*>): SegmentManager?{
    return forStateHelper(fragmentStateHelper)
  }

}
