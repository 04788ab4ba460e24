/*
 * Header row of a circle feed ad: publisher avatar, publisher name, ad tag and a close button.
 * initView inflates the layout once and keeps the child views. setData fills them from the model
 * in params and wires the close button. A click on close first tells the list to remove the item
 * at its position, then reports the close to CRController.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.TouchAreaExtender;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

public class AdCircleHead extends LinearLayout {
	private View mViewRoot; // 根布局
	private LoaderImageView mIvAvatar; // 用户头像
	private TextView mTvPublisher; // 用户名
	private TextView mTvTag; // 广告标签
	private View mViewClose; // 关闭按钮

	public AdCircleHead(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mViewRoot = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_circle_head, this, true);
		mIvAvatar = (LoaderImageView) mViewRoot.findViewById(R.id.iv_avatar);
		mTvPublisher = (TextView) mViewRoot.findViewById(R.id.tv_publisher);
		mTvTag = (TextView) mViewRoot.findViewById(R.id.tv_tag);
		mViewClose = mViewRoot.findViewById(R.id.iv_close);
	}

	/**
	 * 设置数据
	 */
	public void setData(final AdCircleBase.Params params) {
		Context context = getContext();
		final CRModel model = params.mCRModel;
		// Without a user, both avatar and name are cleared. With a user but an empty avatar URL,
		// only the avatar is hidden and the name still shows.
		if (model.user == null) {
			mIvAvatar.setVisibility(GONE);
			mTvPublisher.setText(null);
		} else {
			if (TextUtils.isEmpty(model.user.avatar)) {
				mIvAvatar.setVisibility(GONE);
			} else {
				// The avatar is drawn as a circle with a fade-in and shows the app icon
				// placeholder until the image loads.
				ImageDisplayOptions options = new ImageDisplayOptions();
				options.circular = true;
				options.fadeIn = true;
				options.placeholderRes = R.drawable.apk_first_meetyouicon_home;
				ImageLoader2.getInstance().displayImage(context, mIvAvatar, model.user.avatar, options, null);
				mIvAvatar.setVisibility(VISIBLE);
			}
			mTvPublisher.setText(model.user.screen_name);
		}
		// tag
		mTvTag.setText(model.getTag());
		// close 按钮
		mViewClose.setVisibility(model.showCloseBtn() ? VISIBLE : GONE);
		View.OnClickListener closeLister = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If AnnaReceiver.onMethodEnter returns true, onIntercept is called instead and
				// the remove-and-close steps are skipped; onMethodExit runs only on the normal
				// path.
				if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.circle.AdCircleHead$1", this, "onClick",
						new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.quavolix.crsdk.view.circle.AdCircleHead$1", this, "onClick",
							new Object[]{v}, "V");
				} else {
					// The list removal is optional and depends on the caller setting a remove
					// listener; the close report to CRController happens either way.
					if (params.mRemoveListener != null) {
						params.mRemoveListener.onRemoveAD(params.mPosition);
					}
					CRController.getInstance().closeAD(model);
					AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.circle.AdCircleHead$1", this, "onClick",
							new Object[]{v}, "V");
				}
			}
		};
		int topyAlign = ScreenUtils.dp2px(context, 5.0F);
		// The click listener goes through TouchAreaExtender rather than setOnClickListener,
		// together with a 5dp wider touch area around the small close icon inside the header root.
		TouchAreaExtender.Builder.with(mViewClose).parentView(mViewRoot).all(topyAlign).clickListener(closeLister).build();
	}

}
