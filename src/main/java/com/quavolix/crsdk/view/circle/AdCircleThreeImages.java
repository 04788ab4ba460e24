/*
 * Feed ad with a title above a row of up to three small images. The content is inflated into the
 * parent, the title is set and the images are filled from the model's list. setPlaceholder then
 * gets the title, image row and placeholder.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;

public class AdCircleThreeImages extends AdCircleBase {
    private TextView mTvTitle;

    public AdCircleThreeImages(Context context) {
        super(context);
    }

    @Override
    protected void addContentView(LinearLayout parent, final Params paramsItem) {
        View inflate = ViewFactory.from(getContext())
                .getLayoutInflater().inflate(R.layout.ad_circle_three_images_content, parent);
        mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        View vPlaceholder = inflate.findViewById(R.id.placeholder);
        View imageContainer = inflate.findViewById(R.id.image_container);
        LoaderImageView ivAd1 = (LoaderImageView) imageContainer.findViewById(R.id.iv_ad1);
        LoaderImageView ivAd2 = (LoaderImageView) imageContainer.findViewById(R.id.iv_ad2);
        LoaderImageView ivAd3 = (LoaderImageView) imageContainer.findViewById(R.id.iv_ad3);
        
        // 加载内容
        setTitle(paramsItem.mCRModel, mTvTitle, 8);
        
        // A null or empty image list hides the whole image row.
        if (paramsItem.mCRModel.images == null || paramsItem.mCRModel.images.isEmpty()) {
            imageContainer.setVisibility(View.GONE);
        } else {
            // All three slots are sized even when fewer images exist, so the row keeps a fixed
            // layout.
            setSmallImageSize(ivAd1);
            setSmallImageSize(ivAd2);
            setSmallImageSize(ivAd3);
        	setSmallImage(paramsItem.mCRModel.images.get(0) , ivAd1);
        	// Example: with two images, slots one and two load and slot three is sized but given
        	// no URL. Images after the third are ignored.
        	int size = paramsItem.mCRModel.images.size();
        	if (size > 1) {
        		setSmallImage(paramsItem.mCRModel.images.get(1) , ivAd2);
        	}
        	if (size > 2) {
        		setSmallImage(paramsItem.mCRModel.images.get(2) , ivAd3);
        	}
            imageContainer.setVisibility(View.VISIBLE);
        }
        setPlaceholder(mTvTitle, imageContainer, vPlaceholder);
    }
    
    @Override
    protected TextView getTitleView() {
    	return mTvTitle;
    }

}
