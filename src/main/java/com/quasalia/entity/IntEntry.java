/*
 * Pairs an int key, fixed at construction, with a mutable int value. setValue replaces the value
 * and hands back the previous one. equals and toString first let PatchProxy answer and otherwise
 * compare or print both numbers, while hashCode is always computed directly.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 一个整型的键值对
 */
public class IntEntry implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;

	private final int key;

	private int value;

	public IntEntry(int key, int value) {
		this.key = key;
		this.value = value;
	}

	public int getKey() {
		return key;
	}

	public int getValue() {
		return value;
	}

	public int setValue(int value) {
		// The old value is captured before the assignment so it can be returned. For example, on
		// entry (3,5), setValue(8) returns 5 and leaves the entry as (3,8).
		int oldValue = this.value;

		this.value = value;

		return oldValue;
	}

	@Override
    public boolean equals(Object o) {
		PatchProxyResult proxyResult = PatchProxy
				.proxy(
						new Object[] { o },
						this,
						changeQuickRedirect,
						false,
						1190,
						new Class[] { Object.class },
						boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			// instanceof is false for null and for other types, so both of those compare unequal.
			// Two entries are equal only when key and value both match.
			boolean isEqual = false;

			if (o instanceof IntEntry) {
				IntEntry oEntry = (IntEntry) o;

				if (key == oEntry.getKey() && value == oEntry.getValue()) {
					isEqual = true;
				}
			}

			return isEqual;
		}
	}

	@Override
    public int hashCode() {
		// XOR of key and value; for example, (3,5) gives 6. Equal entries always get equal hashes,
		// but unequal ones can collide: (1,2) and (2,1) both give 3. Because value takes part in
		// the hash, changing it while the entry is in a HashSet or is a HashMap key leaves it
		// under its old hash, where lookups miss it.
		return key ^ value;
	}

	@Override
    public String toString() {
		PatchProxyResult proxyResult = PatchProxy
				.proxy(
						new Object[0],
						this,
						changeQuickRedirect,
						false,
						1191,
						new Class[0],
						String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// Prints key and value joined by "=", for example "3=5".
			return key + "=" + value;
		}
	}
}
