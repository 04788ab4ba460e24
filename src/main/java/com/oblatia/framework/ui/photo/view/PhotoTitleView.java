/*
 * A title bar for the photo picker. It inflates a layout holding a back button, a title, a middle
 * area, a divider and an arrow, and passes taps on the bar and on the back button to an
 * OnPhotoTitleListener. The bar's height is set from outside: bindData sets it to zero or the full
 * height, and updateTitleHeightOnScroll scales it by a scroll fraction. toggleExpandArrow and
 * cancelArrowAnim drive the arrow's rotation animation. Every constructor runs initView first, so
 * the child views exist before any public method is called.
 */
package com.oblatia.framework.ui.photo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoTitleListener;
import com.oblatia.sdk.core.DeviceUtils;

public class PhotoTitleView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private TextView backView;
    // 标题
    private TextView titleView;
    private RelativeLayout middleArea;
    private View lineView;

    private ImageView arrowView;

    private OnPhotoTitleListener listener;

    /**
     * Full bar height in pixels, derived once in initView from 44dp; bindData and
     * updateTitleHeightOnScroll both zero or scale this value.
     */
    private int titleHeight = 0;

    public PhotoTitleView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PhotoTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        titleHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 44.0F);
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.base_layout_photo_title_view, this, true);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        middleArea = (RelativeLayout) findViewById(R.id.layout_middle_area);
        lineView = findViewById(R.id.view_line);
        arrowView = (ImageView) findViewById(R.id.right_arrow);
        // Only the bar itself and the back button get click listeners; the title, arrow and middle
        // area are not wired here.
        titleLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * 绑定视图
     *
     * @param isSingle true 时隐藏标题栏
     */
    public void bindData(boolean isSingle) {
        // Single mode collapses the bar to zero height and removes its background; otherwise the
        // bar gets the full height and the skinned black_85 background.
        int titleH = isSingle ? 0 : titleHeight;
        LinearLayout.LayoutParams params = (LayoutParams) titleLayout.getLayoutParams();
        // The cast assumes the bar sits directly in a LinearLayout in the inflated layout; without
        // layout params the height change is skipped.
        if (params != null) {
            params.height = titleH;
            titleLayout.setLayoutParams(params);
        }
        if (isSingle) {
            titleLayout.setBackground(null);
        } else {
            SkinManager.getInstance().setViewBackground(titleLayout, R.color.black_85);
        }
        // Opacity is reset to fully opaque on every bind.
        titleLayout.setAlpha(1);
    }

    public void bindTitle(String title) {
        titleView.setText(title);
    }

    public void cancelArrowAnim() {
        this.arrowView.animate().cancel();
    }

    @Override
    public void onClick(View v) {
        // 方法拦截回调
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.photo.view.PhotoTitleView", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.photo.view.PhotoTitleView", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        // Dispatch is by view id; each branch does nothing when no listener is set.
        int id = v.getId();
        if (id == R.id.title_layout) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (id == R.id.tv_back) {
            if (listener != null) {
                listener.onBackClick();
            }
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.photo.view.PhotoTitleView", this, "onClick",
                new Object[]{v}, "V");
    }

    public void setOnPhotoTitleListener(OnPhotoTitleListener listener) {
        this.listener = listener;
    }

    /**
     * isUp rotates the arrow back to 0 degrees, otherwise to 180 degrees, over 300 ms.
     */
    public void toggleExpandArrow(boolean isUp) {
        if (isUp) {
            this.arrowView.animate().rotation(0).setDuration(300).start();
        } else {
            this.arrowView.animate().rotation(180).setDuration(300).start();
        }
    }

    /**
     * 滚动状态标题栏高度
     */
    public void updateTitleHeightOnScroll(float alpha) {
        // Maps the fraction to a height factor. Values at or below 0.3 leave the height unchanged;
        // above that the factor is 2*(alpha-0.3), capped at 1. For example, alpha 0.5 gives 0.4,
        // so a 132 px bar becomes 52 px, and alpha of about 0.8 or more gives the full height.
        alpha = (float) (alpha - 0.3);
        if (alpha > 0){
            alpha = 2*alpha;
        }else{
            return;
        }

        if (alpha > 1){
            alpha = 1;
        }

        // The int cast truncates, so the height is rounded down to whole pixels.
        int titleH = (int) (titleHeight*alpha);
        LinearLayout.LayoutParams params = (LayoutParams) titleLayout.getLayoutParams();
        if (params != null) {
            params.height = titleH;
            titleLayout.setLayoutParams(params);
        }
    }

}
