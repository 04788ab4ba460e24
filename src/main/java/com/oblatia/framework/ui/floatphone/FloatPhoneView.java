/*
 * Builds the incoming-call overlay content from one inflated layout: a photo, a title, a message,
 * and accept and reject buttons. fill copies a FloatPhoneInfo into those views, picks video or
 * voice icons by call type and wires every click to the current FloatViewClickListener. The click
 * handlers look up the listener field when clicked, so the listener can be set or replaced after
 * fill.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.ball.FloatBallItem;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 FloatWindowManager 基础上做的全局悬浮窗，显示用户端待接通话（来电）
 *
 * 使用生命周期封装在 FloatPhoneController 中
 */
public class FloatPhoneView extends FrameLayout {

    private static final String TAG = "FloatPhoneView";

    private final List<FloatBallItem> items = new ArrayList<>();
    private View rootView;
    private LoaderImageView photoView;
    private ImageView noImage;
    private ImageView yesImage;
    private TextView titleView;
    private TextView contentView;

    public FloatPhoneView(Context context) {
        super(context);
        // Inflated with no parent, then added as the only child of this FrameLayout.
        rootView = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.view_floatphone, null);
        photoView = rootView.findViewById(R.id.ivFloatPhone);
        noImage = rootView.findViewById(R.id.ivNo);
        yesImage = rootView.findViewById(R.id.ivYes);
        titleView = rootView.findViewById(R.id.tvFloatTitle);
        contentView = rootView.findViewById(R.id.tvFloatContent);
        addView(rootView);
    }

    /**
     * A null info leaves the view unchanged. Any exception while filling is printed and skips the
     * remaining steps.
     */
    public void fill(Context context, FloatPhoneInfo info) {
        if (info == null) {
            return;
        }
        try {
            // Values that StringUtils.isNull rejects skip their setter, so a reused view keeps the
            // text or photo from an earlier fill.
            if (!StringUtils.isNull(info.title)){
                titleView.setText(info.title);
            }
            if (!StringUtils.isNull(info.content)){
                contentView.setText(info.content);
            }
            if (!StringUtils.isNull(info.imageUrl)){
                DisplayOptions options = new DisplayOptions();
                // The image is requested at 48 dp, converted to pixels, for both width and height,
                // and is retried if loading fails.
                options.targetWidth = options.targetHeight = DeviceUtils.dpToPxScaled(context, 48.0F);
                options.retryOnFailure = true;
                ImageLoader2.getInstance().displayUrl(context, photoView, info.imageUrl, options, null);
            }
            // 类型 4 显示视频通话图标
            if (info.callType == 4){
                yesImage.setImageResource(R.drawable.wenzhen_icon_video);
                noImage.setImageResource(R.drawable.wenzhen_icon_close);
            } else {
                // Any call type other than 4 shows the voice and hang-up icons.
                yesImage.setImageResource(R.drawable.wenzhen_icon_voice);
                noImage.setImageResource(R.drawable.wenzhen_icon_hangup);
            }
            // Each fill sets these listeners again, replacing those from the previous call instead
            // of adding more.
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPhotoClick(view);
                    }
                }
            });
            noImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNoClick(view);
                    }
                }
            });
            yesImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onYesClick(view);
                    }
                }
            });
            // The root click covers taps outside the three controls, because those controls handle
            // their own taps.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRootClick(view);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FloatViewClickListener listener;

    public void setListener(FloatViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every method has an empty default body, so a subclass overrides only the clicks it handles.
     */
    public abstract static class FloatViewClickListener {
        public void onPhotoClick(View view) {
        }

        public void onNoClick(View view) {
        }

        public void onYesClick(View view) {
        }

        public void onRootClick(View view) {
        }
    }
}
