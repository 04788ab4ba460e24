/*
 * Wraps a CommunityBlurView and a warning label in one inflated layout. bindData passes the
 * model's image_url and the size to the blur view, which skips a repeat of the same URL.
 * getCommunityBlurView exposes the inner view, and setTextSize affects only the warning label.
 */
package com.velmefen.seeyou.community.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmefen.seeyou.ui.activity.community.model.ImageLowModel;
import com.oblatia.period.base.R;
import com.oblatia.yunqi.base.utils.LayoutInflaterUtils;

public class CommunityCommentLayerView extends FrameLayout {

    private CommunityBlurView blurView;
    private TextView warnView;

    public CommunityCommentLayerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called by every constructor, so blurView and warnView are set before any bind.
     */
    private void initView(Context context) {
        LayoutInflaterUtils.getLayoutInflater2().inflate(R.layout.base_layout_community_comment_layer_view, this);
        blurView = (CommunityBlurView) findViewById(R.id.communityBlurView);
        warnView = (TextView) findViewById(R.id.tv_warn);
    }

    /**
     * imageModel is dereferenced directly, so it must not be null.
     */
    public void bindData(ImageLowModel imageModel, int width, int height) {
        blurView.bindData(imageModel.image_url, width, height);
    }

    public CommunityBlurView getCommunityBlurView() {
        return blurView;
    }

    public void setTextSize(float size) {
        warnView.setTextSize(size);
    }

    public CommunityCommentLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityCommentLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
