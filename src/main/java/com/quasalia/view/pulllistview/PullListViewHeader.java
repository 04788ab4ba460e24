/*
 * Implements a pull-to-refresh header as a bottom-gravity LinearLayout that wraps an inflated
 * content layout. The content starts at zero height, and callers grow or shrink it through
 * setVisibleHeight. setState changes the hint text and stamps the current time on each real state
 * change. Entering refreshing starts a rotating circular progress, and complete clears that
 * animation. updatePullProgress moves the progress only while no animation is attached, so the
 * progress follows the pull, then freezes while the spinner turns, then tracks the pull again.
 * Methods that open with a PatchProxy guard skip their own body when the proxy reports the call as
 * handled.
 */
package com.quasalia.view.pulllistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullListViewHeader extends LinearLayout implements PullListHeader{
	public static ChangeQuickRedirect patchRedirect;

	private Context context;
	
	/**
	 * Starts at normal, so a first setState(STATE_NORMAL) returns early and leaves the hint text
	 * as inflated.
	 */
	private PullListHeader.State state = PullListHeader.State.STATE_NORMAL;

	private ImageView arrowImage;

    private ImageView refreshImage;

	private CircleProgress circleProgress;

	private TextView hintText;

	private TextView lastUpdateText;

    private LinearLayout contentLayout;
	
	private Animation rotateUpAnimation;
   	private final int rotateDuration = 180;

	private Animation rotateDownAnimation;
	/**
	 * 进度条动画
	 */
	private Animation  progressAnimation;
	private AnimationDrawable loadingAnimation;


    private int refreshHeight;
	
	/**
	 * Formats refresh times as 24-hour hours and minutes, e.g. 14:05, and each header has its own
	 * formatter instance.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

	private long lastRefreshTime = -1L;

	public PullListViewHeader(Context context) {
		super(context);
        this.context=context;
		initView(context);
	}

	public PullListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context=context;
		initView(context);
	}

    private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6138, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);

		// The content is inflated without a parent and added with the zero-height params, so the
		// header starts collapsed until setVisibleHeight grows it.
		contentLayout = (LinearLayout)LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
        addView(contentLayout, lp);
		// Bottom gravity keeps the content against the header's lower edge as its height changes.
		setGravity(Gravity.BOTTOM);

		// These lookups search the tree added just above, so addView must come first or they
		// return null.
		refreshImage = (ImageView) findViewById(R.id.xlistview_refrush_img);
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		lastUpdateText = (TextView) findViewById(R.id.xlistview_header_time);
		circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
		// The timestamp starts at construction time, so the label shows a time even before any
		// refresh has happened.
		lastRefreshTime=System.currentTimeMillis();
		lastUpdateText.setText(dateFormat.format(new Date(lastRefreshTime)));

		// Both arrow rotations pivot on the image centre, last 180 ms, and keep their end angle
		// through setFillAfter.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
        progressAnimation= AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
        // Overrides any interpolator from the resource, so the spinner turns at constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        progressAnimation.setInterpolator(lin);
	}
	

	@Override
	public int getRefreshHeight() {
        return refreshHeight;
	}

	
	@Override
	public void setContentVisible(boolean show) {
		if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6139, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// INVISIBLE rather than GONE keeps the content's height in layout, so hiding it does not
		// collapse the pulled-down space.
		if (show) {
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setVisibleHeight(int height) {
		if (PatchProxy.proxy(new Object[]{height}, this, patchRedirect, false, 6140, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Negative heights are clamped to 0, and the inner content is resized rather than the
		// header itself.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) contentLayout
				.getLayoutParams();
		lp.height = height;
		contentLayout.setLayoutParams(lp);
	}
	
	@Override
	public int getVisibleHeight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6141, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// Returns the content's laid-out height, which reflects setVisibleHeight only after the
		// next layout pass.
		return contentLayout.getHeight();
	}


	@Override
	public void setState(PullListHeader.State state) {
		if (PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 6142, new Class[]{PullListHeader.State.class}, Void.TYPE).isSupported) {
			return;
		}
		// Repeated calls with the same state return here, so the timestamp and hint text change
		// only on real transitions.
		if (state == this.state)
			return;
		if (state == PullListHeader.State.STATE_REFRESHING) {
		}
		// Every transition, including the one back to normal, writes the current time into the
		// label before the per-state updates.
		lastRefreshTime=System.currentTimeMillis();
		lastUpdateText.setText(dateFormat.format(new Date(lastRefreshTime)));
		switch(state){
		case STATE_NORMAL:
			if (this.state == PullListHeader.State.STATE_READY) {
			}
			if (this.state == PullListHeader.State.STATE_REFRESHING) {
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != PullListHeader.State.STATE_READY) {
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			// Refreshing shrinks the arrow to a 10dp square, swaps its background, and shows the
			// circle at sub-progress 90 while it spins; no other branch restores the arrow's size.
			RelativeLayout.LayoutParams  arrowLayoutParams=(RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
			arrowLayoutParams.width= DensityUtil.dip2px(this.context, 10.0f);
			arrowLayoutParams.height=DensityUtil.dip2px(this.context, 10.0f);
			arrowImage.setLayoutParams(arrowLayoutParams);
			arrowImage.setBackgroundResource(R.drawable.cgf_update_renminbi_bg);
			circleProgress.setVisibility(View.VISIBLE);
            circleProgress.setSubProgress(90);
            circleProgress.startAnimation(progressAnimation);
			break;
		case STATE_COMPLETE:
			// Clearing the animation leaves getAnimation() null, which lets updatePullProgress
			// drive the circle again.
			circleProgress.clearAnimation();
			break;
		default:
		}

		// Saved last, so the checks above compare the new value against the previous state.
		this.state = state;
	}



	@Override
	public void updatePullProgress(int visibleHeight, int headerViewHeight){
		if (PatchProxy.proxy(new Object[]{new Integer(visibleHeight), new Integer(headerViewHeight)}, this, patchRedirect, false, 6143, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int progressRate=0;
		com.andview.refreshview.utils.LogUtils.d("height" + visibleHeight);
		com.andview.refreshview.utils.LogUtils.d("mHeaderViewHeight" + headerViewHeight);
		// A zero or negative header height leaves the rate at 0 and avoids a division by zero.
		if (headerViewHeight > 0) {
			// The rate is (visibleHeight - 80) * 100 / headerViewHeight in integer math, e.g. 180
			// and 200 give 100 * 100 / 200 = 50; heights under 80 give a negative rate.
			int height=visibleHeight-80;
			progressRate =  height *100/headerViewHeight;
		}
		// While the refreshing spinner is attached, pulling does not overwrite its fixed progress.
		if(circleProgress.getAnimation()==null){
			circleProgress.setSubProgress(progressRate);
		}

	}

    public void loadRefreshImage()
    {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6144, new Class[0], Void.TYPE).isSupported) {
			Bitmap imageBitmap = BitmapUtil.loadLocalAdBitmap(this.context,2+1+2);
			// A null bitmap from local storage falls back to the bundled drawable.
			if (imageBitmap!=null){
				refreshImage.setImageBitmap(imageBitmap);
			}else{
				refreshImage.setImageResource(R.drawable.cgf_update_picture);
			}
		}
    }
	@Override
	public View getView() {
		// The header itself, holding the content, is the View that callers place.
		return this;
	}

}
