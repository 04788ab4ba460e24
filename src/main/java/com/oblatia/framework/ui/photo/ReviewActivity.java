package com.oblatia.framework.ui.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.k.PhotoLabel;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews pictures of the picker: the selection (KEY_MODE 10001) or the album list from
 * KEY_POSITION (10002). Each can be (un)selected, and the commit button ends the pick.
 */
public class ReviewActivity extends PreviewImageActivity {
    public static final int MODE_SELECTED = 10001, MODE_BUCKET = 10002;
    private final List<PhotoModel> models = new ArrayList<>();
    private TextView selectButton;

    @Override
    protected List<PhotoPreviewItem> loadItems(PreviewUiConfig config) {
        PhotoController pc = PhotoController.getInstance(this);
        boolean bucket = getIntent().getIntExtra("KEY_MODE", MODE_SELECTED) == MODE_BUCKET;
        List<PhotoModel> source = bucket ? pc.getPhotoList() : pc.getSelectedList();
        if (bucket && getIntent().getBooleanExtra("IS_SUPPORT_VIDEO", false)) {
            source = new ArrayList<>(source);
            source.addAll(pc.getVideoList());
        }
        List<PhotoPreviewItem> list = new ArrayList<>();
        for (PhotoModel m : source) {
            models.add(m);
            PhotoPreviewItem item = new PhotoPreviewItem();
            item.id = m.Id;
            item.url = m.Url;
            item.localPath = m.editPath != null ? m.editPath : m.Url;
            list.add(item);
        }
        return list;
    }

    @Override
    protected int startPosition() {
        return getIntent().getIntExtra("KEY_POSITION", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pending = null;
        super.onCreate(savedInstanceState);
        FrameLayout root = (FrameLayout) pager.getParent();
        selectButton = new TextView(this);
        selectButton.setTextColor(Color.WHITE);
        selectButton.setPadding(40, 60, 40, 20);
        selectButton.setOnClickListener(v -> {
            int i = pager.getCurrentItem();
            if (i < models.size()) PhotoController.getInstance(this).toggleSelected(models.get(i));
            updateCounter();
        });
        root.addView(selectButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        TextView commit = new TextView(this);
        String choose = getIntent().getStringExtra("chooseText");
        commit.setText(choose != null ? choose : "完成");
        commit.setTextColor(Color.WHITE);
        commit.setPadding(40, 20, 40, 60);
        commit.setOnClickListener(v -> {
            PhotoController.getInstance(this).finishSelect(false);
            if (!getIntent().getBooleanExtra("isNoFinishPageWhenClickCommit", false)) EventBus.getDefault().post(new PhotoController.FinishPickingEvent());
            finish();
        });
        root.addView(commit, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        EventBus.getDefault().register(this);
        updateCounter();
    }

    @Override
    protected void updateCounter() {
        super.updateCounter();
        if (selectButton == null) return;
        int i = pager.getCurrentItem();
        boolean sel = i < models.size() && PhotoController.getInstance(this).isSelected(models.get(i));
        selectButton.setText(sel ? "已选 " + PhotoController.getInstance(this).getSelectedIndex(models.get(i)) : "选择");
    }

    /** An edited picture came back: its label is shown with the counter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEditCompleteEvent(PhotoLabel label) {
        updateCounter();
        if (label != null && label.text != null) counter.setText(counter.getText() + "  " + label.text);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
