package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures to swipe through, with a position counter, and optionally a delete button
 * (reported to the operation listener) and saving by long press.
 */
public class PreviewImageActivity extends Activity {
    public interface OnOperationListener {
        default void onDelete(int position) {
        }

        /** Called when the picture at position is removed; by default the same as onDelete. */
        default void onRemove(int position) {
            onDelete(position);
        }
    }

    /** The config of the preview being opened (holds views and listeners, so it is not put in the Intent). */
    protected static PreviewUiConfig pending;
    protected PreviewUiConfig config;
    protected final List<PhotoPreviewItem> items = new ArrayList<>();
    protected ViewPager pager;
    protected TextView counter, deleteButton;

    public static void enterActivity(Context context, PreviewUiConfig config) {
        pending = config;
        Intent intent = new Intent(context, PreviewImageActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** showDelete: offer deleting; showSave: long press saves; mode 1: network pictures. */
    public static void enterActivity(Activity activity, boolean showDelete, boolean showSave, int mode, List<PhotoPreviewItem> items, int position, OnOperationListener listener) {
        PreviewUiConfig c = new PreviewUiConfig(mode, items, position, listener);
        c.showDelete = showDelete;
        c.showSave = showSave;
        enterActivity(activity, c);
    }

    /** The items to show; the config's by default. */
    protected List<PhotoPreviewItem> loadItems(PreviewUiConfig config) {
        return config.items;
    }

    protected int startPosition() {
        return config.position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pending != null ? pending : new PreviewUiConfig(null, 0);
        items.addAll(loadItems(config));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setPadding(40, 60, 40, 20);
        root.addView(counter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        deleteButton = new TextView(this);
        deleteButton.setText("删除");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setPadding(40, 60, 40, 20);
        deleteButton.setVisibility(config.showDelete ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(v -> deleteCurrent());
        root.addView(deleteButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        pager.setAdapter(new Adapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCounter();
            }
        });
        int start = startPosition();
        pager.setCurrentItem(Math.max(0, Math.min(start, items.size() - 1)), false);
        updateCounter();
    }

    protected void updateCounter() {
        counter.setText(items.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + items.size());
    }

    protected static String source(PhotoPreviewItem item) {
        if (item.localPath != null) return item.localPath;
        if (item.compressPath != null) return item.compressPath;
        if (item.path != null) return item.path;
        return item.previewUrl != null ? item.previewUrl : item.url;
    }

    private void deleteCurrent() {
        int index = pager.getCurrentItem();
        if (index < 0 || index >= items.size()) return;
        items.remove(index);
        if (config.operationListener != null) config.operationListener.onRemove(index);
        if (items.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        updateCounter();
    }

    @Override
    protected void onDestroy() {
        if (pending == config) pending = null;
        super.onDestroy();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(PreviewImageActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String src = source(items.get(position));
            Glide.with(PreviewImageActivity.this).load(src).into(iv);
            iv.setOnClickListener(v -> finish());
            if (config.showSave) iv.setOnLongClickListener(v -> {
                PreviewImageController.getInstance(PreviewImageActivity.this).saveImageWithToast(src);
                return true;
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
