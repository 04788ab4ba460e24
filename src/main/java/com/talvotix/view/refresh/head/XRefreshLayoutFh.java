/*
 * Pull-to-refresh header that inflates its own layout and reacts to the refresh view's callbacks.
 * While the user drags, the circular progress view turns with the pull distance. On refreshing it
 * runs a rotate animation loaded from resources. Returning to the normal state clears that
 * animation and reloads the header picture from a file in app-private storage, falling back to a
 * bundled drawable. The isRefreshing flag, set by each state callback, is what keeps drag rotation
 * from acting during a refresh; setRefreshTime separately turns elapsed milliseconds into a "just
 * now", minutes, hours or days label.
 */
package com.talvotix.view.refresh.head;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.talvotix.R;
import com.talvotix.view.refresh.CircleProgress;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

/**
 * 下拉刷新动画
 */
public class XRefreshLayoutFh extends LinearLayout implements IHeaderCallBack {

    private Context mContext;

    private ViewGroup mContent;
    private TextView mHeaderTimeTextView;
    private CircleProgress mProgressBar;
    private ImageView mRefreshImageView;
    private Animation circleAnim;
    /**
     * Set true only in onStateRefreshing; read by onHeaderMove.
     */
    private boolean isRefreshing;  // 判断是否正在刷新
    private static final String PUT_DOWN_IMAGE = "PutDownImg";     //图片名字

    public XRefreshLayoutFh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public XRefreshLayoutFh(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * 从应用私有目录读取下拉图片，不存在时返回 null
     */
    public static Bitmap GetFileBitMap(Context context) {
        // Kept outside the try so the finally block can close it whether decoding succeeds or the
        // file is missing.
        FileInputStream openFileInput = null;
        Bitmap bitMap;
        BitmapFactory.Options options;
        try {
            openFileInput = context.openFileInput(PUT_DOWN_IMAGE);
            options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, halving
            // the decoded image's memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            //转化为bitmap
            bitMap = BitmapFactory.decodeStream(openFileInput, null, options);
            return bitMap;

        } catch (FileNotFoundException e) {
        } finally {
            if (openFileInput != null) {
                try {
                    openFileInput.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only when the file could not be opened.
        return null;
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // mContent is this header itself.
        mContent = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.talvotix_refresh_view_header_fh, this);
        mHeaderTimeTextView = (TextView) findViewById(R.id.xlistview_header_last_time_textview);
        mProgressBar = (CircleProgress)findViewById(R.id.circle_progress);
        mRefreshImageView = (ImageView)findViewById(R.id.xlistview_refrush_img);
        Animation animation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(180);
        animation.setFillAfter(true);

        Animation mReverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setDuration(180);
        mReverseFlipAnimation.setFillAfter(true);

        // Started in onStateRefreshing and removed in onStateNormal; its attachment is what
        // onHeaderMove checks.
        circleAnim = AnimationUtils.loadAnimation(context, R.anim.talvotix_refreshing_progress_bar_rotate);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        circleAnim.setInterpolator(lin);
    }

    @Override
    public void onHeaderMove(double offset, int offsetY, int deltaY) {
        // Rotation follows the drag only while no refresh animation is attached, so setRotation
        // never fights the running animation; e.g. offsetY 90 turns the circle to -90 degrees
        // (anticlockwise).
        if (!isRefreshing && mProgressBar.getAnimation() == null) {
            mProgressBar.setRotation(offsetY*-1);
        }
    }

    @Override
    public void onStateNormal() {
        // Detaching the animation lets onHeaderMove rotate the circle again on the next pull.
        mProgressBar.clearAnimation();
        isRefreshing = false;
        // Re-reads the picture file every time the header returns to normal, so a newly saved
        // picture shows on the next pull.
        getHeaderRefreshImg();
    }

    @Override
    public void onStateReady() {
        // Ready to refresh
        isRefreshing = false;
        mProgressBar.setBackgroundResource(R.drawable.talvotix_refresh_circular);
    }

    @Override
    public void onStateRefreshing() {
        isRefreshing = true;
        mProgressBar.startAnimation(circleAnim);
    }

    @Override
    public void onStateFinish() {
        isRefreshing = false;
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Elapsed time in ms; a lastRefreshTime in the future gives a negative value and lands in
        // "just now".
        long time = Calendar.getInstance().getTimeInMillis() - lastRefreshTime;
        long second = time / 1000;
        // Integer division truncates at each step: 59 s gives 0 minutes, "just now"; 125 minutes
        // gives 2 hours; 1500 minutes gives 1 day.
        int minute = (int) (second / 60);
        String formatRefreshTime;
        Resources res = getContext().getResources();
        if (minute < 1) {
            formatRefreshTime = res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_justnow);
        } else if (minute < 60) {
            formatRefreshTime = String.format(
                    res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_minutes_ago),
                    minute);
        } else if (minute < 60 * 24) {
            formatRefreshTime = String.format(
                    res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_hours_ago),
                    minute / 60);
        } else {
            formatRefreshTime = String.format(
                    res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_days_ago),
                    minute / 60 / 24);
        }
        mHeaderTimeTextView.setText(formatRefreshTime);
    }

    @Override
    public int getHeaderHeight() {
        // Measured height, so 0 until the layout has been measured.
        return mContent.getMeasuredHeight();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 获取刷新的动画图片
     */
    public void getHeaderRefreshImg() {
        // Falls back to the bundled drawable when the file is absent or undecodable.
        Bitmap bitmap = GetFileBitMap(mContext);
        if (bitmap != null) {
            mRefreshImageView.setImageBitmap(bitmap);
        } else {
            mRefreshImageView.setImageResource(R.drawable.talvotix_refresh_word);
        }
    }

}
