/*
 * Shows and hides an album (bucket) list overlay on top of the photo screen's root view. toggle()
 * inflates a fresh overlay each time it opens, fills its list with a copy of PhotoController's
 * bucket list, adds it to the root view group and slides it in. hide() slides it out and removes
 * it 300 ms later. The hiding flag blocks repeated hides and item clicks during that window. The
 * root view and title view are reached through the IPhotoContext, and toggle() does nothing when
 * that context is null.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.view.PhotoTitleView;
import com.oblatia.framework.ui.photo.view.PhotoWholeView;
import com.oblatia.framework.ui.photo.view.adapter.BucketAdapter;
import com.oblatia.framework.ui.photo.view.callback.IPhotoContext;
import com.oblatia.framework.ui.photo.view.callback.OnToggleBucketViewItemClickListener;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片相册列表处理工具
 */
public class ToggleBucketViewHelper {

	private IPhotoContext photoContext;
	private View bucketView;
	/**
	 * True from the start of hide() until its delayed removal runs; it guards against double hides
	 * and against item clicks during the slide-out.
	 */
	private boolean hiding;
	private OnToggleBucketViewItemClickListener itemClickListener;

	public ToggleBucketViewHelper(IPhotoContext photoContext) {
		this.photoContext = photoContext;
	}

	/**
	 * 重置箭头状态
	 */
	private void cancelArrowAnimation() {
		if (getTitleView() != null) {
			getTitleView().cancelArrowAnim();
		}
	}

	/**
	 * 创建图片列表View
	 */
	@SuppressWarnings("unchecked")
	private void createBucketView() {
		if (photoContext == null) {
			return;
		}
		
		// The root is passed only so layout params resolve (attach is false); toggle() adds the
		// view afterwards. Each open builds a new view.
		bucketView = ViewFactory.from(photoContext.getContext()).getLayoutInflater().inflate(R.layout.view_photo_overview_bucket, getRootViewGroup(), false);
		// Taps on the overlay that the list does not consume close it.
		bucketView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				hide();
			}
		});
	
		ListView listView = (ListView) bucketView.findViewById(R.id.listview);
		List<BucketModel> datas = PhotoController.getInstance(AppContextHolder.getContext()).getBucketList();
		// The adapter gets its own list, so later changes to the controller's list do not change
		// the open overlay's data.
		List<BucketModel> newDatas = new ArrayList<BucketModel>();
		newDatas.addAll(datas);
		final BucketAdapter adapter = new BucketAdapter(newDatas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
				// Clicks during the hide animation are ignored; hide() starts before the listener
				// learns which bucket was chosen.
				if (hiding) {
					return;
				}
				hide();
				BucketModel model = adapter.getItem(position);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(model);
				}
			}
		});
	}

	/**
	 * 获取RootViewGroup
	 * @return
	 */
	private ViewGroup getRootViewGroup() {
		if (getWholeView() != null) {
			return getWholeView().getRootView();
		}
		return null;
	}

	/**
	 * 获取PhotoTitleView，从内部获取PhotoWholeView
	 * @return
	 */
	private PhotoTitleView getTitleView() {
		if (getWholeView() != null) {
			return getWholeView().getPhotoTitleView();
		}
		return null;
	}

	/**
	 * 从IPhotoContext获取PhotoWholeView
	 * @return
	 */
	private PhotoWholeView getWholeView() {
		if (photoContext != null) {
			return photoContext.getPhotoWholeView();
		}
		return null;
	}

	/**
	 * 是否来自社区（影响统计）
	 * @return
	 */
	private boolean isFromCommunity() {
		return photoContext != null && photoContext.isComeFromCommunity();
	}

	/**
	 * 移除图片列表
	 */
	private void removeBucketView() {
		if (getRootViewGroup() != null) {
			getRootViewGroup().removeView(bucketView);
		}
		// Cleared even when no root group is found, so isShowing() reports false afterwards.
		bucketView = null;
	}

	/**
	 * 	切换箭头状态
	 * @param up 向上箭角
	 */
	private void toggleTitleArrow(boolean up) {
		if (getTitleView() != null) {
			getTitleView().toggleExpandArrow(up);
		}
	}

	/**
	 * 隐藏图片列表
	 */
	public void hide() {
		// Needs bucketView to exist; the 300 ms delay matches animateToggle's duration, so removal
		// happens after the slide-out ends.
		if (hiding) {
			return;
		}
		hiding = true;
		toggleTitleArrow(false);
		animateToggle(false);
		bucketView.postDelayed(() -> {
                    hiding = false;
                    removeBucketView();
                }, 300);
	}

	/**
	 * 图片列表动画
	 * @param show　显示为true,隐藏为false
	 */
	private void animateToggle(boolean show) {
		final View listView = bucketView.findViewById(R.id.listview);
		final View background = bucketView.findViewById(R.id.bg);
		// The list rests 380 dp (scaled to pixels) above its place when hidden: showing animates
		// translationY from -start to 0, hiding from 0 to -start, while the background fades
		// between alpha 0 and 1 over the same 300 ms.
		int start = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(),380f);

		listView.setTranslationY(show ? -start : 0);
		listView.animate().translationY(show ? 0 : -start).setDuration(300).start();
		background.setAlpha(show ? 0 : 1);
		background.animate().alpha(show ? 1 : 0).setDuration(300).start();

	}

	/**
	 * 图片列表是否展开
	 *   bucketView.getParent()!=null表示条件成立
	 * @return　
	 */
	public boolean isShowing() {
		// Open means a view exists and is attached; after hide() this stays true until the delayed
		// removal runs.
		return bucketView != null && bucketView.getParent() != null;
	}

    /**
     * Same as setItemClickListener; only one listener is held and a later call replaces it.
     */
    public void setOnItemClickListener(OnToggleBucketViewItemClickListener itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    /**
     * 设置点击回调
     * @param itemClickListener
     */
    public void setItemClickListener(OnToggleBucketViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

	/**
	 * 切换弹层显示
	 */
	public void toggle() {
		if (photoContext == null) {
			return;
		}
		if (isShowing()) {
			hide();
		} else {
			// The view is created before animateToggle so its children can be found; it is
			// animated even when no root group was found.
			createBucketView();
			cancelArrowAnimation();
			if (isFromCommunity()) {
				StatisticsAgent.onEvent(AppContextHolder.getContext(), "ttq_sctpdj");
			}
			toggleTitleArrow(true);
			if (getRootViewGroup() != null) {
				getRootViewGroup().addView(bucketView);
			}
			animateToggle(true);
		}
	}
}
