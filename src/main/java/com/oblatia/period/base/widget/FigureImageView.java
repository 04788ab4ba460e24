/*
 * Lays out a horizontal row of fixed-count image slots, each a RelativeLayout holding a full-size
 * LoaderImageView and a bottom-right TextView label, and fills them from a list of URLs. initViews
 * builds the slots once at construction; displayImage or displayImageCorners then resizes every
 * slot, hides it, and re-shows only the slots that get a non-null URL. Tapping a shown image
 * builds a preview list from all supplied items and opens PreviewImageActivity at that image's
 * index.
 */
package com.oblatia.period.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.UrlUtil;
import com.oblatia.framework.ui.photo.PreviewUiConfig;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.period.base.R;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.sdk.common.image.ImageLoader2Entry;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FigureImageView extends LinearLayout {

	/**
	 * Both constructors build this many slots, so without setImageCount the row never shows more
	 * than three images.
	 */
	private static final int DEFAULT_COUNT = 3;
	private int imageCount = DEFAULT_COUNT;
	/**
	 * images, layouts and labels are parallel arrays: slot i is layouts[i], which contains
	 * images[i] and labels[i].
	 */
	private LoaderImageView[] images;
	private RelativeLayout[] layouts;
	private TextView[] labels;
	private Context context;
	
	public FigureImageView(Context context) {
		super(context);
		initViews(context,DEFAULT_COUNT);
	}
	
	public FigureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context,DEFAULT_COUNT);
	}

	/**
	 * Rebuilds the whole row for count slots; a count of zero or less throws instead of leaving
	 * empty arrays that the display loops would index into.
	 */
	private void initViews(Context context,int count) {
		if (count<=0) {
			throw new RuntimeException("FigureImageView must be greater than 0");
		}
		// 5 dp converted to pixels, reused below as the label's right and bottom margin and its
		// side padding.
		int dp5 = DeviceUtils.dpToPxScaled(context, 5.0F);
		imageCount = count;
		this.context = context;
		// Clears old children first so a rebuild replaces the row rather than appending a second
		// set of slots.
		this.removeAllViews();
		this.layouts = new RelativeLayout[count];
		this.images = new LoaderImageView[count];
		this.labels = new TextView[count];
		for (int i = 0; i <= count-1; i++) {
			// 创建图片容器
			layouts[i] = new RelativeLayout(this.context);
			// 创建对应数量的ImageView
			images[i] = new LoaderImageView(this.context);
			// 设置ImageView，宽，高
			RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The image fills its container, so the container's size set later in the display
			// methods decides the image size.
			layouts[i].addView(images[i], ivLayoutParams);
			// 创建标签
			labels[i] = new TextView(context);
			RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// 标签显示右下角
			tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Pins the label to the container's bottom-right corner, drawn over the image because
			// it is added after it.
			tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvLayoutParams.rightMargin = dp5;
			tvLayoutParams.bottomMargin = dp5;
			// 设置标签样式
			labels[i]
					.setGravity(Gravity.CENTER);
			labels[i].setTextSize(10);
			labels[i].setTextColor(context.getResources().getColor(
					R.color.white_a));
			// 设置标签内间距
			labels[i].setPadding(dp5, 0, dp5, DeviceUtils.dpToPxScaled(context, 1.0F));
			layouts[i].addView(labels[i], tvLayoutParams);
			// Added without explicit params, so the LinearLayout supplies
			// LinearLayout.LayoutParams; the display methods rely on this when they cast
			// getLayoutParams().
			addView(layouts[i]);
		}
	}
	
	/**
	 * Goes through initViews, so all existing slots, loaded images and click listeners are
	 * discarded.
	 */
	private void setImageCount(int count) {
		initViews(context, count);
	}
	
	/**
	 * 显示图片
	 * @param items
	 * @param itemWidth 图片宽度
	 * @param itemHeight 图片高度
	 * @param spacing 图片间隙（单位：dp）
	 */
	public void displayImage(final List<ImageItem> items,int itemWidth,int itemHeight,int spacing,DisplayOptions displayOptions) {
		// A null or empty list hides the whole widget and leaves the slots untouched.
		if (items == null || items.size() == 0) {
			this.setVisibility(View.GONE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		// 初始化容器布局
		for (int i = 0; i <= imageCount-1; i++) {
			// Every slot is resized and hidden here, including slots that will get no item this
			// call, so images from an earlier call never stay visible.
			RelativeLayout temLayout = layouts[i];
			//设置图片容器的宽高
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temLayout.getLayoutParams();
			params.height = itemHeight;
			params.width = itemWidth;
			// Only slots after the first get the gap; with spacing 4 and three slots the left
			// margins are 0, 4 dp and 4 dp in pixels.
			if (i != 0) {
				params.leftMargin = DeviceUtils.dpToPxScaled(context,spacing);
			}
			temLayout.requestLayout();
			temLayout.setVisibility(View.GONE);
		}
		final int size = items.size();
		for (int i = 0; i < size; i++) {
			final ImageItem item = items.get(i);
			// Items beyond the slot count are not shown, though they still appear in the preview
			// list built on click.
			if (i > imageCount - 1) {
				break;
			}
			// An item with a null URL leaves its slot hidden; the LinearLayout skips gone views,
			// so later shown slots close up but keep their own left margin.
			if (!StringUtils.isNull(item.url)) {
				// Clears whatever drawable the reused slot held before the new load starts; labels
				// are always hidden by this method.
				images[i].setRichDrawable(null);
				layouts[i].setVisibility(View.VISIBLE);
				labels[i].setVisibility(View.GONE);
				ImageLoader2Entry.getInstance().displayUrl(context.getApplicationContext(), images[i], UrlUtil.encode(item.url, "UTF-8"), displayOptions, null);
				// Captures the slot index for the listener; it equals the item's index in items
				// because slots are filled in list order.
				final int j = i;
				images[i].setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If AnnaReceiver.onMethodEnter returns true, onIntercept is called and
						// the click does nothing else; otherwise onMethodExit runs after the
						// preview is opened.
						if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.FigureImageView$1", this,
								"onClick", new Object[]{v}, "V")) {
							AnnaReceiver.onIntercept("com.oblatia.period.base.widget.FigureImageView$1", this,
									"onClick", new Object[]{v}, "V");
							return;
						}
						List<PhotoPreviewItem> previewItems = new ArrayList<PhotoPreviewItem>();
						// Builds the preview from every item, not just shown slots; with five
						// items and three slots, tapping the second image opens index 1 of five
						// URLs, null ones included.
						for (int i = 0; i < size; i++) {
							ImageItem temItem = items.get(i);
							PhotoPreviewItem previewItem = new PhotoPreviewItem();
							previewItem.isLocal = false;
							previewItem.url = temItem.url;
							previewItems.add(previewItem);
						}
						PreviewUiConfig config = new PreviewUiConfig(1, previewItems, j,null);
						config.optionEnabled = true;
						config.extraOptionEnabled = true;
						config.mode = 1;
						PreviewImageActivity.enterActivity(context, config);
						AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.FigureImageView$1", this,
								"onClick", new Object[]{v}, "V");
					}
				});
			}
		}
	}

	/**
	 * 显示圆角图片
	 * @param items
	 * @param itemWidth 图片宽度
	 * @param itemHeight 图片高度
	 * @param spacing 图片间隙（单位：dp）
	 */
	public void displayImageCorners(final List<ImageItem> items,int itemWidth,int itemHeight,int spacing,DisplayOptions displayOptions) {
		// Follows the same steps as displayImage; the only difference is the loader call below.
		if (items == null || items.size() == 0) {
			this.setVisibility(View.GONE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		// 初始化容器布局
		for (int i = 0; i <= imageCount-1; i++) {
			RelativeLayout temLayout = layouts[i];
			//设置图片容器的宽高
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temLayout.getLayoutParams();
			params.height = itemHeight;
			params.width = itemWidth;
			if (i != 0) {
				params.leftMargin = DeviceUtils.dpToPxScaled(context,spacing);
			}
			temLayout.requestLayout();
			temLayout.setVisibility(View.GONE);
		}
		final int size = items.size();
		for (int i = 0; i < size; i++) {
			final ImageItem item = items.get(i);
			if (i > imageCount - 1) {
				break;
			}
			if (!StringUtils.isNull(item.url)) {
				images[i].setRichDrawable(null);
				layouts[i].setVisibility(View.VISIBLE);
				labels[i].setVisibility(View.GONE);
				// Uses ImageLoader2Entry.displayImage instead of displayUrl, with the same encoded
				// URL and options.
				ImageLoader2Entry.getInstance().displayImage(context.getApplicationContext(), images[i], UrlUtil.encode(item.url, "UTF-8"), displayOptions,null);
				final int j = i;
				images[i].setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.FigureImageView$2", this,
								"onClick", new Object[]{v}, "V")) {
							AnnaReceiver.onIntercept("com.oblatia.period.base.widget.FigureImageView$2", this,
									"onClick", new Object[]{v}, "V");
							return;
						}
						List<PhotoPreviewItem> previewItems = new ArrayList<PhotoPreviewItem>();
						for (int i = 0; i < size; i++) {
							ImageItem temItem = items.get(i);
							PhotoPreviewItem previewItem = new PhotoPreviewItem();
							previewItem.isLocal = false;
							previewItem.url = temItem.url;
							previewItems.add(previewItem);
						}
						PreviewUiConfig config = new PreviewUiConfig(1, previewItems, j,null);
						config.optionEnabled = true;
						config.extraOptionEnabled = true;
						config.mode = 1;
						PreviewImageActivity.enterActivity(context, config);
						AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.FigureImageView$2", this,
								"onClick", new Object[]{v}, "V");
					}
				});
			}
		}
	}
	
	/**
	 * Holds one image URL; a null url makes the display methods skip that slot but keep the entry
	 * for preview.
	 */
	public static class ImageItem {
		public String url;
	}
}
