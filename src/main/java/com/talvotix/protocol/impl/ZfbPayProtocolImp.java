/*
 * Starts a payment either from an order string through PayTask.pay or from HTML through
 * PayTask.h5Pay, in each case on a newly started background thread, because both calls block until
 * the payment flow ends. The outcome goes back through OnPayListener: out_trade_no is overwritten
 * as a status code and pay_result holds the raw result text. The listener is called on that worker
 * thread, not the caller's thread. If neither order_info nor html is usable, the listener receives
 * null instead of the model.
 */
package com.talvotix.protocol.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.m.w.a;
import com.alipay.sdk.util.H5PayResultModel;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 
 * 支付宝支付
 */
@Protocol("ZfbPayProtocol")
public class ZfbPayProtocolImp {

	public void handleZfb(final Activity mContext,
			final SubmitOrderModel submitOrderModel,
			final OnPayListener onCallBackListener) {

		// The order-string path needs order_info and either the named package installed or html
		// empty; for example, package missing, html empty and order_info present still takes this
		// path, while package missing with html present falls through to the HTML path.
		if ((DeviceUtils
				.isPackageInstalled(mContext, "com.eg.android.AlipayGphone")
				|| TextUtils.isEmpty(submitOrderModel.html))
				&& !StringUtils.isNull(submitOrderModel.order_info)) {

			new Thread(new Runnable() {

				@Override
				public void run() {

					// pay receives only order_info; the false argument is passed straight through
					// to the library.
					String pay_result = new PayTask(mContext).pay(
								submitOrderModel.order_info, false);

					if (pay_result != null) {

						if (onCallBackListener != null) {
							// contains() searches the whole result text, so a match anywhere
							// counts; either code maps to status 0.
							if (pay_result.contains("8000") || pay_result.contains("9000")) {
								submitOrderModel.out_trade_no = 0;
								submitOrderModel.pay_result = pay_result;
								onCallBackListener.onResult(submitOrderModel);
							} else {

								// Failures are split: text containing 6001 gives status -2, and
								// any other text gives -1.
								if (pay_result.contains("6001"))
									submitOrderModel.out_trade_no = -2;
								else
									submitOrderModel.out_trade_no = -1;

								submitOrderModel.pay_result = pay_result;
								onCallBackListener.onResult(submitOrderModel);
							}
						}

					} else {
						// A null result gives status -1 and leaves pay_result as it was before the
						// call.
						submitOrderModel.out_trade_no = -1;
						if (onCallBackListener != null) {
							onCallBackListener.onResult(submitOrderModel);
						}
					}
				}
			}).start();

		} else {
			if (!StringUtils.isNull(submitOrderModel.html)) {

				new Thread(new Runnable() {

					@Override
					public void run() {

						PayTask alipay = new PayTask(mContext);

						// The one-letter class a receives the context, the HTML and a fixed name;
						// the HTML is also passed to h5Pay directly.
						H5PayResultModel result = alipay.h5Pay(
								new a(mContext, submitOrderModel.html,
										"payInterceptorWithUrl"),
								submitOrderModel.html, false);

						if (result != null) {
							if (onCallBackListener != null) {
								// Concatenating with an empty string always yields a non-null
								// string, so the contains checks below cannot throw on the result
								// code.
								String resultInfo = result.getResultCode()+"";
								
								if (resultInfo.contains("8000") || resultInfo.contains("9000")) {
									submitOrderModel.out_trade_no = 0;
									submitOrderModel.pay_result = resultInfo;
									onCallBackListener
											.onResult(submitOrderModel);
								} else {

									// Unlike the order-string path, every non-success code here
									// maps to -1; there is no -2 case.
									submitOrderModel.out_trade_no = -1;
									submitOrderModel.pay_result = resultInfo;
									onCallBackListener
											.onResult(submitOrderModel);
								}
							}
						} else {
							submitOrderModel.out_trade_no = -1;
							if (onCallBackListener != null) {
								onCallBackListener.onResult(submitOrderModel);
							}
						}

					}
				}).start();
			} else {
				// Reached only when order_info cannot be used and html is empty or null.
				if (onCallBackListener != null) {
					onCallBackListener.onResult(null);
				}
			}

		}

	}

}
