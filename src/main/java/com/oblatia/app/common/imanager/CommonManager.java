/*
 * Builds the shared base for managers that talk to the server. The constructor prepares a
 * protocol-parameter helper and a DAO tied to the running app's package name. getHttpBizProtocol
 * merges the helper's parameters into the common request parameters each time it is called.
 */
package com.oblatia.app.common.imanager;

import android.content.Context;

import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DefaultDAO;
import com.oblatia.sdk.common.http.HttpBizProtocol;

public class CommonManager extends FrameworkManager {
	private Context context;
	protected DoorProtocolHelper headerProvider;
    protected BaseDAO dao;

	public CommonManager(Context context) {
		super();
		this.context = context;
		headerProvider = new DoorProtocolHelper(context);
        String string = PackageUtil.getPackageInfo2(context).packageName;
        dao = new DefaultDAO(context, string);
	}

	@Override
	public HttpBizProtocol getHttpBizProtocol() {
		return CommonProtocolHelper.applyCommonParams(context, headerProvider.getProtocolParams());
	}


}
