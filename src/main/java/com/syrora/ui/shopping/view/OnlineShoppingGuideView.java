/*
 * Custom RelativeLayout that shows a three-step shopping guide and, when its answer icon is
 * tapped, a pop-up image laid over the activity's decor view. After inflation and binding the
 * guide content starts hidden. The host calls initData to pass the activity and a guide type,
 * which pick the text colours, the step texts and the step icons, then calls
 * setGuideTopLayoutVisible or setTvAllBuyVisible to reveal the content. A tap goes through
 * TeachClickListener to showTeachView, which places the pop-up just above the second step's text
 * and hides it again after three seconds. The host can also hide it early through changeTeachView
 * with a touch point, or through removeTeachView.
 */
package com.syrora.ui.shopping.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.utils.AppUtils;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.utils.StatisticsEvents;
import com.library.util.DensityUtil;

public class OnlineShoppingGuideView extends RelativeLayout {

    /**
     * Set only by initData; showTeachView does nothing while this is null, so initData must run
     * before the pop-up can appear.
     */
    private Activity activity;
    /**
     * The activity window's decor view, fetched on the first showTeachView; the pop-up layout is
     * added to it once and then reused.
     */
    private ViewGroup decorView;
    private RelativeLayout teachLayout;
    private ImageView teachImage;
    /**
     * True once the image is in teachLayout and teachLayout is in the decor view; later shows only
     * make the existing layout visible again instead of adding it a second time.
     */
    private boolean teachAdded;
    /**
     * In initData, 2 selects the second set of step icons and texts; any other value, including
     * the default 0 before initData, gets the first set.
     */
    private int guideType;

    /**
     * Pop-up image size, converted from dp to pixels with the view's context; it sets the image's
     * layout params and is also used to place the image.
     */
    private int imageWidth = DensityUtil.dip2px(getContext(), 336.0F);
    private int imageHeight = DensityUtil.dip2px(getContext(), 313.0F);
    /**
     * The pop-up hides itself this long after each showTeachView.
     */
    private static final long TEACH_DELAY_MILLIS = 3 * 1000;
    private boolean isQuasaliaApp, isMenstrualcycleApp, isSheepOnlineApp;
    @BindView(R2.id.guideTopLayout)
    ConstraintLayout guideTopLayout;
    @BindView(R2.id.guideContentLayout)
    ConstraintLayout guideContentLayout;
    @BindView(R2.id.tvThreeEnjoyPrivilege)
    TextView tvThreeEnjoyPrivilege;
    @BindView(R2.id.ivIconStep1)
    ImageView ivIconStep1;
    @BindView(R2.id.ivIconLineLeft)
    ImageView ivIconLineLeft;
    @BindView(R2.id.ivIconStep2)
    ImageView ivIconStep2;
    @BindView(R2.id.ivIconLineRight)
    ImageView ivIconLineRight;
    @BindView(R2.id.ivIconStep3)
    ImageView ivIconStep3;
    @BindView(R2.id.tvStepOne)
    TextView tvStepOne;
    @BindView(R2.id.tvStepTwo)
    TextView tvStepTwo;
    @BindView(R2.id.tvAllBuy)
    TextView tvAllBuy;
    @BindView(R2.id.ivShoppingAnswer)
    ImageView ivShoppingAnswer;
    @BindView(R2.id.tvStepThree)
    TextView tvStepThree;
    @BindView(R2.id.line)
    View line;

    public OnlineShoppingGuideView(Context context) {
        super(context);
        initView();
    }

    public OnlineShoppingGuideView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OnlineShoppingGuideView(Context context,@Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Binding has to come before hideGuideContent and bindListeners, which use the bound fields;
     * the app flags are read once here and used later by initData.
     */
    private void initView() {
        View mainView = View.inflate(getContext(), R.layout.fh_main_fragment_online_shopping_guide_view, this);
        ButterKnife.bind(this, mainView);
        isQuasaliaApp = AppUtils.isQuasaliaApp();
        isMenstrualcycleApp = AppUtils.isMenstrualcycleApp();
        isSheepOnlineApp = AppUtils.isSheepOnlineApp();
        hideGuideContent();
        bindListeners();
    }

    private void bindListeners() {
        ivShoppingAnswer.setOnClickListener(new TeachClickListener(this));
    }

    private void hideGuideContent(){
        guideContentLayout.setVisibility(GONE);
    }

    /**
     * Hit test in screen coordinates, using the view's on-screen origin and its measured size,
     * with all four edges counted as inside. For example, origin (100, 200) and measured size 50
     * by 40 accept x from 100 to 150 and y from 200 to 240. A null view never contains the point.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null){
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getMeasuredWidth();
        int bootom = top + view.getMeasuredHeight();
        if (y >= top && y <= bootom && x >= left && x <= right) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 弹出拨开贴窗体
     */
    final void showTeachView() {
        if (activity == null) {
            return;
        }
        if (decorView == null) {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        }
        int[] loc = new int[2];
        // Window coordinates of the second step's text; only its top y is used, to put the image's
        // bottom edge on it.
        tvStepTwo.getLocationInWindow(loc);

        teachLayout = getLayout();
        teachImage = getImageView();

        // Adding the image before its params are read lets the RelativeLayout replace the plain
        // ViewGroup params with RelativeLayout params, which the cast below needs; the flag keeps
        // the image from being added twice.
        if (!teachAdded) {
            teachLayout.addView(teachImage);
        }

        RelativeLayout.LayoutParams params = (LayoutParams) teachImage.getLayoutParams();
        // For example, with the text's top at y 900 and an image height of 626 px, topMargin is
        // 274, so the image ends right where the text starts.
        params.topMargin = loc[1]- imageHeight;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Centres the image horizontally: a screen width of 1080 and an image width of 672 give a
        // left margin of 204.
        params.leftMargin = (metrics.widthPixels - imageWidth) / 2;
        teachImage.requestLayout();

        if (!teachAdded) {
            // -2 is WRAP_CONTENT for both width and height.
            decorView.addView(teachLayout, -2, -2);
            teachAdded = true;
        } else if (teachLayout != null) {
            teachLayout.setVisibility(VISIBLE);
        }

        // Each show posts another auto-hide; the first one to run calls removeTeachView, which
        // also cancels any others still queued.
        tvStepTwo.postDelayed(teachRunnable, TEACH_DELAY_MILLIS);
    }

    /**
     * 交互过程中，如果触点不在拨开贴内，就将其移除
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void changeTeachView(int x, int y) {
        // A null teachLayout counts as a miss, so this just runs removeTeachView, which handles
        // the null case.
        if (!isPointInView(teachLayout, x, y)) {
            removeTeachView();
        }
    }

    private ImageView getImageView() {
        // The drawable is chosen from guideType only when the image is first created; a later
        // change of guideType does not swap it.
        if (teachImage == null) {
            teachImage = new ImageView(getContext());
            teachImage.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
            teachImage.setScaleType(ImageView.ScaleType.FIT_XY);
            teachImage.setImageResource(guideType == 1 ? R.drawable.fh_main_image_pop_tbfh : R.drawable.fh_main_image_pop_jdfh);
        }
        return teachImage;
    }

    private RelativeLayout getLayout() {
        if (teachLayout == null) {
            teachLayout = new RelativeLayout(getContext());
            teachLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return teachLayout;
    }


    public int getAllBuyHeight(){
        // Height plus top padding while visible, otherwise 0; for example, 60 px tall with 12 px
        // of top padding gives 72.
        return tvAllBuy.getVisibility() == VISIBLE ? tvAllBuy.getHeight() + tvAllBuy.getPaddingTop():0;
    }

    /**
     * 根据类型设置信息
     *
     * @param activity  Context
     * @param guideType 淘宝:1 京东:2
     */
    public void initData(Activity activity, int guideType) {
        this.activity = activity;
        this.guideType = guideType;
        // Only the first matching app flag applies; if none is set, the colours and the step-three
        // text keep their layout values.
        if (isQuasaliaApp) {
            tvThreeEnjoyPrivilege.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepOne.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepTwo.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepThree.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvAllBuy.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepThree.setText("第3步\n打开橙子购");
        }else if (isMenstrualcycleApp){
            tvThreeEnjoyPrivilege.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepOne.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepTwo.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepThree.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvAllBuy.setTextColor(getResources().getColor(R.color.talvotix_484848));
            tvStepThree.setText("第3步\n打开青苹");
        }else if (isSheepOnlineApp){
            tvThreeEnjoyPrivilege.setTextColor(getResources().getColor(R.color.talvotix_323232));
            tvStepOne.setTextColor(getResources().getColor(R.color.talvotix_323232));
            tvStepTwo.setTextColor(getResources().getColor(R.color.talvotix_323232));
            tvStepThree.setTextColor(getResources().getColor(R.color.talvotix_323232));
            tvAllBuy.setTextColor(getResources().getColor(R.color.talvotix_323232));
            tvStepThree.setText("第3步\n打开松果优惠");

        }
        // The icon set and the step-one text follow guideType; the step-three icon is set only
        // when one of the app flags is true.
        if (guideType != 2) {
            ivIconStep1.setBackgroundResource(R.drawable.ico_step1_tb);
            ivIconLineLeft.setBackgroundResource(R.drawable.line_step_tb);
            ivIconStep2.setBackgroundResource(R.drawable.ico_step2_tb);
            ivIconLineRight.setBackgroundResource(R.drawable.line_step_tb);
            if (isQuasaliaApp){
                ivIconStep3.setBackgroundResource(R.drawable.ico_step3_tb_fh);
            }else if (isMenstrualcycleApp){
                ivIconStep3.setBackgroundResource(R.drawable.ico_step3_tb);
            }else if (isSheepOnlineApp){
                ivIconStep3.setBackgroundResource(R.drawable.fh_main_ico_step3_tb_ym);
            }
            tvStepOne.setText("第1步\n打开淘宝APP");
        } else {
            ivIconStep1.setBackgroundResource(R.drawable.ico_step1_jd);
            ivIconLineLeft.setBackgroundResource(R.drawable.line_step_jd);
            ivIconStep2.setBackgroundResource(R.drawable.ico_step2_jd);
            ivIconLineRight.setBackgroundResource(R.drawable.line_step_jd);
            if (isQuasaliaApp){
                ivIconStep3.setBackgroundResource(R.drawable.ico_step3_jd_fh);
            }else if (isMenstrualcycleApp){
                ivIconStep3.setBackgroundResource(R.drawable.ico_step3_jd);
            }else if (isSheepOnlineApp){
                ivIconStep3.setBackgroundResource(R.drawable.fh_main_ico_step3_jd_ym);
            }
            tvStepOne.setText("第1步\n打开京东APP");
        }
        if (isQuasaliaApp){
            line.setBackgroundResource(R.color.fh_main_F3F4F5);
        }else if (isMenstrualcycleApp){
            line.setBackgroundResource(R.color.fh_main_FAFAFA);
        }else if (isSheepOnlineApp){
            line.setBackgroundResource(R.color.fh_main_F5F5F5);
        }
    }

    /**
     * Posted on tvStepTwo by showTeachView to hide the pop-up after TEACH_DELAY_MILLIS.
     */
    Runnable teachRunnable = new Runnable() {
        @Override
        public void run() {
            removeTeachView();
        }
    };

    /**
     * 移除拨开贴
     */
    public void removeTeachView() {
        // Cancels every pending auto-hide first, so a post left over from an earlier show cannot
        // hide a later one too soon. The layout stays attached to the decor view and is only made
        // gone, so showTeachView can make it visible again.
        tvStepTwo.removeCallbacks(teachRunnable);
        if (teachLayout != null) {
            teachLayout.setVisibility(GONE);
        }
    }


    public void setGuideTopLayoutVisible(boolean visible){
        // The guide content starts out gone; each of the two setters reveals it before toggling
        // its own part.
        if (guideContentLayout.getVisibility() != VISIBLE){
            guideContentLayout.setVisibility(VISIBLE);
        }
        guideTopLayout.setVisibility(visible?VISIBLE:GONE);
        if(visible) {
            // The exposure event is sent with the current guideType on every call with true,
            // including repeated calls.
            StatisticsEvents.exposeTequanMallCourse(guideType);
        }
    }

    public void setTvAllBuyVisible(boolean visible){
        if (guideContentLayout.getVisibility() != VISIBLE){
            guideContentLayout.setVisibility(VISIBLE);
        }
        tvAllBuy.setVisibility(visible ? VISIBLE : GONE);
    }

}
