/*
 * A dialog cancel listener whose onCancel does nothing, so cancelling adds no behavior.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {

	public CancelDialogListener() {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
