/*
 * Shows a single photo-album logo ad. The constructor inflates the layout and keeps its root and
 * image view. setData loads the first image at a size derived for the photo-album logo ad type,
 * reports the display through ViewUtil.showReport, and makes the whole root open the ad on click.
 * Each setData call replaces the previous click listener, so the click always acts on the latest
 * model.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;

public class PhotoAlbumLogoView extends RelativeLayout{

	private LoaderImageView mIV;
	private View mViewRoot;

	public PhotoAlbumLogoView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		mViewRoot = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_photoalbum_logo,this,true);
		mIV = (LoaderImageView)mViewRoot.findViewById(R.id.iv);
	}

	public void setData(final CRModel model){
		// A null model leaves the view as it was: no image, no display report and no click
		// listener.
		if (model == null)
			return;
		final Context context = getContext();
		if (model.images != null && !model.images.isEmpty()) {
			// The size comes from the model together with the ad type's configured size, and is
			// passed to setBigImage along with a 100dp value.
			ImageSize bigImageSize = AbDataModel.getBigImageSize(model, ImageAdType.PHTOTALBUM_LOGO.getSize());
            AbDataModel.setBigImage(context, model.images.get(0), null, mIV, bigImageSize, ScreenUtils.dp2px(context, 100f),1,model);
		}
		// The display report is made whether or not an image was loaded.
		ViewUtil.showReport(model);
		mViewRoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// When onMethodEnter returns true, the click goes to onIntercept and clickAd is
				// skipped. Otherwise clickAd runs, followed by onMethodExit.
				if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.PhotoAlbumLogoView$1", this, "onClick",
						new Object[]{view}, "V")) {
					AnnaReceiver.onIntercept("com.quavolix.crsdk.view.PhotoAlbumLogoView$1", this, "onClick",
							new Object[]{view}, "V");
				} else {
					ViewUtil.clickAd(context, model, true);
					AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.PhotoAlbumLogoView$1", this, "onClick",
							new Object[]{view}, "V");
				}
			}
		});
	}

}
