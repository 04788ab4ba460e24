/*
 * Base model for one feed advertisement: it wraps a CRModel and a list position, and binds that ad
 * into many kinds of list-row views. Subclasses supply text and image URLs through the abstract
 * getters and the per-screen view entry points. The handle…ItemView helpers here fill titles,
 * avatars, the ad tag, close buttons, dividers and images, then attach click listeners that route
 * into the handleClick overloads. Those overloads set the model's isClicked flag, which binders
 * read together with the clicked_gray setting to gray the text. Display is reported through
 * ViewUtil.showReport or reportShow; reportShow uses the model's isHadShow flag so SHOW is posted
 * once per model. The tag must be applied after the title is set, because it may replace the
 * content text with an icon span.
 */
package com.quavolix.crsdk.view.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.DataFeedsAdapter;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.adapter.GridViewAdapter;
import com.quavolix.crsdk.adapter.NewsRecommendCRLGAdapter;
import com.quavolix.crsdk.business.manager.AdBottomDownLoadMananger;
import com.quavolix.crsdk.listener.IGetItemTypeBySpace;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.listener.TabVisible;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.AdFeedsVideoView;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.view.FeedsRectItemView;
import com.quavolix.crsdk.view.FeedsRectVideoItemView;
import com.quavolix.crsdk.view.FeedsSquareItemView;
import com.quavolix.crsdk.view.FeedsVTItemView;
import com.quavolix.crsdk.view.FeedsVTVideoItemView;
import com.quavolix.crsdk.view.IconAdContainer;
import com.quavolix.crsdk.view.RightPicTextItemView;
import com.quavolix.crsdk.view.SponsorTopDownItemView;
import com.quavolix.crsdk.view.SponsorTopImgItemView;
import com.quavolix.crsdk.view.SponsorTopVideoItemView;
import com.quavolix.crsdk.view.TopAlignImageSpan;
import com.quavolix.crsdk.view.base.AdBaseBottomView;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.holder.FeedsIconHolder;
import com.quavolix.crsdk.view.holder.FeedsNoSponsorHolder;
import com.quavolix.crsdk.view.holder.FeedsRecommendHolder;
import com.quavolix.crsdk.view.holder.FeedsRectHolder;
import com.quavolix.crsdk.view.holder.RecyclerRectVideoholder;
import com.quavolix.crsdk.view.live.AdPeriodLiveItemView;
import com.quavolix.crsdk.view.live.AdPregnancyLiveItemView;
import com.quavolix.crsdk.view.manager.BaseRecyclerViewManager;
import com.quavolix.crsdk.view.tabvideo.FeedsTabVideoItemView;
import com.quavolix.crsdk.view.topdetail.SponsorTopDetailItemStyle5;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.util.BitmapUtils;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.callback.ImageLoadCallbacks;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

public abstract class AbDataModel {
    /**
     * The ad being bound. Helpers read its fields, and click and show handling write its isClicked
     * and isHadShow flags, so every view bound from this instance shares that state.
     */
    protected CRModel mCRModel;
    /**
     * The row position within the adapter. Anonymous click listeners read this field when the
     * click happens, not when the row is bound, so a later change to it changes the position they
     * report. The video binders also use it as the key into the config's play-status map.
     */
    public int mPosition;
    public int mOldPosition;

    public AbDataModel(CRModel crModel, int position) {
        // The constructor stores the model as given; later code dereferences it without a null
        // check.
        mCRModel = crModel;
        mPosition = position;
        // Starts equal to mPosition. Nothing in this class writes it again, so it keeps the
        // construction-time value if mPosition is later changed.
        mOldPosition = position;
    }

    public CRModel getCRModel() {
        return mCRModel;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 是否已经被关闭
     */
    public boolean mIsClose;

    /**
     * 由AbDataModel子类实现
     * 获取用户头像
     */
    public abstract String getUserAvatar();

    /**
     * 由AbDataModel子类实现
     * 获取用户名
     */
    public abstract String getUserName();

    /**
     * 由AbDataModel子类实现
     * 获取文本内容
     */
    public abstract String getContent();

    /**
     * 由AbDataModel子类实现
     * 获取标题
     */
    public abstract String getTitle();

    /**
     * 由AbDataModel子类实现
     * 获取主图片链接
     */
    public abstract String getMainImageUrl();


    /**
     * 由AbDataModel子类实现
     * 获取宫格图片链接
     */
    public abstract List<String> getGridImageUrls();

    /**
     * Empty in this class, so calling it on an instance whose class does not override it has no
     * effect.
     */
    public void reportToServer(CRRequestConfig crRequestConfig, boolean jumpImmediate, boolean needBottomTag) {
    }

    /**
     * Passes a null video view. In the video-mix case the three-way check below then skips the
     * detail page, and this overload neither calls the listener nor reports the click.
     */
    public void handleClick(CRRequestConfig crRequestConfig, OnCRClickListener onCRClickListener) {
		handleClick(null,crRequestConfig,onCRClickListener);
    }

	/**
	 * Video ads with video enabled in the config and needing the mix go to the detail video
	 * activity instead of the normal click path. All other ads take the normal path with reporting
	 * turned on.
	 */
	public void handleClick(AdFeedsVideoView videoView, CRRequestConfig crRequestConfig, OnCRClickListener onCRClickListener) {
		// 如果需要详情页进入，则通过跳转详情页进入
		if (mCRModel.isVideoType() && crRequestConfig.isEnableVideoAD()
				&& CRSource.isNeedVideoMix(mCRModel)) {
			// The detail page needs both a host activity and the video view, whose reportStatus()
			// hands the current playback state to it. If either is missing, the click is dropped,
			// with no listener call and no CLICK statistic.
			if(crRequestConfig.getActivity() != null && videoView != null){
				AdDetailVideoActivity.luanchActivity(crRequestConfig.getActivity(), getCRModel(), getPosition(), videoView.reportStatus());
			}
		} else {
			handleClick(crRequestConfig, onCRClickListener,true);
		}
	}
    /**
     * 处理点击事件
     */
    public void handleClick(CRRequestConfig crRequestConfig, OnCRClickListener onCRClickListener, boolean report) {
        // Core click handling: it notifies the listener, posts the CLICK statistic when report is
        // true, then marks the model clicked. If anything throws, the remaining steps are skipped
        // and the exception is only printed.
        try {
            // When interceptJump returns true, the caller's listener is not told, but the click is
            // still counted and the model still becomes clicked.
            if (!ViewUtil.interceptJump(crRequestConfig.getActivity(), mCRModel)) {//拦截跳转
                if (onCRClickListener != null) {
                    onCRClickListener.onClick(mCRModel);
                }
            }
            // Callers that count the click themselves pass false here so it is not posted twice.
            if(report){
                CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
            }
            // Set last, so binders that run after a click see isClicked and apply the gray text
            // colour when clicked_gray is 1.
            mCRModel.isClicked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static form for listeners that only hold a model and a position. The null video view means
     * the video-mix case never opens the detail page from here.
     */
    public static void handleClick(CRRequestConfig crRequestConfig, OnCRClickListener onCRClickListener,
                                   CRModel crModel, int postion) {
    	handleClick(null,crRequestConfig, onCRClickListener,crModel,postion);
    }

	public static void handleClick(AdFeedsVideoView videoView,CRRequestConfig crRequestConfig, OnCRClickListener onCRClickListener,
	                               CRModel crModel, int postion) {
		// Same rule as the instance overload, except that a null config goes straight to the
		// normal click path instead of failing on the video check.
		if (crRequestConfig != null && crModel.isVideoType() && crRequestConfig.isEnableVideoAD()
				&& CRSource.isNeedVideoMix(crModel)) {
			if (crRequestConfig.getActivity() != null && videoView != null) {
				AdDetailVideoActivity.luanchActivity(crRequestConfig.getActivity(), crModel, postion, videoView.reportStatus());
			}
		} else {
			// Reporting is always on for this path.
			handleClick(crRequestConfig, onCRClickListener, true, crModel);
		}
	}

    public static void handleClick(CRRequestConfig crRequestConfig, OnCRClickListener onCRClickListener,
                                   boolean report, CRModel crModel) {
        // Static copy of the instance click logic, for a model that is not this instance's. Any
        // exception is caught and nothing is printed, so a failure before the report step leaves
        // the click uncounted.
        try {
            if (!ViewUtil.interceptJump(crRequestConfig.getActivity(), crModel)) {
                if (null != onCRClickListener) {
                    onCRClickListener.onClick(crModel);
                }
            }
            if(report){
                CRController.getInstance().postStatics(crModel, ACTION.CLICK);
            }
            crModel.isClicked = true;
        } catch (Exception e) {
        }
    }

    public void setCloseImageView(View ivClose, CRRequestConfig crRequestConfig, OnCRRemoveListener onCRRemoveListener) {
    	// Delegates with this instance's model and its current mPosition. That position is fixed
    	// into the close listener when it is created.
    	setCloseImageView(mCRModel,mPosition,ivClose,onCRRemoveListener);
    }

	/**
	 * Shows the close button only when has_shut_action is 1, and hides it for every other value. A
	 * recycled row therefore never keeps a close button from an earlier ad.
	 */
	public static void setCloseImageView(CRModel crModel, int postion, View ivClose, OnCRRemoveListener onCRRemoveListener) {
		if (crModel.has_shut_action == 1) {
			ivClose.setVisibility(View.VISIBLE);
			ivClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (onCRRemoveListener != null) {
							// The host removes the row first, using the position captured at bind
							// time, and only then is the model closed in the controller. A
							// listener exception skips closeAD.
							onCRRemoveListener.onRemoveAD(postion);
						}
						CRController.getInstance().closeAD(crModel);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			ivClose.setVisibility(View.GONE);
		}
	}

    /**
     * Background choices for big images in setBigImage. ALL_BLACK and WHITE_AN pick their own
     * colours; BLACK_F and any other value fall through to the default branch.
     */
    public final static int IMAGE_BG_TYPE_BLACK_F = 1;
    public final static int IMAGE_BG_TYPE_WHITE_AN = 2;
    public final static int IMAGE_BG_TYPE_ALL_BLACK = 3;

    /**
     * 赋值大图
     */
    public static void setBigImage(final Context contexts, String url, final ViewGroup imageContainer, final LoaderImageView loaderImageView, final ImageSize imageSize, final int imageWidth, final int imageBgType, boolean needParseOfLocalCache, CRModel crModel){
        // urlImageSize ends up as either the size parsed from the URL or, failing that, the
        // caller's reference size.
        ImageSize urlImageSize = null;
        boolean hadImageProperty = false;
        // Parsing is skipped when the caller says no local info should be read. urlImageSize then
        // stays null and falls back to imageSize below.
        if (needParseOfLocalCache) {
            urlImageSize = UrlUtil.getImageWHByUrl(url);
        }
        // Only "myad" ads with a size encoded in their URL count as having known dimensions.
        if (urlImageSize != null && crModel.source.equals("myad")) {
            hadImageProperty = true;
        } else {
            hadImageProperty = false;
            urlImageSize = imageSize;
        }
        // A provisional size is set on the view now, so the row reserves space before any bitmap
        // arrives.
        ViewGroup.LayoutParams params = loaderImageView.getLayoutParams();
        params.width = imageWidth;
        // For a "myad" ad with a parsed size, the height follows that size's aspect and is not
        // capped. In every other case urlImageSize is the same object as imageSize, so the check
        // compares a size with itself and fails. The height is then imageSize's aspect. Example:
        // reference 690x388 and width 1000 give height 388*1000/690 = 562. A zero width in either
        // size throws ArithmeticException.
        if (hadImageProperty && crModel.source.equals("myad") || !checkImageWHOverLimit(imageSize, urlImageSize)) {
            params.height = urlImageSize.getHeight() * imageWidth / urlImageSize.getWidth();
        } else {
            params.height = imageSize.getHeight() * imageWidth / imageSize.getWidth();
        }
        loaderImageView.setLayoutParams(params);
        // Since hadImageProperty can only be true for "myad", this branch is taken exactly when
        // the source is not "myad". Other sources always load the bitmap to learn the real size;
        // "myad" always uses the precomputed size below.
        if (!hadImageProperty && !crModel.source.equals("myad")) {//无图片宽高信息
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.isAnim = true;
            ViewUtil.setFailedPlaceholder(options);
            // loadImage hands back the bitmap instead of displaying it, so the view is resized to
            // the real dimensions before the bitmap is set.
            ImageLoader2.getInstance().loadImage(contexts, url, options, new ImageLoadCallbacks.LoadCallback() {
                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap, String imageUrl, Object... extras) {
                    try {
                        if (bitmap != null && loaderImageView != null) {
                            ImageSize remoteImageSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
                            ViewGroup.LayoutParams imageParams = loaderImageView.getLayoutParams();
                            imageParams.width = imageWidth;
                            // The real aspect is used unless the bitmap is relatively taller than
                            // the reference. Example: reference 690x388, bitmap 800x400, width
                            // 1000: the check gives 690*400/388 = 711, not above 800, so the
                            // height is 400*1000/800 = 500.
                            if (!checkImageWHOverLimit(imageSize, remoteImageSize)) {
                                imageParams.height = remoteImageSize.getHeight() * imageWidth / remoteImageSize.getWidth();
                            } else {
                                imageParams.height = imageSize.getHeight() * imageWidth / imageSize.getWidth();
                            }
                            loaderImageView.setLayoutParams(imageParams);
                            // The background is set after the resize so the placeholder colour
                            // fills the final frame.
                            if (imageBgType == IMAGE_BG_TYPE_ALL_BLACK) {
                                loaderImageView.setBackgroundResource(R.color.all_black);
                            } else if (imageBgType == IMAGE_BG_TYPE_WHITE_AN) {
                                SkinManager.getInstance().setViewBackground((View) loaderImageView, R.color.white_an);
                            } else {
                                SkinManager.getInstance().setViewBackground((View) loaderImageView, R.color.black_f);
                            }
                            // The optional container gets the same size as the image so its bounds
                            // match the resized view.
                            if (imageContainer != null) {
                                ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
                                layoutParams.height = imageParams.height;
                                layoutParams.width = imageParams.width;
                                imageContainer.setLayoutParams(layoutParams);
                            }
                            // Set last, after the layout change, so the bitmap is never drawn at
                            // the provisional size.
                            loaderImageView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFail(String imageUrl, Object... extras) {
                    // On failure the view shows a plain colour at the provisional size that was
                    // set earlier.
                    loaderImageView.setImageResource(R.color.black_f);
                }

                @Override
                public void onExtend(Object... extras) {
                }

                @Override
                public void onProgress(int current, int total) {
                }
            });
        } else {
            // Known-size path: the loader scales the image to exactly the computed width and
            // height with FIT_XY.
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.scaleType = ImageView.ScaleType.FIT_XY;
            options.height = params.height;
            options.width = params.width;
            options.isAnim = true;
            // ALL_BLACK uses black for both holders. WHITE_AN uses a white background behind a
            // black_f default. BLACK_F and other values set only the default holder.
            if (imageBgType == IMAGE_BG_TYPE_ALL_BLACK) {
                options.bgHolder = R.color.all_black;
                options.defaultHolder = R.color.all_black;
            } else if (imageBgType == IMAGE_BG_TYPE_WHITE_AN) {
                options.bgHolder = R.color.white_an;
                options.defaultHolder = R.color.black_f;
            } else {
                options.defaultHolder = R.color.black_f;
            }
            ViewUtil.setFailedPlaceholder(options);
				// The container is resized before loading starts, so its height is already final
				// while the image loads.
				if (imageContainer != null) {
					ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
					layoutParams.height = params.height;
					layoutParams.width = params.width;
					imageContainer.setLayoutParams(layoutParams);
				}
            ImageLoader2.getInstance().displayImage(contexts, loaderImageView, url, options, null);
        }
    }
    /**
     * Convenience overload that always tries the size encoded in the URL first.
     */
    public static void setBigImage(final Context contexts, String url, final ViewGroup imageContainer, final LoaderImageView loaderImageView, final ImageSize imageSize, final int imageWidth, final int imageBgType, CRModel crModel) {
    	setBigImage(contexts,url,imageContainer,loaderImageView,imageSize,imageWidth,imageBgType,true,crModel);
    }
    /**
     * 设置大图
     */
	public final void setBigImage(Drawable drawable, final LoaderImageView loaderImageView, final ImageSize imageSize, final int imageWidth, final int imageBgType) {
		// Same sizing rule as the loaded-bitmap callback, but taken from the drawable's intrinsic
		// size and applied at once, with no loader involved.
		ImageSize remoteImageSize = new ImageSize(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		ViewGroup.LayoutParams imageParams = loaderImageView.getLayoutParams();
		imageParams.width = imageWidth;
		if (!checkImageWHOverLimit(imageSize, remoteImageSize)) {
			imageParams.height = remoteImageSize.getHeight() * imageWidth / remoteImageSize.getWidth();
		} else {
			imageParams.height = imageSize.getHeight() * imageWidth / imageSize.getWidth();
		}
		loaderImageView.setLayoutParams(imageParams);
		loaderImageView.setImageDrawable(drawable);
		// Unlike the URL path, the drawable is set before the background is chosen; both happen in
		// the same call.
		if (imageBgType == IMAGE_BG_TYPE_ALL_BLACK) {
			loaderImageView.setBackgroundResource(R.color.all_black);
		} else if (imageBgType == IMAGE_BG_TYPE_WHITE_AN) {
			SkinManager.getInstance().setViewBackground((View) loaderImageView, R.color.white_an);
		} else {
			SkinManager.getInstance().setViewBackground((View) loaderImageView, R.color.black_f);
		}
	}

    /**
     * 检查图片宽高是否超过给定的宽高
     */
    protected static boolean checkImageWHOverLimit(ImageSize sized, ImageSize sizeb) {
        // Returns true when sizeb is proportionally taller than sized. It scales sized's width to
        // sizeb's height and compares the result with sizeb's width. Example: sized 690x388, sizeb
        // 500x400: 690*400/388 = 711, which is above 500, so true. Integer division truncates, and
        // sized must have a non-zero height.
        int ha = sized.getWidth() * sizeb.getHeight() / sized.getHeight();
        int hb = sizeb.getWidth();
        return ha > hb;
    }

    /**
     * 设置标题
     */
    public void setTitleView(TextView tvContent, String content) {
        // Null and empty titles both hide the view, so a recycled row never shows stale text.
        if (StringUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    /**
     * 设置头像
     */
    public void setIvAvatar(Context context, LoaderImageView loaderImageView, boolean showIcon, int iconSize) {
        // Visibility is set on every bind so a recycled row matches the current config.
        if (showIcon) {
            loaderImageView.setVisibility(View.VISIBLE);
            String avatar = getUserAvatar();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.isAnim = true;
            // The same drawable is used while loading and on failure, giving a fixed fallback
            // avatar.
            options.defaultHolder = R.drawable.apk_first_meetyouicon_home;
            options.failHolder = R.drawable.apk_first_meetyouicon_home;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            options.height = iconSize;
            options.width = iconSize;
            options.isCircle = true;
            // A null or empty avatar is turned into an empty string before the loader is called.
            ImageLoader2.getInstance().displayImage(context, loaderImageView, StringUtils.isEmpty(avatar) ? "" : avatar, options, null);
        } else {
            loaderImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否要显示文字标签
     */
    private static boolean showTextTag(boolean showRecommondIcon, CRModel crModel) {
        // True means the text tag is used. The icon replaces it only when the caller allows the
        // icon, recommed_icon is non-empty, and iconpos is not "right". Example: showRecommondIcon
        // false gives true whatever the model holds; an icon set with iconpos "right" also gives
        // true.
        return !(showRecommondIcon && !StringUtils.isEmpty(crModel.recommed_icon)) || (!StringUtils.isEmpty(crModel.iconpos) && crModel.iconpos.equals("right"));
    }


    /**
     * 设置标签
     */
    public static void setAdTag(final Context context, final View convertView, final CRModel crModel, final TextView tvTuiguang, boolean showRecommondIcon, final TextView tvContent, final String text, final int maxLineHeight) {
        // The text-tag path shows the model's tag string in tvTuiguang. The icon path hides
        // tvTuiguang and prefixes the content text with the icon.
        if (showTextTag(showRecommondIcon, crModel)) {
            final String showText = crModel.getTag();
            tvTuiguang.setText(showText);
            // News-detail recommendation rows keep the tag view visible even when the tag text is
            // empty. Every other slot hides it when empty.
            if (crModel.position == CR_ID.NEWS_DETAIL_RECOMMEND_ITEM.value()) {//咨询文章详情页信息流不需要过滤标签
                tvTuiguang.setVisibility(View.VISIBLE);
            } else {
                tvTuiguang.setVisibility(TextUtils.isEmpty(showText) ? View.GONE : View.VISIBLE);
            }
            // Bottom views are told whether the icon path will draw the tag instead of their own
            // tag view.
            if (convertView != null && convertView instanceof AdBaseBottomView) {
                ((AdBaseBottomView)convertView).setNeedCustomTag(false);
            }
        } else {
            if (convertView != null && convertView instanceof AdBaseBottomView) {
                ((AdBaseBottomView)convertView).setNeedCustomTag(true);
            }
            tvTuiguang.setVisibility(View.GONE);
            // The icon loads asynchronously. Until it arrives, the tag view stays hidden and the
            // content keeps whatever text it had.
            ImageLoader2.getInstance().loadImage(context, crModel.recommed_icon, new ImageDisplayOptions(), new ImageLoadCallbacks.LoadCallback() {
                @Override
                public void onSuccess(ImageView imageView, final Bitmap bm, String imageUrl, Object... extras) {
                    if (bm != null && tvContent != null) {
                        //设置广告TAG

                        Bitmap result = bm;
                        // Scales the icon to the line height while keeping its aspect. Example: a
                        // 120x60 bitmap with maxLineHeight 51 gives rat 60/51 = 1.18 and width
                        // 120/1.18 = 102. With maxLineHeight 0 the bitmap is used unscaled, and a
                        // null scale result keeps the original.
                        if (maxLineHeight > 0) {
                            float rat = result.getHeight() / (float)maxLineHeight;
                            Bitmap scaled = BitmapUtils.scaleBitmap(result, (int)(result.getWidth() / rat), maxLineHeight);
                            if (scaled != null) {
                                result = scaled;
                            }
                        }
                        // The image span covers the five placeholder characters, so the icon
                        // replaces them and a space separates it from the text. The caller's text
                        // replaces the current content, so callers pass the same title they set
                        // earlier.
                        SpannableString ss = new SpannableString("[tag] " + text);
                        ss.setSpan(new TopAlignImageSpan(context, result), 0, "[tag]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvContent.setText(ss);
                        tvContent.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFail(String imageUrl, Object... extras) {
                    // If the icon cannot load, the text tag is shown instead, so the ad is still
                    // labelled.
                    if (tvTuiguang != null) {
                        tvTuiguang.setText(crModel.getTag());
                        tvTuiguang.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onProgress(int current, int total) {
                }

                @Override
                public void onExtend(Object... extras) {
                }
            });
        }
    }
    /**
     * 设置标签
     */
    public void setTuiguangTag(final Context context,View convertView, final TextView tvTuiguang, boolean showRecommondIcon, final TextView tvContent, final String text, final int maxLineHeight) {
        // Passes the bottom view so it can be told whether to draw its own tag.
        setAdTag(context,convertView,mCRModel,tvTuiguang,showRecommondIcon,tvContent,text,maxLineHeight);
    }

    public void setTuiguangTag(final Context context, final TextView tvTuiguang, boolean showRecommondIcon, final TextView tvContent, final String text, final int maxLineHeight) {
        // Without a bottom view, only the tag view and the content text are changed.
        setAdTag(context,null,mCRModel,tvTuiguang,showRecommondIcon,tvContent,text,maxLineHeight);
    }

    /**
     * 设置分割线
     */
    public final void setDividerView(boolean bottomViewVisible, View bottomView, boolean bopViewVisible, View topView) {
        // The first flag drives the first view and the second flag the second view; null views are
        // skipped. Callers below pass their flags in this order, whatever the flags are named.
        if (bottomView != null) {
            if (bottomViewVisible) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
        if (topView != null) {
            if (bopViewVisible) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置分割线
     */
    public static void setDividerView(FeedsAdapter adapter, View vDivider, View topDivider, View vSpaceDivider, View topSpaceDivider, int position) {
        // With no adapter the neighbours are unknown, so all four divider views are hidden.
        if (adapter == null) {
            if (topSpaceDivider != null) {
                topSpaceDivider.setVisibility(View.GONE);
            }
            if (vSpaceDivider != null) {
                vSpaceDivider.setVisibility(View.GONE);
            }
            if (topDivider != null) {
                topDivider.setVisibility(View.GONE);
            }
            if (vDivider != null) {
                vDivider.setVisibility(View.GONE);
            }
        } else {
            // Both flags are asked of the wrapping adapter, which mixes ads into the host list.
            // upIsOrginalLastItem decides the top divider; currentIsLast turns off the bottom
            // dividers.
            boolean upItemIsOrginalLastItem = adapter.upIsOrginalLastItem(position);
            boolean isCurrentPositionLastItem = adapter.currentIsLast(position);
            // Only host adapters that implement IGetItemTypeBySpace report item types; all others
            // get the plain rules in the else branch.
            if (adapter.getOrginalAdapter() instanceof IGetItemTypeBySpace) {
                IGetItemTypeBySpace iGetItemTypeBySpace = (IGetItemTypeBySpace)adapter.getOrginalAdapter();
                // aboveType is the type of the host item directly above. It stays NORMAL at position 0
                // and when the row above is another ad.
                IGetItemTypeBySpace.Type aboveType = IGetItemTypeBySpace.Type.NORMAL;
                if (position != 0) {
                    int upObjectPosition = position - 1;
                    // A null object at a position means that row belongs to the host list and is
                    // not an ad, so its type is looked up through its original position.
                    if (adapter.getObject(upObjectPosition) == null) {
                        aboveType = iGetItemTypeBySpace.getItemTypeBySpace(adapter.getOriginalPosition((upObjectPosition)));
                    }
                }
                if (topDivider != null) {
                    // A thin top line is drawn only below a NORMAL neighbour; a space block is
                    // drawn only below an INDEPENDENT_TYPE neighbour.
                    topDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.NORMAL && upItemIsOrginalLastItem ? View.VISIBLE : View.GONE);
                }
                if (topSpaceDivider != null) {
                    topSpaceDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.INDEPENDENT_TYPE && upItemIsOrginalLastItem ? View.VISIBLE : View.GONE);
                }
                // This runs after the rules above and replaces them whenever the next row is a
                // host item, so the item below takes precedence.
                if (!isCurrentPositionLastItem) {//不是最后一个,处理下面一个不是广告数据的情况
                    int downObjectPosition = position + 1;
                    if (adapter.getObject(downObjectPosition) == null) {
                        IGetItemTypeBySpace.Type belowType = iGetItemTypeBySpace.getItemTypeBySpace(adapter.getOriginalPosition(downObjectPosition));
                        if (topDivider != null) {
                            // Example: above NORMAL, below SEPARATOR, next original position 4:
                            // the top divider shows even if upIsOrginalLastItem was false. When
                            // the next host item is the list's first, original position 0, it
                            // stays hidden.
                            topDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.NORMAL && (belowType == IGetItemTypeBySpace.Type.SEPARATOR || belowType == IGetItemTypeBySpace.Type.INDEPENDENT_TYPE)
                                    && adapter.getOriginalPosition(downObjectPosition) != 0 ? View.VISIBLE : View.GONE);
                        }
                        if (topSpaceDivider != null) {
                            topSpaceDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.INDEPENDENT_TYPE && belowType == IGetItemTypeBySpace.Type.SEPARATOR ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                // The last item never gets a bottom line or space.
                if (isCurrentPositionLastItem) {//是最后一个
                    if (vDivider != null) {
                        vDivider.setVisibility(View.GONE);
                    }
                    if (vSpaceDivider != null) {
                        vSpaceDivider.setVisibility(View.GONE);
                    }
                } else {  //不是最后一个
                    int downObjectPosition = position + 1;
                    // Between two ads a plain line is drawn and never a space block.
                    if (adapter.getObject(downObjectPosition) != null) {//下一个是广告数据
                        if (vDivider != null) {
                            vDivider.setVisibility(View.VISIBLE);
                        }
                        if (vSpaceDivider != null) {
                            vSpaceDivider.setVisibility(View.GONE);
                        }
                    } else {//下一个不是广告数据
                        IGetItemTypeBySpace.Type belowType = iGetItemTypeBySpace.getItemTypeBySpace(adapter.getOriginalPosition(downObjectPosition));
                        // A NORMAL host item below gets the thin line and no space.
                        if (belowType == IGetItemTypeBySpace.Type.NORMAL) {//不需要分割键，只要分割线
                            if (vDivider != null) {
                                vDivider.setVisibility(View.VISIBLE);
                            }
                            if (vSpaceDivider != null) {
                                vSpaceDivider.setVisibility(View.GONE);
                            }
                        } else {
                            if (vDivider != null) {
                                vDivider.setVisibility(View.GONE);
                            }
                            if (vSpaceDivider != null) {
                                // The space block shows only when the item below is
                                // INDEPENDENT_TYPE and at least one holds: the item above is not
                                // NORMAL, this is position 0, or the item below is the list's
                                // first. Example: above NORMAL, position 3, below original
                                // position 5: the first clause is true, so it is hidden. A
                                // SEPARATOR below always hides it.
                                vSpaceDivider.setVisibility((aboveType == IGetItemTypeBySpace.Type.NORMAL && position != 0
                                        && adapter.getOriginalPosition(position + 1) != 0 || belowType != IGetItemTypeBySpace.Type.INDEPENDENT_TYPE) ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            } else { //无需要有特殊分割线的Item
                // Plain host lists get a line after every ad but the last, a top line only after
                // the last original item, and no space blocks.
                if (vDivider != null) {
                    vDivider.setVisibility(isCurrentPositionLastItem ? View.GONE : View.VISIBLE);
                }
                if (topDivider != null) {
                    topDivider.setVisibility(upItemIsOrginalLastItem ? View.VISIBLE : View.GONE);
                }
                if (vSpaceDivider != null) {
                    vSpaceDivider.setVisibility(View.GONE);
                }
                if (topSpaceDivider != null) {
                    topSpaceDivider.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * RecyclerView form of the divider rules above, using this model's mPosition. It has no
     * null-adapter branch, so a null adapter throws here.
     */
    public final void setDividerView(FeedsRecyclerAdapter adapter, View vDivider, View topDivider, View vSpaceDivider, View topSpaceDivider) {
        boolean upItemIsOrginalLastItem = adapter.upIsOrginalLastItem(mPosition);
        boolean isCurrentPositionLastItem = adapter.currentIsLast(mPosition);
        if (adapter.getOrginalAdapter() instanceof IGetItemTypeBySpace) {
            IGetItemTypeBySpace iGetItemTypeBySpace = (IGetItemTypeBySpace)adapter.getOrginalAdapter();
            IGetItemTypeBySpace.Type aboveType = IGetItemTypeBySpace.Type.NORMAL;
            // At position 0 the above type stays NORMAL, so the top line then depends only on
            // upIsOrginalLastItem.
            if (mPosition != 0) {
                int upObjectPosition = mPosition - 1;
                if (adapter.getObject(upObjectPosition) == null) {
                    aboveType = iGetItemTypeBySpace.getItemTypeBySpace(adapter.getOriginalPosition((upObjectPosition)));
                }
            }
            if (topDivider != null) {
                topDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.NORMAL && upItemIsOrginalLastItem ? View.VISIBLE : View.GONE);
            }
            if (topSpaceDivider != null) {
                topSpaceDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.INDEPENDENT_TYPE && upItemIsOrginalLastItem ? View.VISIBLE : View.GONE);
            }
            if (!isCurrentPositionLastItem) {//不是最后一个,处理下面一个不是广告数据的情况
                int downObjectPosition = mPosition + 1;
                // As in the list version, this block replaces the top divider choice whenever the
                // next row is a host item.
                if (adapter.getObject(downObjectPosition) == null) {
                    IGetItemTypeBySpace.Type belowType = iGetItemTypeBySpace.getItemTypeBySpace(adapter.getOriginalPosition(downObjectPosition));
                    if (topDivider != null) {
                        topDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.NORMAL && (belowType == IGetItemTypeBySpace.Type.SEPARATOR || belowType == IGetItemTypeBySpace.Type.INDEPENDENT_TYPE)
                                && adapter.getOriginalPosition(downObjectPosition) != 0 ? View.VISIBLE : View.GONE);
                    }
                    if (topSpaceDivider != null) {
                        topSpaceDivider.setVisibility(aboveType == IGetItemTypeBySpace.Type.INDEPENDENT_TYPE && belowType == IGetItemTypeBySpace.Type.SEPARATOR ? View.VISIBLE : View.GONE);
                    }
                }
            }
            if (isCurrentPositionLastItem) {//是最后一个
                if (vDivider != null) {
                    vDivider.setVisibility(View.GONE);
                }
                if (vSpaceDivider != null) {
                    vSpaceDivider.setVisibility(View.GONE);
                }
            } else {  //不是最后一个
                int downObjectPosition = mPosition + 1;
                if (adapter.getObject(downObjectPosition) != null) {//下一个是广告数据
                    if (vDivider != null) {
                        vDivider.setVisibility(View.VISIBLE);
                    }
                    if (vSpaceDivider != null) {
                        vSpaceDivider.setVisibility(View.GONE);
                    }
                } else {//下一个不是广告数据
                    IGetItemTypeBySpace.Type belowType = iGetItemTypeBySpace.getItemTypeBySpace(adapter.getOriginalPosition(downObjectPosition));
                    if (belowType == IGetItemTypeBySpace.Type.NORMAL) {//不需要分割键，只要分割线
                        if (vDivider != null) {
                            vDivider.setVisibility(View.VISIBLE);
                        }
                        if (vSpaceDivider != null) {
                            vSpaceDivider.setVisibility(View.GONE);
                        }
                    } else {
                        if (vDivider != null) {
                            vDivider.setVisibility(View.GONE);
                        }
                        if (vSpaceDivider != null) {
                            // Same space-block rule as the list version: shown only below an
                            // INDEPENDENT_TYPE item when the above type, position 0, or the next
                            // original position 0 allows it.
                            vSpaceDivider.setVisibility((aboveType == IGetItemTypeBySpace.Type.NORMAL && mPosition != 0
                                    && adapter.getOriginalPosition(mPosition + 1) != 0 || belowType != IGetItemTypeBySpace.Type.INDEPENDENT_TYPE) ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }
        } else { //无需要有特殊分割线的Item
            if (vDivider != null) {
                vDivider.setVisibility(isCurrentPositionLastItem ? View.GONE : View.VISIBLE);
            }
            if (topDivider != null) {
                topDivider.setVisibility(upItemIsOrginalLastItem ? View.VISIBLE : View.GONE);
            }
            if (vSpaceDivider != null) {
                vSpaceDivider.setVisibility(View.GONE);
            }
            if (topSpaceDivider != null) {
                topSpaceDivider.setVisibility(View.GONE);
            }

        }
    }



    /**
     * 处理方形的Item
     */
    public final void handleFeedsSquareItemView(final Context context, final FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final FeedsSquareItemView adView,
                                                final OnCRClickListener onCRClickListener, OnCRRemoveListener onCRRemoveListener, int itemWidth, int maxLineHeight) {
        // Binds a square feed card. Dividers, avatar, name, title and tag, close button and
        // colours are set first; then image_style picks one of three image layouts. Any exception
        // is printed and the rest of the bind is skipped.
        try {
            int position = getPosition();
            // Uses the position read once at the start of the bind, unlike the listeners below,
            // which read mPosition on click.
            setDividerView(newsDetailAdapter, adView.v_divider, adView.top_divider, adView.v_space_divider, adView.top_space_divider, position);
            adView.ivAvatar.setVisibility(View.VISIBLE);
            // This layout always shows a fixed placeholder avatar rather than loading
            // getUserAvatar().
            adView.ivAvatar.setImageResource(R.drawable.apk_tata_user);
			String userName = getUserName();
            adView.tvName.setText(userName);
            String title = getTitle();
            setTitleView(adView.tvContent, title);
            // Must follow setTitleView: in the icon path the tag call rewrites tvContent with the
            // icon span plus the same title.
            setTuiguangTag(context, adView.tvTuiguang, true, adView.tvContent, title, ScreenUtils.dip2px(context, 17));//替换文字
            setCloseImageView(adView.ivClose, crRequestConfig, onCRRemoveListener);
            // Clicked ads are drawn in black_b only while the server config has clicked_gray set
            // to 1; otherwise the normal colours are restored, which also resets recycled rows.
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                adView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                adView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                adView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                adView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
            }
            // The container height is reset to wrap content on every bind and changed only for the
            // left-text layout, so a recycled row never keeps a fixed height.
            LinearLayout.LayoutParams llContentContainerLayoutParams = (LinearLayout.LayoutParams) adView.llContentContainer.getLayoutParams();
            llContentContainerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            // Two lines is the default here; the left-text layout raises it to three because the
            // text sits beside a small image.
            adView.tvContent.setMaxLines(2);
            if (mCRModel.image_style == 5) {//左文右图
                adView.tvContent.setMaxLines(3);
                adView.measureGridView.setVisibility(View.GONE);
                adView.llIvImage.setVisibility(View.GONE);
                String imgUrl = getMainImageUrl();
                if (!StringUtils.isEmpty(imgUrl)) {
                    // The text column is as tall as the small image plus a margin. Example:
                    // itemWidth 1000 px where 12dp is 36 px and 11dp is 33 px: (1000 - 36) / 3 =
                    // 321, plus 33 gives 354.
                    llContentContainerLayoutParams.height = (itemWidth - ScreenUtils.dip2px(context, 12)) / 3
                            + ScreenUtils.dip2px(context, 11);
                    adView.llImageSmall.setVisibility(View.VISIBLE);

                    ImageDisplayOptions options = new ImageDisplayOptions();
                    options.isAnim = true;
                    options.bgHolder = SkinManager.getInstance().getColor(R.color.white_an);
                    options.defaultHolder = SkinManager.getInstance().getColor(R.color.black_f);
                    ViewUtil.setFailedPlaceholder(options);
                    options.scaleType = ImageView.ScaleType.FIT_XY;
                    // The small image keeps the aspect encoded in its URL. Example: height 321 and
                    // a URL size of 300x200 give width 321*300/200 = 481. With no encoded size,
                    // the loader gets no target size.
                    ImageSize urlImageSize = UrlUtil.getImageWHByUrl(imgUrl);
                    if (urlImageSize != null) {
                        options.height = (itemWidth - ScreenUtils.dip2px(context, 12)) / 3;
                        options.width = options.height * urlImageSize.getWidth() / urlImageSize.getHeight();
                    }
                    ImageLoader2.getInstance().displayImage(context, adView.ivImageSmall, imgUrl, options, null);
                } else {
                    adView.llImageSmall.setVisibility(View.GONE);
                }
            } else if (mCRModel.image_style == 3) {//三宫格
                adView.llIvImage.setVisibility(View.GONE);
                adView.llImageSmall.setVisibility(View.GONE);
                adView.measureGridView.setVisibility(View.VISIBLE);
                List<String> ivImages = getGridImageUrls();
                GridViewAdapter adapter = new GridViewAdapter(context, ivImages, false, false, itemWidth, ScreenUtils.dip2px(context, 3));
                adView.measureGridView.setTouch(true);
                adView.measureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View clickedView, int i, long l) {

                        // Grid taps use the click listener stored in crRequestConfig rather than
                        // the onCRClickListener parameter, then refresh the whole adapter so the
                        // gray colours are redrawn.
                        handleClick(null, crRequestConfig, crRequestConfig.getOnCRClickListener(), mCRModel, mPosition);
                        if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                            if (newsDetailAdapter != null) {
                                newsDetailAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                adView.measureGridView.setAdapter(adapter);
            } else {
                adView.llImageSmall.setVisibility(View.GONE);
                adView.measureGridView.setVisibility(View.GONE);
                String imgUrl = getMainImageUrl();
                if (!StringUtils.isEmpty(imgUrl)) {
                    adView.llIvImage.setVisibility(View.VISIBLE);
                    ImageSize imageSize = null;

                    // "myad" ads start from the default big-image size, which setBigImage may
                    // replace with the size in the URL. Other sources use the model's maximum
                    // size.
                    if (mCRModel.source.equals("myad")) {
                        imageSize = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
                    } else {
                        imageSize = getBigImageSize(mCRModel);
                    }
                    setBigImage(context, imgUrl, adView.llIvImage, adView.ivImage, imageSize, itemWidth, IMAGE_BG_TYPE_BLACK_F, mCRModel);
                } else {
                    adView.llIvImage.setVisibility(View.GONE);
                }
            }
            // The container's params are written back once, after every branch has had a chance to
            // change the height.
            adView.llContentContainer.setLayoutParams(llContentContainerLayoutParams);

            // Unlike the grid, the row uses the caller's listener. After the click the adapter is
            // refreshed so the clicked colours appear.
            adView.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbDataModel.handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                        if (newsDetailAdapter != null) {
                            newsDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Display is reported on every bind; no isHadShow check is made in this binder.
            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 处理信息流矩形的Item（RecyclerView）
     */
    protected final void handleRecyclerFeedsRectItemView(final Context context, final FeedsRecyclerAdapter adapter,final CRRequestConfig crRequestConfig, final FeedsRectHolder adView,
				   final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth, int maxContentWidth, int maxLineHeight
			, int avatarImgSize,boolean showSubContent) {
		try {
			// The recycler card passes no bottom or space views, so only its two top divider views
			// are managed here.
			setDividerView(adapter, null, adView.top_divider, null, adView.top_space_divider);
			// Always passes true for reportShow; whether SHOW is really posted still depends on
			// isNeedAutoStatistics.
			handleRectItemView(context,crRequestConfig,adView,onCRClickListener,onCRRemoveListener,itemWidth,maxContentWidth,maxLineHeight
			, avatarImgSize,showSubContent,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



    /**
     * 处理信息流矩形的Item
     *
     * @param maxContentWidth // 最大文本的宽度
     * @param avatarImageSize // 头像宽高
     * @param reportShow // 是否上报展示
     */
    public final void handleFeedsRectItemView(final Context context, final FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final FeedsRectItemView adView,
            final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth, int maxContentWidth, int maxLineHeight, int avatarImageSize, boolean showSubContent, boolean reportShow) {
        try {
            int position = getPosition();
            // The list form sets all four dividers from the adapter before the shared rect binding
            // runs.
            setDividerView(newsDetailAdapter, adView.v_divider, adView.top_divider, adView.v_space_divider, adView.top_space_divider, position);
            handleRectItemView(context,crRequestConfig,adView,onCRClickListener,onCRRemoveListener,itemWidth,maxContentWidth,maxLineHeight,avatarImageSize
                    ,showSubContent,reportShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理信息流矩形的Item
     * @param maxContentWidth //最大文本的宽度
     * @param avatarImgSize //头像宽高
     */
    protected final void handleRectItemView(final Context context, final CRRequestConfig crRequestConfig, final FeedsRectHolder rectItemView,
            final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth, int maxContentWidth, int maxLineHeight
    , int avatarImgSize, boolean showSubContent, boolean reportShow){
        // Shared binding for rect cards used by the list and recycler forms. It fills text, tag
        // and colours, then sizes content by image_style, attaches the click handler, and reports
        // display when asked.
        try {
            setIvAvatar(context, rectItemView.ivAvatar, crRequestConfig.isShowIcon(), avatarImgSize);
			String userName = getUserName();
            rectItemView.tvName.setText(userName);
            String title = getTitle();
            setTitleView(rectItemView.tvContent, title);
            if(showSubContent){
                // The title's line count is not known until the text view has been laid out, so
                // the subtitle rule runs after the next layout pass.
                rectItemView.tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        int lines = rectItemView.tvContent.getLineCount();
                        // A one-line title leaves room for two subtitle lines; a longer title
                        // allows one. The subtitle is the model's raw content field, not
                        // getContent().
                        rectItemView.tvSubContent.setMaxLines(lines <= 1 ? 2 : 1);
                        setTitleView(rectItemView.tvSubContent, getCRModel().content);
                    }
                });
            }else{
                rectItemView.tvSubContent.setVisibility(View.GONE);
            }
            // Passes llAvatarBottom so the bottom view is told whether the icon tag replaces its
            // own tag.
            setTuiguangTag(context, rectItemView.llAvatarBottom, rectItemView.tvTuiguang, true, rectItemView.tvContent, title, ScreenUtils.dip2px(context, 17));
            setCloseImageView(rectItemView.ivClose, crRequestConfig, onCRRemoveListener);
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                rectItemView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                rectItemView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                rectItemView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                rectItemView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                rectItemView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                rectItemView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
            }
            // Shared 10dp padding for the bottom row in the layouts below.
            int cuTPaddingH = ScreenUtils.dip2px(context, 10);

            RelativeLayout.LayoutParams llContentContainerLayoutParams = (RelativeLayout.LayoutParams)rectItemView.llContentContainer.getLayoutParams();
            llContentContainerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams llAvatarBottomLayoutParams = rectItemView.llAvatarBottom.getLayoutParams();
            llAvatarBottomLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Lines and padding are reset before the style branches, because recycled rows may
            // carry a previous style's values.
            rectItemView.tvContent.setMaxLines(2);
            rectItemView.tvContent.setPadding(0,0,0, ScreenUtils.dip2px(context, 6));
            rectItemView.llAvatarBottom.setPadding(0,0,0,0);
            // Left-text, right-image layout: the title moves beside the small image, so its
            // padding is removed and it may use three lines.
            if (mCRModel.image_style == 5) {//左文右图
                rectItemView.tvContent.setPadding(0,0,0,0);
                rectItemView.tvContent.setMaxLines(3);
                rectItemView.measureGridView.setVisibility(View.GONE);
                rectItemView.llIvImage.setVisibility(View.GONE);
                String imgUrl = getMainImageUrl();
                if (StringUtils.isEmpty(imgUrl)) {
                    rectItemView.llImageSmall.setVisibility(View.GONE);
                } else {
                    rectItemView.llImageSmall.setVisibility(View.VISIBLE);
                    ImageDisplayOptions options = new ImageDisplayOptions();
                    options.isAnim = true;
                    options.bgHolder = SkinManager.getInstance().getColor(R.color.white_an);
                    options.defaultHolder = SkinManager.getInstance().getColor(R.color.black_f);
                    ViewUtil.setFailedPlaceholder(options);
                    options.scaleType = ImageView.ScaleType.FIT_XY;
                    ImageLoader2.getInstance().displayImage(context, rectItemView.ivImageSmall, imgUrl, options, null);
                    // The text column is the item width minus maxContentWidth, used to predict how
                    // many lines the title will take.
                    int titleMaxWidth = itemWidth - maxContentWidth;
                    if (ViewUtil.getTextViewLineCount(rectItemView.tvContent, title, titleMaxWidth) <= 2) {//1～2行
                        // With one or two title lines, the container is made shorter than the
                        // image row by 16dp, and the bottom row is narrowed to the text column
                        // with extra right padding.
                        llContentContainerLayoutParams.height = maxLineHeight - ScreenUtils.dip2px(context, 16);//只显示1～2行文本时，文本框高度减去底部高度
                        llAvatarBottomLayoutParams.width = titleMaxWidth;
                        int contentRightPadding = ScreenUtils.dip2px(context, 2) + cuTPaddingH;
                        int cuTPaddingT = ScreenUtils.dip2px(context, 0);
                        rectItemView.llAvatarBottom.setBottomContentPadding(0, cuTPaddingT, contentRightPadding, cuTPaddingH);
                    } else {//多行
                        // With three title lines the container is 4dp taller than maxLineHeight,
                        // and the bottom row spans the full width with 10dp top and bottom
                        // padding.
                        rectItemView.llAvatarBottom.setBottomContentPadding(0, cuTPaddingH, 0, cuTPaddingH);
                        llContentContainerLayoutParams.height = ScreenUtils.dip2px(context, 4) + maxLineHeight;
                    }
                }
            } else if (mCRModel.image_style == 3) {//多图
                rectItemView.llIvImage.setVisibility(View.GONE);
                rectItemView.llImageSmall.setVisibility(View.GONE);
                rectItemView.measureGridView.setVisibility(View.VISIBLE);
                List<String> ivImages = getGridImageUrls();
                GridViewAdapter adapter = new GridViewAdapter(context, ivImages, false, true, itemWidth, ScreenUtils.dip2px(context, 3));
                rectItemView.measureGridView.setTouch(true);
                rectItemView.measureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View clickedView, int i, long l) {

                        // Uses the instance overload, so a video-mix ad tapped here takes the
                        // null-video branch and is not handled.
                        handleClick(crRequestConfig, onCRClickListener);
                        if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                            rectItemView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                            rectItemView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                            rectItemView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        }
                    }
                });
                rectItemView.llAvatarBottom.setBottomContentPadding(0, ScreenUtils.dip2px(context, 4), 0, cuTPaddingH);
                rectItemView.measureGridView.setAdapter(adapter);
                rectItemView.tvContent.setPadding(0,0,0,ScreenUtils.dip2px(context, 11));
            } else {//矩形
                rectItemView.llAvatarBottom.setBottomContentPadding(0, ScreenUtils.dip2px(context, 6), 0, cuTPaddingH);
                rectItemView.llImageSmall.setVisibility(View.GONE);
                rectItemView.measureGridView.setVisibility(View.GONE);
                String imgUrl = getMainImageUrl();
                if (StringUtils.isEmpty(imgUrl)) {
                    rectItemView.llIvImage.setVisibility(View.GONE);
                } else {
                    rectItemView.llIvImage.setVisibility(View.VISIBLE);
                }
                rectItemView.mHZContainer.setData(mCRModel,imgUrl,itemWidth);
                // The title width is estimated as the screen width minus twice the space_m
                // dimension, not from itemWidth.
                int  IMG_WIDTH = ((int)context.getResources().getDimension(R.dimen.space_m));
                int tvContentMaxWidth = ScreenUtils.getScreenWidth(context) - (IMG_WIDTH * 2);
                int line = ViewUtil.getTextViewLineCount(rectItemView.tvContent, title, tvContentMaxWidth);
                // A one-line title gets 7dp below it and a longer title 2dp, so the bottom row
                // sits at a similar place either way.
                if(line < 2){
                    rectItemView.tvContent.setPadding(0,0,0,ScreenUtils.dip2px(context, 7));
                }else {
                    rectItemView.tvContent.setPadding(0,0,0,ScreenUtils.dip2px(context, 2));
                }


            }

            rectItemView.llContentContainer.setLayoutParams(llContentContainerLayoutParams);
            rectItemView.llAvatarBottom.setLayoutParams(llAvatarBottomLayoutParams);

            rectItemView.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The container may consume the click itself. When it returns true, no
                    // listener call, statistic or color change happens.
                    if(rectItemView.mHZContainer.customClickProcess(mCRModel)){
                        return;
                     }
                    handleClick(crRequestConfig, onCRClickListener);
                    if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                        rectItemView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        rectItemView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        rectItemView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    }
                }
            });
            // Both the caller's flag and the config's auto-statistics switch must be on.
            if(reportShow && crRequestConfig.isNeedAutoStatistics()){
                reportShow(rectItemView.rlContainer,crRequestConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void handleRectItemView(final Context context, final CRRequestConfig crRequestConfig, final FeedsRectItemView rectItemView,
            final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth, int maxContentWidth, int maxLineHeight
    , int avatarImgSize, boolean showSubContent, boolean reportShow){
        // Adapts a plain list item view by building a new FeedsRectHolder around its container on
        // every call, then runs the holder-based binding.
        handleRectItemView(context, crRequestConfig, new FeedsRectHolder(rectItemView.rlContainer, crRequestConfig, maxContentWidth, maxLineHeight),
                onCRClickListener, onCRRemoveListener, itemWidth, maxContentWidth, maxLineHeight, avatarImgSize, showSubContent, reportShow);
    }


    /**
     * 处理矩形视频Item
     */
    public final void handleFeedsRectVideoItemView(final Context context, final FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final FeedsRectVideoItemView adView,
                                                   final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, ImageSize bgImgSize, int itemWidth,
                                                   int maxLayoutWidth, int maxHeadLines, int maxtitleWidth, int maxcontentWidth) {
        // Binds a rect video card. The text and tag steps match the rect card; the media is handed
        // to the video view, and clicks go through the video-aware static handleClick.
        try {
            int position = getPosition();
            setDividerView(newsDetailAdapter, adView.v_divider, adView.top_divider, adView.v_space_divider, adView.top_space_divider, position);
			// The avatar is a fixed placeholder shown only when the config enables icons.
			if(crRequestConfig.isShowIcon()) {
				adView.ivAvatar.setVisibility(View.VISIBLE);
				adView.ivAvatar.setImageResource(R.drawable.apk_tata_user);
			}else {
				adView.ivAvatar.setVisibility(View.GONE);
			}
			String userName = getUserName();
            adView.tvName.setText(userName);
            String title = getTitle();
            setTitleView(adView.tvContent, title);
            setTuiguangTag(context, adView.tvTuiguang, true, adView.tvContent, title, ScreenUtils.dip2px(context, 17));//替换文字
            setCloseImageView(adView.ivClose, crRequestConfig, onCRRemoveListener);
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                adView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                adView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                adView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                adView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
            }
            AdBaseItemView.Params params = new AdBaseItemView.Params();
            params.crRequestConfig = crRequestConfig;
            params.imageWidth = itemWidth;
            params.mCRModel = mCRModel;
            // The video view gets the model, config and item width as one params object and
            // handles its own image and playback setup.
            adView.mVideoView.initData(params);
            adView.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing the video view lets a video-mix ad open the detail page with the
                    // current playback state.
                    AbDataModel.handleClick(adView.mVideoView,crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                        adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        adView.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        adView.tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    }
                }
            });
            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播
     */
    public final void handleLiveItemView(final Context context, final FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final AdPeriodLiveItemView adView,
                                         final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int type) {
        // List live row: dividers come from the adapter, the rest from handlePeriodLive.
        try {
            int position = getPosition();
            setDividerView(newsDetailAdapter, adView.v_divider, adView.top_divider, adView.v_space_divider, adView.top_space_divider, position);
            // The type argument is passed on but handlePeriodLive does not read it.
            handlePeriodLive(context, adView, crRequestConfig, onCRRemoveListener, onCRClickListener, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleLivePregnancyItemView(final Context context,final FeedsRecyclerAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final AdPregnancyLiveItemView newsItem,
                                         final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int type) {
        try {
            // The isYbb4HomeNew config selects between two divider sets; the set not chosen is
            // hidden so recycled rows do not show both.
            boolean isNewVersion = crRequestConfig.isYbb4HomeNew();
            boolean upIsFirstAd = newsDetailAdapter.checkCurrentIsfirstAd(mPosition);
            if (isNewVersion) {
                // A space above is shown unless the previous row is the first ad; the new-style
                // line below is shown only before the first business row.
                if (newsDetailAdapter.nextIsFirstBusinessData(mPosition)) {//新分割线样式        下一个Item是信息流数据的领头部分，则显示分割线
                    newsItem.iv_top_space_new.setVisibility(upIsFirstAd ? View.GONE : View.VISIBLE);
                    newsItem.iv_divider_new.setVisibility(View.VISIBLE);
                } else {
                    newsItem.iv_top_space_new.setVisibility(View.VISIBLE);
                    newsItem.iv_divider_new.setVisibility(View.GONE);
                }
                newsItem.iv_top_space.setVisibility(View.GONE);
            } else {
                // Old style: only the top space is managed, hidden right after the first ad.
                newsItem.iv_top_space.setVisibility(upIsFirstAd ? View.GONE : View.VISIBLE);
            }
            String title = getTitle();
            setTuiguangTag(context, newsItem.getTvTag(), true, newsItem.getTvTitle(), title, ScreenUtils.dip2px(context, 17));
            // The live view is told whether the text tag applies, using the same rule as the tag
            // call above with the icon allowed.
            newsItem.setTag(showTextTag(true,mCRModel),mCRModel);
            newsItem.setClose(mCRModel,mPosition,onCRRemoveListener);
            newsItem.setTitle(title);
            getMainImageUrl();
            newsItem.vLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                }
            });
            // Display is reported only when auto statistics is on; any exception in this binder is
            // dropped without printing.
            if(crRequestConfig.isNeedAutoStatistics()){
                ViewUtil.showReport(mCRModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared live-row binding. The title, tag and color are set only when the layout has a title
     * view; the close and click wiring always run.
     */
    public void handlePeriodLive(final Context context, final AdPeriodLiveItemView adView, final CRRequestConfig crRequestConfig, OnCRRemoveListener onCRRemoveListener, final OnCRClickListener onCRClickListener, int type) {
        String title = getTitle();
        TextView tvTag = adView.mBottomView.mTvTag;
        TextView tvTitle = adView.tvTitle;
        if(tvTitle != null) {
            tvTitle.setText(title);
            // Must follow setText: the icon path may rewrite tvTitle with the icon span and the
            // same title.
            setTuiguangTag(context, tvTag, true, tvTitle, title, ScreenUtils.dip2px(context, 17));//替换文字
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
            }
        }

        // The bottom view owns the close button, keyed by the position at bind time.
        adView.mBottomView.setOnCloseListener(mCRModel,true,onCRRemoveListener,mPosition);
        adView.mBottomView.setOnClickColor(mCRModel);
        adView.vLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                    if (tvTitle != null) {
                        tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    }
                    // After a gray-enabled click, the bottom view is asked to restyle itself from
                    // the now-clicked model.
                    adView.mBottomView.setOnClickColor(mCRModel);
                }
            }
        });
        ViewUtil.showReport(mCRModel);
    }

    /**
     * 赋值竖图+文字(广告)
     */
    public final void handleFeedsVTItemView(final Context context, final CRRequestConfig crRequestConfig,
                                            final FeedsVTItemView vtItem, final OnCRClickListener onCRClickListener,
                                            final OnCRRemoveListener onCRRemoveListener, final int mImageWidth,
                                            final int mIconSize, final boolean hasBottomLine, final boolean hasTopLine) {
        try {
            // hasBottomLine drives v_divider and hasTopLine drives top_divider, matching the
            // parameter order of setDividerView.
            setDividerView(hasBottomLine, vtItem.v_divider
                    , hasTopLine, vtItem.top_divider);
            setIvAvatar(context, vtItem.ivAvatar, crRequestConfig.isShowIcon(), mIconSize);
            String name = getUserName();
            String content = getTitle();
            vtItem.tvName.setText(name);
            if (!TextUtils.isEmpty(content)) {
                vtItem.tvContent.setText(content);
                vtItem.tvContent.setVisibility(View.VISIBLE);
            } else {
                vtItem.tvContent.setVisibility(View.GONE);
            }
            // With the icon disallowed, showTextTag is always true, so only the text tag is set
            // and the empty text and zero height are not read.
            setTuiguangTag(context, vtItem.tvTuiguang, false, vtItem.tvContent, "", 0);//替换文字
            setCloseImageView(vtItem.ivClose, crRequestConfig, onCRRemoveListener);
            //根据点击状态赋值颜色
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                vtItem.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                vtItem.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                vtItem.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                vtItem.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
            }
            //赋值图片
            String imgUrl = getMainImageUrl();
            // Non-"myad" ads size from the model's maximum image size or the default. No container
            // is passed, so only the image view is resized.
            if (!StringUtils.isEmpty(imgUrl)) {
                vtItem.ivImage.setVisibility(View.VISIBLE);
                ImageSize imageSize = null;
                if (mCRModel.source.equals("myad")) {
                    imageSize = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
                } else {
                    imageSize = getBigImageSize(mCRModel);
                }
                setBigImage(context, imgUrl, null, vtItem.ivImage, imageSize, mImageWidth, IMAGE_BG_TYPE_BLACK_F, mCRModel);
            } else {
                vtItem.ivImage.setVisibility(View.GONE);
            }
            //监听点击
            vtItem.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the name and tag are grayed on click; this layout's content color is
                    // never changed here.
                    handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                        vtItem.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        vtItem.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    }
                }
            });

            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 赋值竖图+文字+视频(广告)
     */
    public final void handleFeedsVTVideoItemView(final Context context, final CRRequestConfig crRequestConfig,
                                            final FeedsVTVideoItemView vtVideoItem, final OnCRClickListener onCRClickListener,
                                            final OnCRRemoveListener onCRRemoveListener, final int mImageWidth,
                                            final int mIconSize,final int minVideoHeight, final int maxVideoHeight, final int videoHorMargin
            , final boolean hasBottomLine, final boolean hasTopLine) {
        // Binds the vertical video card. Content text is always hidden, the tag uses the text
        // path, and the video view does its own media setup.
        try {
            setDividerView(hasBottomLine, vtVideoItem.v_divider
                    , hasTopLine, vtVideoItem.top_divider);
            setIvAvatar(context, vtVideoItem.ivAvatar, crRequestConfig.isShowIcon(), mIconSize);
            String name = getUserName();
            vtVideoItem.tvName.setText(name);
            vtVideoItem.tvContent.setVisibility(View.GONE);
            setTuiguangTag(context, vtVideoItem.tvTuiguang, false, vtVideoItem.tvContent, "", 0);//替换文字
            setCloseImageView(vtVideoItem.ivClose, crRequestConfig, onCRRemoveListener);
            //根据点击状态赋值颜色
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                vtVideoItem.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                vtVideoItem.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                vtVideoItem.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
                vtVideoItem.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
            }
            // 当前播放状态
            VideoPlayStatus status = crRequestConfig.getVideoPlayStatusMaps().get(mPosition);
            // One play status is kept per row position in the config's map. It is created on the
            // first bind and reused on later binds of that position.
            if (status == null) {
                status = new VideoPlayStatus(context,crRequestConfig.getUniqueVideoId());
                crRequestConfig.getVideoPlayStatusMaps().put(mPosition, status);
            }
            getMainImageUrl();
            getBigImageSize(mCRModel);

            AdBaseItemView.Params params = new AdBaseItemView.Params();
            params.mCRModel = mCRModel;
            params.crRequestConfig = crRequestConfig;
            params.imageWidth = mImageWidth;
            // The item's width is passed as the video width; the min, max and margin parameters
            // are not used by this method.
            vtVideoItem.mVideoView.initData(params);
            //监听点击
            vtVideoItem.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video-aware click: a video-mix ad opens the detail page when an activity is
                    // available.
                    handleClick(vtVideoItem.mVideoView,crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    if (CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                        vtVideoItem.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                        vtVideoItem.tvTuiguang.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
                    }
                }
            });
            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赋值Tab视频(广告)
     */
    public final void handleFeedsTabVideoItemView(final Context context, final CRRequestConfig crRequestConfig,
                                                 final FeedsTabVideoItemView adView, final OnCRClickListener onCRClickListener,
                                                 final OnCRRemoveListener onCRRemoveListener, final int mImageWidth,
                                                 final int mIconSize,final int minVideoHeight, final int maxVideoHeight, final int videoHorMargin
            , final boolean hasBottomLine, final boolean hasTopLine) {
        // Binds the tab video card without a tag call or click listener; only avatar, name, close
        // button, colors and the play-status entry are set.
        try {
            setDividerView(hasBottomLine, adView.v_divider
                    , hasTopLine, adView.top_divider);
            setIvAvatar(context, adView.ivAvatar, crRequestConfig.isShowIcon(), mIconSize);
            String name = getUserName();
            adView.tvName.setText(name);
            adView.tvContent.setVisibility(View.GONE);
            setCloseImageView(adView.ivClose, crRequestConfig, onCRRemoveListener);
            //根据点击状态赋值颜色
            if (mCRModel.isClicked && CRController.getInstance().getCRCacheManager().getADConfig().getClicked_gray() == 1) {
                adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            } else {
                adView.tvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
            }
            // 当前播放状态
            VideoPlayStatus status = crRequestConfig.getVideoPlayStatusMaps().get(mPosition);
            // Same lazy per-position play status as the vertical video card, shared through the
            // config's map.
            if (status == null) {
                status = new VideoPlayStatus(context,crRequestConfig.getUniqueVideoId());
                crRequestConfig.getVideoPlayStatusMaps().put(mPosition, status);
            }
            getMainImageUrl();
            getBigImageSize(mCRModel);
            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 赋值竖图 (列表流广告)
     */
    public final void handleSponsorTopImgItemView(final Context context, final CRRequestConfig crRequestConfig,
                                                  final SponsorTopImgItemView topImgItem, final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, final int mImageWidth, final boolean isShowTopDivider, final boolean isShowBottomDivider) {
        try {
            // isShowTopDivider drives v_divider and isShowBottomDivider drives top_divider,
            // following setDividerView's parameter order.
            setDividerView(isShowTopDivider, topImgItem.v_divider
                    , isShowBottomDivider, topImgItem.top_divider);
            // This layout always shows the avatar at a fixed 40dp, whatever the config's icon
            // setting.
            setIvAvatar(context, topImgItem.ivAvatar, true, ScreenUtils.dip2px(context, 40));
			String userName = getUserName();
            topImgItem.tvName.setText(userName);
            String title = getTitle();
            setTitleView(topImgItem.tvContent, title);
			setTuiguangTag(context,topImgItem.tvTuiguang, false, topImgItem.tvContent,title, 0);
            setCloseImageView(topImgItem.ivClose, crRequestConfig, onCRRemoveListener);

            topImgItem.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The click listener is wrapped in its own try, since it runs outside the
                        // bind's try block.
                        AbDataModel.handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // image_style 0 shows one big image. Any other style except 5 shows the grid; style 5
            // changes neither view here.
            if (mCRModel.image_style == 0) {
                topImgItem.measureGridView.setVisibility(View.GONE);
                String imgUrl = getMainImageUrl();
                if (!StringUtils.isEmpty(imgUrl)) {
                    topImgItem.ivImage.setVisibility(View.VISIBLE);
                    ImageSize imageSize = null;
                    if (mCRModel.source.equals("myad")) {
                        imageSize = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
                    } else {
                        imageSize = getBigImageSize(mCRModel);
                    }
                    setBigImage(context, imgUrl, null, topImgItem.ivImage, imageSize, mImageWidth, IMAGE_BG_TYPE_BLACK_F, mCRModel);
                } else {
                    topImgItem.ivImage.setVisibility(View.GONE);
                }
            } else if (mCRModel.image_style != 5) {
                topImgItem.ivImage.setVisibility(View.GONE);
                topImgItem.measureGridView.setVisibility(View.VISIBLE);

                List<String> ivImages = getGridImageUrls();
                // The grid gets the item image width and a 3dp gap; taps on cells follow the same
                // click path as the row.
                GridViewAdapter adapter = new GridViewAdapter(context, ivImages, false, true, mImageWidth, ScreenUtils.dip2px(context, 3));
                topImgItem.measureGridView.setTouch(true);
                topImgItem.measureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View clickedView, int i, long l) {
                        try {
                            AbDataModel.handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                topImgItem.measureGridView.setAdapter(adapter);
            }
            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赋值竖图 (话题详情广告)
     */
    public final void handleSponsorTopDetailStyle5ItemView(final Context context, final CRRequestConfig crRequestConfig,
                                                           final SponsorTopDetailItemStyle5 topImgItem, final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, final int mImageWidth, final boolean isShowTopDivider, final boolean isShowBottomDivider) {
        // Binds the topic-detail card with a small right image, an optional description and a
        // download button.
        try {
            setDividerView(isShowTopDivider, topImgItem.v_divider
                    , isShowBottomDivider, topImgItem.top_divider);
            setIvAvatar(context, topImgItem.ivAvatar, true, ScreenUtils.dip2px(context, 40));
            String userName = getUserName();
            topImgItem.tvName.setText(userName);
            String title = getTitle();
            setTitleView(topImgItem.tvContent, title);
            setTuiguangTag(context, topImgItem.tvTuiguang, false, topImgItem.tvContent, title, 0);
            setCloseImageView(topImgItem.ivClose, crRequestConfig, onCRRemoveListener);
            topImgItem.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AbDataModel.handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The description comes from getContent and is hidden when empty.
            String des = getContent();
            if (StringUtils.isEmpty(des)) {
                topImgItem.tvDes.setVisibility(View.GONE);
            } else {
                topImgItem.tvDes.setVisibility(View.VISIBLE);
                topImgItem.tvDes.setText(des);
            }

            String imgUrl = getMainImageUrl();
            if (StringUtils.isEmpty(imgUrl)) {
                // INVISIBLE rather than GONE keeps the image's space, so the text column does not
                // widen when no URL is set.
                topImgItem.ivImage.setVisibility(View.INVISIBLE);
            } else {
                topImgItem.ivImage.setVisibility(View.VISIBLE);
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.isAnim = true;
                options.bgHolder = SkinManager.getInstance().getColor(R.color.black_f);
                options.scaleType = ImageView.ScaleType.FIT_XY;
                ViewUtil.setFailedPlaceholder(options);
                // The aspect comes from the URL first and the model's size otherwise. The height
                // is a third of the width less 12dp. Example: width 1000 with 12dp at 36 px gives
                // 321, and a 3:2 image gives width 481.
                ImageSize urlImageSize = UrlUtil.getImageWHByUrl(imgUrl);
                if (urlImageSize == null) {
                    urlImageSize = getBigImageSize(mCRModel);
                }
                if (urlImageSize != null) {
                    options.height = (mImageWidth - ScreenUtils.dip2px(context, 12)) / 3;
                    options.width = options.height * urlImageSize.getWidth() / urlImageSize.getHeight();
                }
                ImageLoader2.getInstance().displayImage(context, topImgItem.ivImage, imgUrl, options, null);
            }
            ViewUtil.showReport(mCRModel);
            // The download button is initialised for every image_style in this layout.
            AdBottomDownLoadMananger.getInstance().initBtn(mCRModel, topImgItem.shapeTextView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理下载广告点击事件
     */
    private void clickSponsorTopDown(final Context context, final CRRequestConfig crRequestConfig, final OnCRClickListener onCRClickListener, boolean report) {
        // Download ads from an API source with image_style 4 and type 4, on a network that is
        // available but not Wi-Fi, wait for the download to start before the click is handled. All
        // other cases handle it at once.
        try {
            /*需要监听下载状态*/
            if (CRSource.isAPISource(mCRModel) && mCRModel.image_style == 4 && NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isWifi(context)
                    && mCRModel.type == 4) {
                // The receiver is created for its side effect of listening; each such click
                // creates a new one. The click is handled only if a matching start event arrives.
                new DownloadReceiver(context) {
					@Override
					public void onReceive(DownloadStatus downloadStatus, DownloadConfig downloadConfig) {
						// A match needs a DOWNLOAD_START event whose URL contains the model's
						// attr_text. The receiver then handles the click once and calls destory so
						// it stops listening.
						if (downloadStatus == DownloadStatus.DOWNLOAD_START && downloadConfig.url != null && downloadConfig.url.contains(mCRModel.attr_text)) {
							handleClick(crRequestConfig, onCRClickListener, report, mCRModel);
							destory();
						}
					}
                };
            } else {
				// Direct path; report decides whether the CLICK statistic is sent. Any exception
				// in this method is dropped without printing.
				handleClick(crRequestConfig, onCRClickListener, report, mCRModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 赋值顶部和底部文字信息 (列表流广告)
     */
    public final void handleSponsorTopDownItemView(final Context context, final CRRequestConfig crRequestConfig,
                                                   final SponsorTopDownItemView topDownItem, final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, final int mImageWidth, final boolean isShowTopDivider, final boolean isShowBottomDivider) {
        // Binds the top-down sponsor card. It matches the detail card except that clicks go
        // through clickSponsorTopDown and the button appears only for downloads.
        try {
            setDividerView( isShowTopDivider, topDownItem.v_divider
                    , isShowBottomDivider, topDownItem.top_divider);
            setIvAvatar(context, topDownItem.ivAvatar, true, ScreenUtils.dip2px(context, 40));
            String userName = getUserName();
            topDownItem.tvName.setText(userName);
            String title = getTitle();
            setTitleView(topDownItem.tvContent, title);
            setTuiguangTag(context, topDownItem.tvTuiguang, false, topDownItem.tvContent, title, 0);
            setCloseImageView(topDownItem.ivClose, crRequestConfig, onCRRemoveListener);
            topDownItem.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Always reports; for download ads the report may wait until the download
                    // starts.
                    clickSponsorTopDown(context, crRequestConfig, onCRClickListener, true);
                }
            });

            String des = getContent();
            if (StringUtils.isEmpty(des)) {
                topDownItem.tvDes.setVisibility(View.GONE);
            } else {
                topDownItem.tvDes.setVisibility(View.VISIBLE);
                topDownItem.tvDes.setText(des);
            }

            // Only image_style 4 gets the download button; every other style hides it so recycled
            // rows drop it.
            if (mCRModel.image_style == 4) {
                AdBottomDownLoadMananger.getInstance().initBtn(mCRModel, topDownItem.shapeTextView);
            } else {
                topDownItem.shapeTextView.setVisibility(View.GONE);
            }

            String imgUrl = getMainImageUrl();
            if (StringUtils.isEmpty(imgUrl)) {
                // An empty URL keeps the image's space, as in the detail card.
                topDownItem.ivImage.setVisibility(View.INVISIBLE);
            } else {
                topDownItem.ivImage.setVisibility(View.VISIBLE);
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.isAnim = true;
                options.bgHolder = SkinManager.getInstance().getColor(R.color.black_f);
                options.scaleType = ImageView.ScaleType.FIT_XY;
                ViewUtil.setFailedPlaceholder(options);
                ImageSize urlImageSize = UrlUtil.getImageWHByUrl(imgUrl);
                // Unlike the detail card, there is no fallback to the model size, so without a URL
                // size the loader gets no target size.
                if (urlImageSize != null) {
                    options.height = (mImageWidth - ScreenUtils.dip2px(context, 12)) / 3;
                    options.width = options.height * urlImageSize.getWidth() / urlImageSize.getHeight();
                }
                ImageLoader2.getInstance().displayImage(context, topDownItem.ivImage, imgUrl, options, null);
            }
            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赋值视频信息
     */
    public final void handleSponsorTopVideoItemView(final Context context, final CRRequestConfig crRequestConfig,
                                                    final SponsorTopVideoItemView topVideoItem, final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, final int mImageWidth
            , final int minVideoHeight, final int maxVideoHeight, final int videoHorMargin, final boolean isShowTopDivider, final boolean isShowBottomDivider) {
        // Binds the sponsor video card. Text, tag and close button are set as in the other sponsor
        // cards, and the video view receives the model, config and width.
        try {
            setDividerView(isShowTopDivider, topVideoItem.v_divider
                    , isShowBottomDivider, topVideoItem.top_divider);
            setIvAvatar(context, topVideoItem.ivAvatar, true, ScreenUtils.dip2px(context, 40));
            String userName = getUserName();
            topVideoItem.tvName.setText(userName);
            String title = getTitle();
            setTitleView(topVideoItem.tvContent, title);
            setTuiguangTag(context, topVideoItem.tvTuiguang, false, topVideoItem.tvContent, title, 0);
            setCloseImageView(topVideoItem.ivClose, crRequestConfig, onCRRemoveListener);
            topVideoItem.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The listener takes the non-video static path, so a video-mix ad falls
                        // into its null-video branch.
                        AbDataModel.handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // 图片真实尺寸
            if (UrlUtil.getImageWHByUrl(getMainImageUrl()) == null) {
            	ImageAdType.DEFAULT_BIG_IMAGE.getSize();
            }
            AdBaseItemView.Params params = new AdBaseItemView.Params();
            params.imageWidth = mImageWidth;
            params.crRequestConfig = crRequestConfig;
            params.mCRModel = mCRModel;
            // Only the image width is passed; the min, max and margin parameters are not read
            // here.
            topVideoItem.mVideoView.initData(params);

            ViewUtil.showReport(mCRModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 右图左文 (列表流广告)
     */
    public final void handleRightPicTextItemView(final Context context, final FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig,
                                                   final RightPicTextItemView rightPicTextView, final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, final int imageCorner, final boolean isShowTopDivider, final boolean isShowBottomDivider) {
        // Binds the right-image card. Its title text comes from getContent, not getTitle, and the
        // image is a fixed 75dp high.
        try {
			setDividerView(isShowTopDivider,rightPicTextView.v_divider
					, isShowBottomDivider, rightPicTextView.top_divider);
            String userName = getUserName();
            rightPicTextView.tvName.setText(userName);
            String title = getContent();
            // The isYbb4HomeNew config enlarges the title to 18 and adds 2dp of line spacing;
            // other configs keep the layout's values.
            if (crRequestConfig.isYbb4HomeNew()) {
                rightPicTextView.tvTitle.setTextSize(18);
                rightPicTextView.tvTitle.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,rightPicTextView.getResources().getDisplayMetrics()),1);
            }
            rightPicTextView.tvTitle.setText(title);
            // Passes the bottom view so it knows whether the icon tag replaced its own tag; the
            // tag size is set afterwards.
            setTuiguangTag(context, rightPicTextView.llAvatarBottom, rightPicTextView.tvTuiguang, true, rightPicTextView.tvTitle, title, ScreenUtils.dip2px(context, 17));
            rightPicTextView.llAvatarBottom.setTagSize(15);
            String imgUrl = getMainImageUrl();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.isAnim = true;
            // One colour is used while loading, on retry and on failure.
            options.failHolder = options.retryHolder = options.defaultHolder = R.color.black_f;
            options.radius = imageCorner;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ImageSize urlImageSize = UrlUtil.getImageWHByUrl(imgUrl);
			if (urlImageSize == null) {
				urlImageSize = getBigImageSize(mCRModel);
			}
			if (urlImageSize != null) {
				// The image is 75dp high and as wide as its aspect allows. Example: if 75dp is 225
				// px and the aspect is 4:3, the width is 300.
				options.height = ScreenUtils.dip2px(context, 75);
				options.width = options.height * urlImageSize.getWidth() / urlImageSize.getHeight();
			}
            ImageLoader2.getInstance().displayImage(context, rightPicTextView.ivImage, imgUrl, options, null);
            setCloseImageView(rightPicTextView.ivClose, crRequestConfig, onCRRemoveListener);

            rightPicTextView.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handles the click first, then notifies a DataFeedsAdapter host of the
                    // position; other adapter types get only the click.
                    AbDataModel.handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
					try {
						if (newsDetailAdapter != null && newsDetailAdapter instanceof DataFeedsAdapter) {
							((DataFeedsAdapter) newsDetailAdapter).onClickEvent(mPosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理无广告头
     */
    public void handleNoSponsorItemView(FeedsRecyclerAdapter adapter, final Context context, final CRRequestConfig crRequestConfig, final FeedsNoSponsorHolder adView,
										final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth) {
        // Binds the no-header card. Divider sets are chosen by config and neighbours; content_type
        // picks one of four layouts; the bottom view receives the label text and a layout type;
        // the row click logs an event and then handles the click. Exceptions are dropped silently.
        try {
            int contentType = mCRModel.content_type;
            boolean isNewVerions = crRequestConfig.isYbb4HomeNew();
            // Reset on every bind because only content_type 4 shows this view, and only when the
            // model has content.
            adView.tvImgContent.setVisibility(View.GONE);
			// True when the previous row is the first ad; it hides the top line or space so two
			// ads don't stack dividers.
			boolean upIsFirstAd = adapter.checkCurrentIsfirstAd(mPosition);
            // 处理广告的分割线
            if (isNewVerions) {
                // The new style shows a top space unless the row above is the first ad, plus a
                // line below only before the first business row. The old pair is always hidden.
                if (adapter.nextIsFirstBusinessData(mPosition)) {//新分割线样式
					adView.top_divider_new.setVisibility(upIsFirstAd? View.GONE:View.VISIBLE);
					adView.bottom_divider_new.setVisibility(View.VISIBLE);

                    adView.top_divider.setVisibility(View.GONE);
                    adView.bottom_divider.setVisibility(View.GONE);
                } else {
                    adView.top_divider_new.setVisibility(View.VISIBLE);
                    adView.bottom_divider_new.setVisibility(View.GONE);

                    adView.top_divider.setVisibility(View.GONE);
                    adView.bottom_divider.setVisibility(View.GONE);
                }
            } else {
                // Old style: a line below right after the first ad, otherwise a line above; the
                // new pair is always hidden.
                if (upIsFirstAd) {
                    adView.top_divider.setVisibility(View.GONE);
                    adView.bottom_divider.setVisibility(View.VISIBLE);

                    adView.top_divider_new.setVisibility(View.GONE);
                    adView.bottom_divider_new.setVisibility(View.GONE);
                } else {
                    adView.top_divider.setVisibility(View.VISIBLE);
                    adView.bottom_divider.setVisibility(View.GONE);
                    adView.top_divider_new.setVisibility(View.GONE);
                    adView.bottom_divider_new.setVisibility(View.GONE);
                }
            }

            String pic = getMainImageUrl();
            int type;
            String text = "";
            // The sub-content height is set per case and written back once after the switch.
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) adView.llSubContent.getLayoutParams();
            // type is passed to the bottom view: 8 for the big-image-with-corner-tag layout, 0 for
            // all others.
            switch (contentType) {
                case 2:
                    adView.ivImage.setVisibility(View.GONE);
                    adView.llContentOne.setVisibility(View.VISIBLE);
                    adView.rlContentTwo.setVisibility(View.GONE);
                    adView.tvImageTuiguang.setVisibility(View.GONE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // "myad" ads label the bottom view with the title; other sources use the user
                    // name.
                    text = mCRModel.source.equals("myad") ? getTitle() : getUserName();
                    adView.tvContent.setText(getContent());
                    adView.tvContent.setMaxLines(3);
                    adView.tvSubTitle.setVisibility(View.GONE);
                    adView.ivIcon.setVisibility(View.GONE);
                    type = 0;
                    break;
                // The tag call runs with the icon disallowed, so it only sets the text tag on the
                // corner view.
                case 3:// 头图大幅+角标
                    adView.tvImageTuiguang.setVisibility(View.VISIBLE);
                    adView.llContentOne.setVisibility(View.GONE);
                    adView.rlContentTwo.setVisibility(View.VISIBLE);
                    adView.ivCloseImage.setVisibility(View.VISIBLE);
                    adView.tvSubTitle.setVisibility(View.GONE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setTuiguangTag(context, adView.tvImageTuiguang, false, adView.tvContent, "", 0);//替换文字

                    RelativeLayout.LayoutParams llImageTuiguangParams = (RelativeLayout.LayoutParams) adView.llImageTuiguang.getLayoutParams();
                    // 位置：1=左上角；2=右上角；3=左下角；4=右下角
                    if (mCRModel.tips_position == 1) {
                        // Rules persist on a recycled row's params, so each branch clears the two
                        // opposite anchors with 0 before setting its own corner.
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        adView.tvImageTuiguang.setVisibility(View.VISIBLE);
                    } else if (mCRModel.tips_position == 2) {
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        adView.tvImageTuiguang.setVisibility(View.VISIBLE);
                    } else if (mCRModel.tips_position == 3) {
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        adView.tvImageTuiguang.setVisibility(View.VISIBLE);
                    } else if (mCRModel.tips_position == 4) {
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        llImageTuiguangParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        adView.tvImageTuiguang.setVisibility(View.VISIBLE);
                    } else {
                        // Any tips_position outside 1 to 4 hides the corner tag, though its
                        // container still gets the current params.
                        adView.tvImageTuiguang.setVisibility(View.GONE);
                    }
                    adView.llImageTuiguang.setLayoutParams(llImageTuiguangParams);

                    text = getTitle();
                    if (!StringUtils.isEmpty(pic)) {
                        adView.ivImage.setVisibility(View.VISIBLE);
                        ImageSize imageSize = null;
                        if (mCRModel.source.equals("myad")) {
                            imageSize = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
                        } else {
                            imageSize = getBigImageSize(mCRModel);
                        }
                        setBigImage(context, pic, null, adView.ivImage, imageSize, itemWidth, IMAGE_BG_TYPE_BLACK_F, mCRModel);
                    } else {
                        adView.ivImage.setVisibility(View.GONE);
                    }
                    setCloseImageView(adView.ivCloseImage, crRequestConfig, onCRRemoveListener);
                    // The corner-tag layout also gets a close button over the image, driven by
                    // has_shut_action.
                    type = 8;
                    break;
                case 4:
                    adView.llContentOne.setVisibility(View.GONE);
                    adView.rlContentTwo.setVisibility(View.VISIBLE);
                    adView.ivCloseImage.setVisibility(View.GONE);
                    adView.tvImageTuiguang.setVisibility(View.GONE);
                    text = mCRModel.source.equals("myad") ? getTitle() : getUserName();
                    // The extra text appears only when content exists; otherwise it stays hidden
                    // from the reset above.
                    if (!TextUtils.isEmpty(mCRModel.content)) {
                        adView.tvImgContent.setMaxLines(2);
                        adView.tvImgContent.setEllipsize(TextUtils.TruncateAt.END);
                        adView.tvImgContent.setText(mCRModel.content);
                        adView.tvImgContent.setVisibility(View.VISIBLE);
                    }
                    adView.tvSubTitle.setVisibility(View.GONE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					if (!StringUtils.isEmpty(pic)) {
						adView.ivImage.setVisibility(View.VISIBLE);
						ImageSize imageSize = null;
						if (mCRModel.source.equals("myad")) {
							imageSize = ImageAdType.DEFAULT_BIG_IMAGE.getSize();
						} else {
							imageSize = getBigImageSize(mCRModel);
						}
						// 1 is IMAGE_BG_TYPE_BLACK_F.
						setBigImage(context, pic, null, adView.ivImage, imageSize, itemWidth, 1, mCRModel);
					} else {
						adView.ivImage.setVisibility(View.GONE);
					}
                    type = 0;
                    break;
                default:// 小图标
                    adView.ivImage.setVisibility(View.GONE);
                    adView.llContentOne.setVisibility(View.VISIBLE);
                    adView.rlContentTwo.setVisibility(View.GONE);
                    adView.tvImageTuiguang.setVisibility(View.GONE);
                    text = mCRModel.source.equals("myad") ? getTitle() : getUserName();
                    adView.tvContent.setText(getContent());
                    // With a subtitle the content gets two lines to leave room for it; without
                    // one, three lines.
                    if (!StringCheckUtils.isEmpty(mCRModel.sub_title)) {
                        // 显示副标题
                        adView.tvContent.setMaxLines(2);
                        adView.tvSubTitle.setText(getCRModel().sub_title);
                        adView.tvSubTitle.setVisibility(View.VISIBLE);
                    } else { // 不显示副标题
                        adView.tvContent.setMaxLines(3);
                        adView.tvSubTitle.setVisibility(View.GONE);
                    }
                    // The small-icon layout fixes the sub-content to 75dp, unlike the wrap-content
                    // layouts.
                    params.height = ScreenUtils.dip2px(context, 75);
                    if (!StringUtils.isEmpty(pic)) {
                        ImageDisplayOptions options = new ImageDisplayOptions();
                        options.isAnim = true;
                        options.failHolder = options.retryHolder = options.defaultHolder = R.color.black_f;
                        options.radius = ScreenUtils.dip2px(context, 0.5f);
                        options.scaleType = ImageView.ScaleType.FIT_XY;
                        ImageSize urlImageSize = UrlUtil.getImageWHByUrl(pic);
                        if (urlImageSize != null) {
                            // Target height is a third of itemWidth less 12dp, with width from the
                            // URL aspect; without an encoded size the loader gets no target size.
                            options.height = (itemWidth - ScreenUtils.dip2px(context, 12)) / 3;
                            options.width = options.height * urlImageSize.getWidth() / urlImageSize.getHeight();
                        }
                        ImageLoader2.getInstance().displayImage(context, adView.ivIcon, pic, options, null);
                    } else {
                        // No URL shows a bundled drawable, so the icon slot is never empty.
                        adView.ivIcon.setImageResource(R.drawable.apk_quavolix_four);
                    }
                    adView.ivIcon.setVisibility(View.VISIBLE);
                    type = 0;
                    break;
            }
            // Written after the switch so every case's height is applied.
            adView.llSubContent.setLayoutParams(params);
            // Runs after the switch for all content types; with the icon disallowed it only sets
            // the bottom view's tag text.
            setTuiguangTag(context, adView.mBottomView.getTvTag(), false, adView.tvContent, "", 0);//替换文字
            // Always true here because the icon is disallowed.
            boolean needTag = showTextTag(false, mCRModel);
            // The bottom view receives the label, layout type, tag flag and the bind-time position
            // for its close action.
            adView.mBottomView.setData(mCRModel, type, text, needTag, mPosition, onCRRemoveListener);
            View.OnClickListener clic = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// An analytics event is logged before the click is handled, on every row
                	// click.
                	StatisticsAgent.onEvent(context, "home-tg");
                    handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
                }
            };
            adView.rlContainer.setOnClickListener(clic);
			if (crRequestConfig.isNeedAutoStatistics()) {
				ViewUtil.showReport(mCRModel);
			}
			// Any positive mode hides the old-style bottom line last, overriding the divider
			// choice above.
			if (crRequestConfig.getMode() > 0) {
				adView.bottom_divider.setVisibility(View.GONE);
			}
        } catch (Exception e) {
        }
    }


	/**
	 * 处理矩形视频Item（RecyclerView）
	 */
	protected final void handleRecyclerRectVideoItemView(final Context context, final FeedsRecyclerAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final RecyclerRectVideoholder adView,
											   final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth, int imageWidth,
											   int maxLayoutWidth, int maxHeadLines, int maxtitleWidth, int maxcontentWidth, boolean hasBottomLine, boolean hasTopLine) {
		try {
			// Only the top divider is passed; the version logic below overrides it anyway.
			setDividerView(hasBottomLine, null, hasTopLine, adView.top_divider);
			String title = getTitle();
			String  content = getContent();
			setTitleView(adView.tvContent,content);
			// The title is shown in the bottom view with layout type 0, while the content text is
			// used as the main text.
			adView.llAvatarBottom.setData(getCRModel(),0,title,true,mPosition,onCRRemoveListener);

			boolean isNewVersion = crRequestConfig.isYbb4HomeNew();
			boolean upIsFirstAd = newsDetailAdapter.checkCurrentIsfirstAd(mPosition);
			boolean upIsOrginalLastItem = newsDetailAdapter.upIsOrginalLastItem(mPosition);
			// The same two divider styles as the live row, chosen by isYbb4HomeNew.
			if (isNewVersion) {
				if (newsDetailAdapter.nextIsFirstBusinessData(mPosition)) {//新分割线样式
					adView.iv_top_space_new.setVisibility(upIsFirstAd? View.GONE : View.VISIBLE);
					adView.iv_divider_new.setVisibility(View.VISIBLE);
				} else {
					adView.iv_top_space_new.setVisibility(View.VISIBLE);
					adView.iv_divider_new.setVisibility(View.GONE);
				}
				adView.top_divider.setVisibility(View.GONE);
			} else {
				adView.top_divider.setVisibility(upIsFirstAd ? View.GONE : View.VISIBLE);
			}

			AdBaseItemView.Params params = new AdBaseItemView.Params();
			params.imageWidth = imageWidth;
			params.crRequestConfig = crRequestConfig;
			params.mCRModel = mCRModel;
			adView.mVideoView.initData(params);
			adView.rlContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Video-aware instance click, so a video-mix ad opens the detail page with the
					// playback state.
					handleClick(adView.mVideoView,crRequestConfig, onCRClickListener);
				}
			});
			// Rows in the pregnancy-home topic slot override the style choice above: the old line
			// is hidden, a top space appears unless the previous row is the first ad, and a line
			// below is added unless the previous item was the last original item.
			if(crRequestConfig != null && mCRModel.getPosition() == CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value()) {
				adView.top_divider.setVisibility(View.GONE);
				adView.iv_top_space_new.setVisibility(upIsFirstAd ? View.GONE : View.VISIBLE);
				if (!upIsOrginalLastItem) {
					adView.iv_divider_new.setVisibility(View.VISIBLE);
				}
			}
			// Recycler video cards report through reportShow, so SHOW is posted once per model.
			if(crRequestConfig.isNeedAutoStatistics()){
				reportShow(adView.rlContainer,crRequestConfig);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts SHOW the first time only; isHadShow stays set on the model, so later binds of the same
	 * model do nothing. The view argument is not read.
	 */
	public void reportShow(View contentView, CRRequestConfig crRequestConfig){
		try {
			// The flag is set before posting, so a failing post still counts the model as shown.
			if(!mCRModel.isHadShow){
				mCRModel.isHadShow = true;
				CRController.getInstance().postStatics(mCRModel, ACTION.SHOW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理资讯详情推荐
	 */
	protected final void handleFeedsNewsRecommendItemView(final Context context, final NewsRecommendCRLGAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final FeedsRecommendHolder adView,
											  final OnCRClickListener onCRClickListener, final OnCRRemoveListener onCRRemoveListener, int itemWidth, int maxLineHeight,boolean isShowTopDivider, boolean isShowBottomDivider) {
		try {
			// Display is reported at the start of the bind, before any view is filled.
			ViewUtil.showReport(mCRModel);
			setDividerView(isShowTopDivider, adView.v_divider
					, isShowBottomDivider, adView.top_divider);
			// The title comes straight from the model rather than through getTitle.
			String title = mCRModel.getTitle();
			setTitleView(adView.tvTitle, title);
			// Only download ads (image_style 4) show the download icon and the name.
			if(mCRModel.image_style == 4){
				adView.ivDownLoad.setVisibility(View.VISIBLE);
				adView.tvName.setVisibility(View.VISIBLE);
			}else {
				adView.ivDownLoad.setVisibility(View.GONE);
				adView.tvName.setVisibility(View.GONE);
			}
			setTuiguangTag(context, adView.tvTuiguang, false, adView.tvTitle, "", 0);//替换文字
			String mainUrl = getMainImageUrl();
			ImageDisplayOptions options = new ImageDisplayOptions();
			options.isAnim = true;
			options.failHolder = options.retryHolder = options.bgHolder = R.color.black_f;
			options.scaleType = ImageView.ScaleType.FIT_XY;
			ImageLoader2.getInstance().displayImage(context, adView.ivImage, mainUrl, options, null);
			setCloseImageView(adView.ivClose, crRequestConfig, onCRRemoveListener);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.ivImage.getLayoutParams();
			params.width = itemWidth;
			// The image height is a fixed fraction of the item width. Example: itemWidth 1000
			// gives 707 after truncation. The params are changed in place and are not set again on
			// the view.
			params.height = (int) (itemWidth * 0.7079646f);

			adView.llContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					handleClick(crRequestConfig, onCRClickListener, mCRModel, mPosition);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Binds a row of icon ads from several models into the icon container.
	 */
	protected static final void handleFeedsIconItemView(final CRRequestConfig crRequestConfig, List<CRDataModel> mUrlMaps,
														final FeedsIconHolder adView,
			final OnCRClickListener listener, int position, OnCRRemoveListener removeListener) {
		try {
			// When auto statistics is on, no visibility callback is given. Otherwise a callback
			// that always reports the tab as not visible is passed in.
			adView.iconAdContainer.setData(IconAdContainer.TitleStyle.FEEDS, mUrlMaps, listener,
							crRequestConfig.isNeedAutoStatistics() ? null : new TabVisible() {

						@Override
						public boolean isTabVisible() {
							return false;
						}

					}, crRequestConfig.isYbb4HomeNew(), removeListener);
			// The first row hides its top space; other rows keep whatever the container set.
			if (position == 0) {
				adView.iconAdContainer.setTopSpace(crRequestConfig.isYbb4HomeNew(), View.GONE);
			}

		} catch (Exception e) {
		}
	}

    /**
     * 处理社区首页广告
     */
    public abstract View handleCommunityHomeItemView(final Context context, final View convertView,
                                                     FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final OnCRRemoveListener onCRRemoveListener,
                                                     int superMarginLeft, int superMarginRight, int superViewWidth, int superMarginTop,
                                                     int superMarginBottom, int superPaddingLeft, int superPaddingRight);

    /**
     * 处理首页广告
     */
    public abstract View handleHomeItemView(final Context context, final View convertView,
                                            FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final OnCRRemoveListener onCRRemoveListener,
                                            int superMarginLeft, int superMarginRight, int superViewWidth, int superMarginTop,
                                            int superMarginBottom, int superPaddingLeft, int superPaddingRight);

	/**	 处理孕期推广
	 */
    public abstract void handlePregnancyHomeItemView(final FeedsRecyclerAdapter newsDetailAdapter, final Context context,
													 final CRRequestConfig crRequestConfig,final  BaseRecyclerViewManager.RecyclerViewHolder holder, final OnCRRemoveListener onCRRemoveListener,
													 int superMarginLeft, int superMarginRight, int superViewWidth, int superMarginTop,
													 int superMarginBottom, int superPaddingLeft, int superPaddingRight
			, int position, int type);

    /**
     * 處理話題列表廣告
     */
    public abstract View handleTopicItemView(final Context context, final View convertView,
                                             FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final OnCRRemoveListener onCRRemoveListener,
                                             int superMarginLeft, int superMarginRight, int superViewWidth, int superMarginTop,
                                             int superMarginBottom, int superPaddingLeft, int superPaddingRight);

    /**
     * 處理話題詳情流廣告
     */
    public abstract View handleTopicDetailItemView(final Context context, final View convertView,
                                                   FeedsAdapter newsDetailAdapter, final CRRequestConfig crRequestConfig, final OnCRRemoveListener onCRRemoveListener,
                                                   int superMarginLeft, int superMarginRight, int superViewWidth, int superMarginTop);

	/**
	 * 获取图片广告的尺寸
	 */
    public static ImageSize getBigImageSize(CRModel mCRModel) {
        // Falls back to the default big-image size.
        return getBigImageSize(mCRModel,null);
    }

	/**
	 * 获取图片广告的尺寸
	 */
    public static ImageSize getBigImageSize(CRModel mCRModel,ImageSize defaultSize) {
        // Uses the model's maximum size only when both sides are positive; a zero or negative
        // side, or a null model, falls back.
        ImageSize imageSize = null;
        if(mCRModel != null) {
            int wid = mCRModel.getBigImageMaxWidth();
            int heg = mCRModel.getBigImageMaxHeight();
            if (wid > 0 && heg > 0) {
                imageSize = new ImageSize(wid, heg);
            }
        }
        if(imageSize == null){
        	// The caller's default wins over the built-in one when given.
        	imageSize = defaultSize == null?ImageAdType.DEFAULT_BIG_IMAGE.getSize():defaultSize;
		}
        return imageSize;
    }

	public boolean isVideoType() {
		// False for a null model rather than throwing.
		return mCRModel != null && mCRModel.isVideoType();
	}

    /**
     * A height stored for callers; nothing in this class reads it apart from the getter.
     */
    private int mViewHeight;

	public void setViewHeight(int mViewHeight) {
		this.mViewHeight = mViewHeight;
	}

	public int getViewHeight() {
		return mViewHeight;
	}

}
