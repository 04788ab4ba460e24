/*
 * Holds a reply made of a status code rt, a message and two countdown records, result and last,
 * which are exposed as getNextremind and getLastremind. Its own inner NextremindEntity has the
 * same fields as ChaoGaoFanAll.NextremindEntity but is a distinct type, so values cannot pass
 * between the two without copying. toString defers to PatchProxy the same way ChaoGaoFanAll does.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 *         超高返广告滚动实体
 */
public class ChaoGaoFanNext implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;

	private int rt;
	private String msg;
	/**
	 * result is read and written only through getNextremind and setNextremind, and last only
	 * through getLastremind and setLastremind.
	 */
	private NextremindEntity result;
	private NextremindEntity last;

	public int getRt() {
		return rt;
	}

	public void setRt(int rt) {
		this.rt = rt;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public NextremindEntity getNextremind() {
		return result;
	}

	public void setNextremind(NextremindEntity nextremind) {
		this.result = nextremind;
	}

	public NextremindEntity getLastremind() {
		return last;
	}

	public void setLastremind(NextremindEntity lastremind) {
		last = lastremind;
	}

	@Override
    public String toString() {
		PatchProxyResult proxyResult = PatchProxy
				.proxy(
						new Object[0],
						this,
						changeQuickRedirect,
						false,
						1186,
						new Class[0],
						String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// Labels result as "nextremind" and leaves out last. For example, rt=0 with msg "ok"
			// and no result prints ChaoGaoFanNext{rt=0, msg='ok', nextremind=null}.
			return "ChaoGaoFanNext{" +
					"rt=" + rt +
					", msg='" + msg + '\'' +
					", nextremind=" + result +
					'}';
		}
	}

	/**
	 * A non-static inner class, so it needs an enclosing ChaoGaoFanNext to be created, and
	 * serializing it also writes that outer object.
	 */
	public class NextremindEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
		private String NextLeftSecs;
		private String NextTime;
		private String NextLeftMS;
		private int NextNum;
		private int UnixTime;

		public void setNextLeftSecs(String nextLeftSecs) {
			NextLeftSecs = nextLeftSecs;
		}

		public void setNextTime(String nextTime) {
			NextTime = nextTime;
		}

		public void setNextNum(int nextNum) {
			NextNum = nextNum;
		}

		public void setUnixTime(int unixTime) {
			UnixTime = unixTime;
		}

		public String getNextLeftSecs() {
			return NextLeftSecs;
		}

		public String getNextTime() {
			return NextTime;
		}

		public int getNextNum() {
			return NextNum;
		}

		public int getUnixTime() {
			return UnixTime;
		}

		public String getNextLeftMS() {
			return NextLeftMS;
		}

		public void setNextLeftMS(String nextLeftMS) {
			NextLeftMS = nextLeftMS;
		}

	}
}
