/*
 * Carries rt, tips and msg; getTip and setTip read and write the tips field, and toString prints
 * it under the name tips.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 前端根据服务端给的返回值显示对应赢取积分跑马灯
 * 
 * 
 */
public class TipResult {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int rt;
	private int tips;
	private String msg;

	public int getRt() {
		return rt;
	}

	public void setRt(int rt) {
		this.rt = rt;
	}

	public int getTip() {
		return tips;
	}

	public void setTip(int tip) {
		this.tips = tip;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * A Robust patch registered for id 1211 takes over the output when isSupported is true;
	 * otherwise the three fields are formatted in the fixed order rt, tips, msg.
	 */
	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1211,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "TipResult [rt=" + rt + ", tips=" + tips + ", msg=" + msg + "]";
	}

}
