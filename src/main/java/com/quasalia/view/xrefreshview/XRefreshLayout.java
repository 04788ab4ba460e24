/*
 * Pull-to-refresh header that the hosting refresh view drives through its IHeaderCallBack methods.
 * While the user drags, onHeaderMove rotates a circle view. The state callbacks start a looping
 * spin, clear it again, and refresh the header image. A refreshing flag is set in
 * onStateRefreshing and cleared by the other state callbacks, and it stops drag movement from
 * rotating the circle while the spin runs. setRefreshTime turns the time since the last refresh
 * into a just-now, minutes, hours or days label.
 */
package com.quasalia.view.xrefreshview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.R;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.view.pulllistview.CircleProgress;

import java.util.Calendar;

/**
 * xlistview的header控件
 * 
 */
public class XRefreshLayout extends LinearLayout implements IHeaderCallBack {
	/**
	 * Length in milliseconds of the arrow flip animations.
	 */
	private final int rotateDuration = 180;
	private TextView lastTimeText,hintText;
	private ImageView arrowImage,refreshImage;
	private CircleProgress circleProgress;
	private Animation rotateUpAnim,rotateDownAnim,refreshingAnim;
	private ViewGroup headerView;
	private Context context;
	private boolean refreshing=false;

	public XRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initViews(context);
	}

	public XRefreshLayout(Context context) {
		super(context);
		this.context=context;
		initViews(context);
	}

	private void initViews(Context context) {
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, this);
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		lastTimeText = (TextView) findViewById(R.id.xlistview_header_last_time_textview);
		circleProgress=(CircleProgress) findViewById(R.id.circle_progress);
		refreshImage=(ImageView) findViewById(R.id.xlistview_refrush_img);

		// These animations give a half-turn flip about the view's centre, and setFillAfter keeps
		// the end angle once each one finishes.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setDuration(rotateDuration);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setDuration(rotateDuration);
		rotateDownAnim.setFillAfter(true);
		
		refreshingAnim =AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the refreshing spin at a constant speed instead of easing in
		// and out.
		refreshingAnim.setInterpolator(lin);
		
	}

	@Override
	public int getHeaderHeight() {
		// Returns 0 until the header has been measured.
		return headerView.getMeasuredHeight();
	}
	
	public void getHeaderRefrushImg(){
		// The bitmap from BitmapUtil.loadLocalAdBitmap is preferred, and the bundled refresh_word
		// drawable is used when it returns null; this runs on every onStateNormal.
		Bitmap refreshBitmap=BitmapUtil.loadLocalAdBitmap(context, 5);
		if (refreshBitmap!=null){
			refreshImage.setImageBitmap(refreshBitmap);
		}else{
			refreshImage.setImageResource(R.drawable.refresh_word);
		}
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void onHeaderMove(double offset, int dx, int dy) {
		if (!refreshing) {
			// Drag rotation applies only while no animation is attached. For example, dx 30 sets
			// -30 degrees.
			if (circleProgress.getAnimation() == null) {
				circleProgress.setRotation(-1 * dx);
			}
		}
	}

	@Override
	public void onStateFinish() {
		refreshing=false;
	}

	@Override
	public void onStateNormal() {
		// Clearing the spin detaches the animation, so the next drag can rotate the circle again.
		circleProgress.clearAnimation();
		refreshing=false;
		getHeaderRefrushImg();
	}

	@Override
	public void onStateReady() {
		refreshing=false;
		circleProgress.setBackgroundResource(R.drawable.refresh_circular);
	}

	@Override
	public void onStateRefreshing() {
		refreshing=true;
		circleProgress.startAnimation(refreshingAnim);
	}

	@Override
	public void setRefreshTime(long lastRefreshTime) {
 		long nowTimeLong=Calendar.getInstance().getTimeInMillis();
 		long refreshTime=nowTimeLong-lastRefreshTime;
 		// Integer division turns elapsed milliseconds into whole minutes. For example, 150000 ms
 		// gives 2, which lands in the minutes branch, and 180 minutes gives 3 hours. Anything
 		// below one minute, including a timestamp in the future that makes the value negative,
 		// reads as just now.
 		refreshTime=refreshTime/1000/60;
 		String refreshTimeString;
		Resources resources=getContext().getResources();
 		if(refreshTime<1) {
 			refreshTimeString= resources.getString(R.string.xrefreshview_refresh_justnow);
 		} else if (refreshTime<60) {
 			refreshTimeString=String.format(resources.getString(R.string.xrefreshview_refresh_minutes_ago),(int)refreshTime);
 		} else if (refreshTime<60*24) {
 			refreshTimeString=String.format(resources.getString(R.string.xrefreshview_refresh_hours_ago),(int)refreshTime/60);
 		} else {
 			refreshTimeString=String.format(resources.getString(R.string.xrefreshview_refresh_days_ago),(int)refreshTime/60/24);
 		}
		lastTimeText.setText(refreshTimeString);
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}
}
