/*
 * Groups objects into buckets named by a ContainerKey and runs an Action only when its object is
 * not already in its bucket. Each bucket is an ExpiringSet whose Handler marks it expired after
 * the key's ttl in milliseconds. Marking only sets ttl to 0 and leaves the items in place. Callers
 * add, call removeItem when an item is done, and call release to drop a bucket together with its
 * timer.
 */
package com.oblatia.period.base.container;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.HashSet;

public class UniquekeyContainer {

	public static ContainerKey createKey(final int ttl, final String name) {
		return new ContainerKey() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public int getTtl() {
				return ttl;
			}
		};
	}

	public static ContainerKey emptyKey() {
		return new ContainerKey() {
			@Override
			public String getName() {
				return "";
			}

			@Override
			public int getTtl() {
				return 0;
			}
		};
	}

	public static String keyOf(Object obj, int prefix) {
		return buildKey(obj, String.valueOf(prefix));
	}

	/**
	 * A String object is put in front of the prefix as it is, and any other object contributes its
	 * hash code: obj "abc" with prefix "7" gives "abc7".
	 */
	public static String buildKey(Object obj, String prefix) {
		String ret = prefix == null ? "" : prefix;
		if (obj != null) {
			if (obj instanceof String) {
				ret = obj + ret;
			} else {
				ret = obj.hashCode() + ret;
			}
		}

		return ret;
	}

	public interface ContainerKey {
		String getName();

		int getTtl();
	}

	public interface Action {
		void execute();
	}

	public static final class ExpiringSet {
		private Handler handler;
		private static final int MSG_EXPIRE = 0x1;
		HashSet items;
		int ttl;

		public ExpiringSet() {
			this(0);
		}

		@SuppressWarnings("HandlerLeak")
		public ExpiringSet(int ttl) {
			super();
			items = new HashSet();
			this.ttl = ttl;
			// The no-argument Handler binds to the Looper of the constructing thread, so buckets
			// must be created on a thread that has one.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case MSG_EXPIRE:
							expire();
							break;
						default:
							break;
					}
				}
			};
			// A ttl of 0 posts the expiry message with no delay, so the bucket is marked expired
			// on the next pass of the loop.
			handler.sendEmptyMessageDelayed(MSG_EXPIRE, ttl);
		}

		public void add(Object item) {
			items.add(item);
		}

		public void clear() {
			items.clear();
		}

		public boolean contains(Object item) {
			return items.contains(item);
		}

		public void cancelTimer() {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
		}

		/**
		 * True once the timer has fired or expire was called; a bucket built with ttl 0 becomes
		 * expired almost at once.
		 */
		public boolean isExpired() {
			return ttl == 0;
		}

		public void remove(Object item) {
			items.remove(item);
		}

		public void expire() {
			ttl = 0;
		}
	}


	protected HashMap<String, ExpiringSet> buckets = new HashMap<String, ExpiringSet>();

	protected void add(ContainerKey key, Object item, Action action) {
		if (key == null || action == null || item == null) {
			return;
		}

		ExpiringSet bucket = getBucket(key);
		if (bucket == null) {
			bucket = new ExpiringSet(key.getTtl());
			buckets.put(buildKey(key, key.getName()), bucket);
		}
		// The action runs only when the bucket does not yet hold the item.
		if (bucket.contains(item)) {
			return;
		}
		// The action runs before the item is recorded, so an action that throws leaves the item
		// absent and a later add can retry it.
		action.execute();
		bucket.add(item);
	}

	public void clear(ContainerKey key) {
		if (key == null) {
			return;
		}

		ExpiringSet bucket = getBucket(key);
		if (bucket == null) {
			return;
		}
		bucket.clear();
	}

	protected ExpiringSet getBucket(ContainerKey key) {
		// The key object is not a String, so the bucket name is its hash code followed by
		// getName(); keys from createKey and emptyKey do not override hashCode, so only the same
		// key object reaches the same bucket.
		String bk = buildKey(key, key.getName());
		return buckets.get(bk);
	}

	/**
	 * Release the key and all of its items.
	 */
	public void release(ContainerKey key) {
		if (key == null) {
			return;
		}

		String bk = buildKey(key, key.getName());
		ExpiringSet bucket = getBucket(key);
		if (bucket == null) {
			return;
		}
		bucket.clear();
		// Cancelling drops any pending expiry message before the bucket leaves the map.
		bucket.cancelTimer();
		buckets.remove(bk);
	}

	public void removeItem(ContainerKey key, Object item) {
		if (key == null || item == null) {
			return;
		}

		ExpiringSet bucket = getBucket(key);
		if (bucket == null) {
			return;
		}

		bucket.remove(item);
	}
}
