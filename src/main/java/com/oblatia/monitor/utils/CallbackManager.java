/*
 * Keeps a duplicate-free list of callbacks held only through weak references, so registering a
 * listener does not keep it alive. contains also prunes entries whose referent has been collected,
 * and traverse visits the live callbacks through a copy of the list.
 */
package com.oblatia.monitor.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CallbackManager<T> {
	private ArrayList<WeakReference<T>> references = new ArrayList<WeakReference<T>>();

	public void add(T callback) {
		// 防止重复添加
		if (contains(callback)) {
			return;
		}

		references.add(new WeakReference<T>(callback));
	}

	public boolean contains(T callback) {
		Iterator<WeakReference<T>> iterator = references.iterator();
		while (iterator.hasNext()) {
			WeakReference<T> reference = iterator.next();
			// Cleared references are dropped during the scan, so add, which calls this first, also
			// compacts the list.
			if (reference.get() == null) {
				iterator.remove();
				continue;
			}
			// Identity comparison, not equals, decides whether a callback is already registered.
			if (reference.get() == callback) {
				return true;
			}
		}
		return false;
	}

	public T remove(T callback) {
		T retCallback = null;
		int foundIndex = -1;
		final int size = references.size();
		for (int ii = 0; ii < size; ++ii) {
			T cb = references.get(ii).get();
			if (cb != null && cb == callback) {
				foundIndex = ii;
				break;
			}
		}
		if (foundIndex != -1) {
			// Yields the callback just removed, or null when nothing matched.
			retCallback = references.remove(foundIndex).get();
		}
		return retCallback;
	}

	public void traverse(TraversalCallback<T> tcb) {
		// Iterating over a copy lets a visitor add or remove callbacks without disturbing this
		// loop.
		final ArrayList<WeakReference<T>> snapshot = new ArrayList<WeakReference<T>>(references);
		final int size = snapshot.size();
		for (int ii = 0; ii < size; ++ii) {
			T cb = snapshot.get(ii).get();
			if (cb != null && tcb != null) {
				tcb.visit(cb);
			}
		}
	}

	public interface TraversalCallback<T> {
		public void visit(T callback);
	}
}
