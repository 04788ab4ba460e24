/*
 * Builds one related-news ad row on a news detail page. The constructor inflates the row, sizes
 * the image and container from the screen width, and hides the download icon and name. show binds
 * the divider, top margin, title, tag, image and click handler for one model. A click goes through
 * handleClick, which lets ViewUtil intercept the jump and otherwise calls the config's click
 * listener; in both cases it posts CLICK statistics. reportShow posts SHOW at most once per model
 * through the isHadShow flag.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.common.image.callback.ImageLoadCallbacks;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 资讯详情—相关资讯广告
 */
public class NewsDetailRecommendCRView extends BaseView
{
	public TextView tvTitle;
	public LoaderImageView ivImage;
	private int imageW;
	private int imageH;
	public LinearLayout llContainer,llAvatarBottom;
	public ImageView ivDownLoad;
	public TextView  tvName,tvTuiguang;
	public ImageView ivClose;
	public View top_divider;
	public View top_margin;

	private Context mContext;
	private CRRequestConfig mCRRequestConfig;
	private View mView;

	public NewsDetailRecommendCRView(Context context,
			CRRequestConfig config, int page_type) {
		this.mContext = context;
		this.mCRRequestConfig = config;
		// config must not be null. Its own inflater is used when it has one; otherwise the
		// ViewFactory inflater for the context is used.
		if(config.getLayoutInflater() == null ) {
			this.mView = ViewFactory.from(mContext)
					.getLayoutInflater(context).inflate(
							R.layout.ad_feeds_right_pic_text_new_item,
							null);
		} else {
			this.mView = config.getLayoutInflater().inflate(
					R.layout.ad_feeds_right_pic_text_new_item,
					null);
		}
		this.tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		this.ivImage = (LoaderImageView) mView.findViewById(R.id.iv_image);
		// Image width is a third of the screen width less 30dp. On a 1080 px screen at density 3,
		// that is (1080 - 90) / 3 = 330.
		this.imageW = (int) ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30)) / 3f);
		// Container height is two thirds of the image width plus 25dp, so the same example gives
		// 330 * 2 / 3 + 75 = 295.
		this.imageH = (int) (imageW * 2 / 3f + ScreenUtils.dp2px(mContext, 25));
		ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
		lp.width = imageW;
		ivImage.setLayoutParams(lp);
		this.llContainer = (LinearLayout) mView.findViewById(R.id.rl_ad_container);
		lp = llContainer.getLayoutParams();
		lp.height = imageH;
		llContainer.setLayoutParams(lp);
		this.llAvatarBottom = (LinearLayout) mView.findViewById(R.id.ll_avatar_bottom);
		this.ivDownLoad = (ImageView) mView.findViewById(R.id.iv_download);
		this.tvName = (TextView) mView.findViewById(R.id.tv_name);
		this.tvTuiguang = (TextView) mView.findViewById(R.id.tv_tuiguang);
		this.ivClose = (ImageView) mView.findViewById(R.id.iv_title_close);
		tvTuiguang.setGravity(Gravity.LEFT);
		top_divider = mView.findViewById(R.id.top_divider);
		top_margin = mView.findViewById(R.id.top_margin);
		ivDownLoad.setVisibility(View.GONE);
		tvName.setVisibility(View.GONE);
	}

	public View getView() {
		return mView;
	}

	public void show(final CRModel model, boolean isLast,
			boolean isShowDivider, boolean isFirst) {
		// Any exception is caught and printed, which may leave the row only partly bound.
		try {
			if(isShowDivider) {
				this.top_divider.setVisibility(View.VISIBLE);
			} else {
				this.top_divider.setVisibility(View.GONE);
			}
			
			if(isFirst) {
				this.top_margin.setVisibility(View.VISIBLE);
			} else {
				this.top_margin.setVisibility(View.GONE);
			}
			
			if(!StringUtils.isEmpty(model.getTitle())) {
				this.tvTitle.setVisibility(View.VISIBLE);
				this.tvTitle.setText(model.getTitle());
			} else {
				this.tvTitle.setVisibility(View.GONE);
			}
			
			// Only image_style 4 shows the download icon and name. Every other style hides them
			// again, which matters when the row is reused.
			if(model.image_style == 4) {
				ivDownLoad.setVisibility(View.VISIBLE);
				tvName.setVisibility(View.VISIBLE);
			} else {
				ivDownLoad.setVisibility(View.GONE);
				tvName.setVisibility(View.GONE);
			}
			
			// offline_type is false here, so setTuiguangTag always takes its plain-text branch and
			// sets the tag text.
			setTuiguangTag(mContext, model, this.tvTuiguang, false, this.tvTitle, "", 0);
			
			final String cover = getMainImageUrl(model);
			ImageDisplayOptions setting = new ImageDisplayOptions();
			setting.animate = true;
			setting.failedHolder = setting.retryHolder = setting.backgroundHolder = R.color.black_f;
			setting.scaleType = ImageView.ScaleType.FIT_CENTER;
			// When the URL yields a size, the target width is imageW and the height keeps that
			// ratio; a 600 by 400 image gives 330 by 220.
			ImageSize size = UrlUtil.getImageWHByUrl(cover);
			if (size != null ) {
		         setting.width = imageW;
		         setting.height = imageW * size.getHeight() / size.getWidth();
			} 
			ImageLoader2.getInstance().displayImage(mContext, ivImage, cover, setting, null);
			this.ivClose.setVisibility(View.GONE);
			llContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.NewsDetailRecommendCRView$1", this,
							"onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.quavolix.crsdk.view.NewsDetailRecommendCRView$1", this,
								"onClick", new Object[]{v}, "V");
					} else {
						handleClick(model);
						AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.NewsDetailRecommendCRView$1", this,
								"onClick", new Object[]{v}, "V");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取主图地址
	 */
	protected String getMainImageUrl(CRModel crModel) {
		return (crModel.images != null && crModel.images.size() > 0) ? crModel.images.get(0) : "";
	}
	
	/**
	 * 设置推广标签
	 * 
	 * @param tvTuiguang 推广标签
	 * @param offline_type 是否自定义离线标题类型
	 * @param tvContent 内容
	 * @param content 内容
	 * @param line_height 行高
	 */
	protected void setTuiguangTag(final Context context , final CRModel crModel,
			final TextView tvTuiguang, boolean offline_type, final TextView tvContent, final String content,
			final int line_height) {
		// The icon path runs only when offline_type is set, recommed_icon is non-empty and iconpos
		// is anything other than "right". INVISIBLE keeps the text tag's space while the icon
		// loads.
		if(offline_type && !StringUtils.isEmpty(crModel.recommed_icon) && (StringUtils.isEmpty(crModel.iconpos) || !crModel.iconpos.equals("right"))) {
			tvTuiguang.setVisibility(View.INVISIBLE);
			final ImageDisplayOptions setting = new ImageDisplayOptions();
			setting.animate = true;
			ImageLoader2.getInstance().loadImage(context, crModel.recommed_icon, setting, new ImageLoadCallbacks.ImageLoadListener() {
				@Override
				public void onSuccess(ImageView view, Bitmap bitmap, String key, Object... extend) {
					if(bitmap != null && tvContent != null) {
						// A positive line_height scales the bitmap to that height while keeping
						// its ratio. A 90 by 30 bitmap with line_height 20 gives vf 1.5 and a 60
						// by 20 result. If scaling returns null, the original bitmap is kept.
						if (line_height > 0) {
							float vf = bitmap.getHeight() / (float) line_height;
							Bitmap createBitmap = BitmapUtil.scale(bitmap, (int) (bitmap.getWidth() / vf), line_height);
							if (createBitmap != null) {
								bitmap = createBitmap;
							}
						}
						
						// The image span covers the "[tag]" placeholder and leaves a space before
						// content, so the icon shows inline ahead of the text.
						SpannableString ss = new SpannableString("[tag] "+ content);
						TopAlignImageSpan  image = new TopAlignImageSpan(context, bitmap);
						ss.setSpan(image, 0, "[tag]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						
						tvContent.setText(ss);
						tvContent.setVisibility(View.VISIBLE);
				        
					} 
				}

				@Override
				public void onProgress(int current, int total) {
					
				}

				@Override
				public void onFail(String key, Object... extend) {
					// If the icon fails to load, the text tag from getTag is shown instead.
					if(tvTuiguang != null) {
						tvTuiguang.setText(crModel.getTag());
						tvTuiguang.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onExtend(Object... extend) {
					
				}
			});
		} else {
			tvTuiguang.setText(crModel.getTag());
			tvTuiguang.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 上报展示
	 */
	protected void reportShow(CRModel crModel) {
		try {
			// The flag is set before posting, so SHOW is posted at most once per model even if
			// postStatics throws.
			if(!crModel.isHadShow) {
				crModel.isHadShow = true;
				CRController.getInstance().postStatics(crModel, ACTION.SHOW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行点击跳转
	 */
	private void handleClick(CRModel crModel) {
		if (crModel != null) {
			try {
				// A true result from interceptJump skips the click listener, but CLICK is still
				// posted and isClicked is still set.
				if(!ViewUtil.interceptJump(mCRRequestConfig.getActivity(), crModel)) {
					if(mCRRequestConfig.getOnCRClickListener() != null) {
						mCRRequestConfig.getOnCRClickListener().onClick(crModel);
					}
				}
				CRController.getInstance().postStatics(crModel,
						ACTION.CLICK);
				crModel.isClicked = true;
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
