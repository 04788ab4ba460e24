/*
 * Screen callbacks for recommendation pages, refresh results, rule text and an old-user tip dialog
 * message.
 */
package com.quasalia.ui.newuser.view;

import com.quasalia.entity.XrzxRecommand;

import java.util.List;

public interface INewUserExclusiveView {
	 void updateList(int pageIndex, int pageSize, List<XrzxRecommand> recommands);

	 void showOldUserTipDialog(String message);

	 void refrushResult(int pageIndex, int pageSize);

	void updateRuleText(String rule);
}
