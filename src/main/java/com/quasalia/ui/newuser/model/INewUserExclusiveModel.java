/*
 * Requests paged recommendations for a tab, or rule text; each result comes back through a
 * RequestCallBack.
 */
package com.quasalia.ui.newuser.model;

import com.talvotix.callback.RequestCallBack;

public interface INewUserExclusiveModel {

	void requestRecommendList(int page,
							  int pageSize,
							  String tabId,
							  RequestCallBack callback);

	void requestRule(RequestCallBack callback);

}
