/*
 * Acts as a pull-to-refresh header whose look is driven by IHeaderCallBack calls from the refresh
 * container. initView inflates the header layout into this view and prepares the animations. While
 * the user drags, onHeaderMove turns the circle progress by each offset change. onStateRefreshing
 * starts a continuous spin, and onStateNormal clears it and resets the image. The refreshing flag
 * is shared between the state callbacks and onHeaderMove, and decides whether dragging may still
 * rotate the circle. setRefreshTime turns a past timestamp into a "time ago" label.
 */
package com.velromex.view.xrefreshview;

import android.content.Context;
import android.content.res.Resources;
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
import com.velromex.R;
import com.quasalia.view.pulllistview.CircleProgress;

import java.util.Calendar;

/**
 * refresh view.
 */
public class XRefreshLayout extends LinearLayout implements IHeaderCallBack {
    
	//旋转动画时间
	private final int rotateDuration = 180;
	//动画效果
	private Animation rotateUpAnimation;
	//动画效果
	private Animation rotateDownAnimation;
	//旋转动画
	private Animation refreshingAnimation;

	//引入的布局
	private ViewGroup headerLayout;
	//向上箭头 向下箭头
	private ImageView arrowImage;
	//刷新图片
	private ImageView refreshImage;
	//文字
	private TextView hintText;
	//用于显示lastTime.
	private TextView lastTimeText;
	
	//圆形的progress
    private CircleProgress circleProgress;

    /**
     * Set only by onStateRefreshing and cleared by the finish, normal and ready callbacks. While
     * it is true, onHeaderMove leaves the circle's rotation alone.
     */
    private boolean refreshing = false;
    private Context context;

	public XRefreshLayout(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	public XRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Inflating with this as root attaches the layout to this view and returns this view
		// itself, so headerLayout is this LinearLayout. The findViewById lookups below only work
		// after this inflation.
		headerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fh_message_xlistview_header, this);
		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		lastTimeText = (TextView)findViewById(R.id.xlistview_header_last_time_textview);
		circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
		refreshImage = (ImageView) findViewById(R.id.xlistview_refrush_img);

		// Both rotations pivot on the view's centre (0.5 of its own width and height).
		// setFillAfter keeps the end angle once the 180 ms run is over.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
        refreshingAnimation = AnimationUtils.loadAnimation(context, R.anim.fh_message_refreshing_progress_bar_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        // Replaces whatever interpolator the animation resource defines, so the refreshing spin
        // turns at a constant speed.
        refreshingAnimation.setInterpolator(lir);
	}

	@Override
	public void onHeaderMove(double offset, int offsetChange, int usefulHeight) {
		// Rotation follows the drag only when no refresh is running and no animation is attached.
		// For example, an offsetChange of 12 sets the rotation to -12 degrees. The call sets the
		// angle rather than adding to it, so only the latest change shows.
		if (!refreshing && circleProgress.getAnimation()==null) {
		    circleProgress.setRotation(-1*offsetChange);
		}
	}

	@Override
	public void onStateFinish() {
		refreshing = false;
	}

	@Override
	public void onStateNormal() {
		// Removing the animation lets onHeaderMove rotate the circle again, because it checks
		// getAnimation() for null.
		circleProgress.clearAnimation();
		refreshing = false;
		getHeaderRefrushImg();
	}
	
	public void getHeaderRefrushImg(){
		refreshImage.setImageResource(R.drawable.fh_message_refresh_word);
	}

	@Override
	public void onStateReady() {
		refreshing = false;
		circleProgress.setBackgroundResource(R.drawable.fh_message_refresh_circular);
	}

	@Override
	public void onStateRefreshing() {
		refreshing = true;
		// While this animation is attached, onHeaderMove stops rotating the circle until
		// onStateNormal clears it.
		circleProgress.startAnimation(refreshingAnimation);
	}

	@Override
	public void setRefreshTime(long lastRefreshTime) {
		// Counts whole minutes, truncated. For example, 59 s gives 0 (just now), 150 min gives the
		// hours text with 2, and 3000 min gives the days text with 2. A future lastRefreshTime
		// gives a negative count, which also lands in the just-now branch.
		int minutes = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime)/1000/60);
		Resources resources = getContext().getResources();
		String time;
		if (minutes < 1) {
			time = resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_justnow);
		} else if (minutes < 60) {
			time = resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_minutes_ago);
			time = String.format(time, minutes);
		} else if (minutes < 60*24) {
			time = resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_hours_ago);
			time = String.format(time, minutes/60);
		}else {
			time = resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_days_ago);
			time = String.format(time, minutes/60/24);
		}
		lastTimeText.setText(time);
	}
	
	@Override
	public void hide() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
	}
	
	@Override
	public int getHeaderHeight() {
		// Stays 0 until this view has gone through a measure pass.
		return headerLayout.getMeasuredHeight();
	}
}
