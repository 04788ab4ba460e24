/*
 * A container for the whole photo-picker screen. It inflates a single layout and exposes the
 * title, content and bottom sections, plus a background view and a RelativeLayout root. Callers
 * get the sections through the getters and wire their own logic onto them; the only behavior this
 * class adds is switching the background's visibility.
 */
package com.oblatia.framework.ui.photo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

public class PhotoWholeView extends FrameLayout{

    private PhotoTitleView titleView;
    private PhotoContentView contentView;
    private PhotoBottomView bottomView;
    private View backgroundView;
    private RelativeLayout rootView;

    public PhotoWholeView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoWholeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoWholeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PhotoWholeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context){
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.base_layout_photo_whole_view, this, true);

        rootView = (RelativeLayout) findViewById(R.id.root_view_gallery);
        // Each cast assumes the inflated layout declares that id with that type; if it does not,
        // construction fails with a ClassCastException.
        titleView = (PhotoTitleView) findViewById(R.id.photo_title_view);
        contentView = (PhotoContentView) findViewById(R.id.photo_content_view);
        bottomView = (PhotoBottomView) findViewById(R.id.photo_bottom_view);
        backgroundView = findViewById(R.id.view_background);
    }


    /**
     * 获取底部view，以便处理逻辑
     */
    public PhotoBottomView getPhotoBottomView() {
        return bottomView;
    }

    /**
     * 获取中间内容类，以便处理逻辑
     */
    public PhotoContentView getPhotoContentView() {
        return contentView;
    }

    /**
     * 获取标题类，以便处理逻辑
     */
    public PhotoTitleView getPhotoTitleView() {
        return titleView;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and passes it directly
     * to the background view.
     */
    public void setBgVisible(int visible) {
        backgroundView.setVisibility(visible);
    }

    /**
     * Overrides View.getRootView, so callers get the inflated root_view_gallery layout rather than
     * the top of the window's hierarchy. The narrower RelativeLayout return type is a covariant
     * return, which Java allows.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootView;
    }
}
