/*
 * Builds a single text ad from a CRModel: it shows the model's title and reports a SHOW statistic
 * once, when the view is constructed.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.skin.ViewFactory;

public class CalendarADView extends RelativeLayout {
	
	private TextView mTvAD;

	public CalendarADView(Context context, CRModel model) {
		super(context);
		initView(context, model);
	}

	private void initView(Context context, CRModel model) {
		View view = ViewFactory.from(context)
				.getLayoutInflater()
				.inflate(R.layout.ad_calendar, this, true);
		mTvAD = (TextView) view.findViewById(R.id.tv);
		// A null model leaves the text unset and reports nothing.
		if (null != model) {
			mTvAD.setText(model.title);
			CRController.getInstance().postStatics(model, ACTION.SHOW);
		}
	}

}
