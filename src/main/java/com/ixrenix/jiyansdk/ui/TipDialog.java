/*
 * Static helpers that show a modal AlertDialog with a fixed error or information title, the given
 * message and one confirm button. The optional listener runs from the button handler and again
 * from the dismiss listener. A button press therefore reaches it twice, while a back press or
 * outside tap reaches it once.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 错误/提示的弹框
 */
public class TipDialog {
	public interface OnClickListener {
		void onClick();
	}
	/**
	 * 显示一个错误提示弹框
	 * 
	 * @param act
	 * @param errormsg
	 * @param listener
	 */
	public static void showError(final Activity act, String errormsg, final OnClickListener listener) {

		// act serves as the dialog's context and its window hosts the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("错误");

		builder.setMessage(errormsg);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.cancel();
				dialog.dismiss();
				if (listener != null) {
					listener.onClick();
				}
			}
		});
		// show() builds and displays the dialog; the returned Dialog is not kept, so callers
		// cannot dismiss it directly.
		builder.show();
	}

	/***
	 * 显示一个信息提示框
	 *
	 * @param act
	 * @param errormsg
	 * @param listener
	 */
	public static void showInfo(final Activity act, String errormsg, final OnClickListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		// Same flow as showError; only the title differs.
		builder.setTitle("信息");

		builder.setMessage(errormsg);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
				dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.cancel();
				dialog.dismiss();
				if (listener != null) {
					listener.onClick();
				}
			}
		});
		builder.show();
	}
}
