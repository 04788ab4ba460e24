package com.oblatia.ecobase.proxy;

import com.oblatia.ecobase.manager.SignManager;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.Protocol;

/**
 * Served as "SignedStub"; it reads SignManager on every call and keeps no cached state.
 */
@Protocol("SignedStub")
public class ISignedStubImp {

	public boolean isSigned() {
		return SignManager.getInstance().isSigned();
	}

	/** Hands the callback whether today is signed, as its first value. */
	public void queryTodayCheck(Callback callback) {
		callback.call(isSigned());
	}


}
