/*
 * Shows picked photos as a horizontal RecyclerView strip that ends with an add-button item, a
 * PhotoModel with an empty compressPath, while the strip holds fewer than maxCount entries.
 * bindData sets maxCount and refills the photos list; on its first call it also creates the
 * adapter that addItem and removePhoto later notify. addItem and removePhoto edit the same photos
 * list in place and issue matching RecyclerView notifications, keeping or restoring the trailing
 * add item and hiding the view when nothing is left to show. Adapter events are handled here
 * first, with tap, delete and add throttled by FastClickUtil, then forwarded to the outer
 * OnAddPhotoCallback.
 */
package com.velmefen.seeyou.community.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velmefen.seeyou.community.ui.views.adapter.AddPhotoAdapter;
import com.velmefen.seeyou.community.ui.views.callback.OnAddPhotoCallback;
import com.velmefen.seeyou.community.ui.views.util.FastClickUtil;
import com.velmefen.seeyou.community.ui.views.util.PhotoListUtils;
import com.velmefen.seeyou.ui.activity.community.post.FileCleaner;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.photo.PreviewUiConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.period.base.R;
import com.oblatia.period.base.activity.PreviewImageWithDragCloseActivity;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * This list object is passed to the adapter's constructor and is later only cleared and
     * refilled, never reassigned. A trailing entry with an empty compressPath is the add button.
     */
    private List<PhotoModel> photos = new ArrayList();
    private OnAddPhotoCallback callback;
    private AddPhotoAdapter adapter;
    /**
     * Photo limit: addItem never grows the list past it, and a list of this size whose last entry
     * is a real photo holds no add item.
     */
    private int maxCount;
    private LinearSmoothScroller smoothScroller;
    private boolean showAddItemWhenNoData = true;//数据为0时显示添加按钮
    private boolean scrollToLast = false;//添加的时候视图滚动到添加这个位置
    private float speedRatio = 3.5f;//滑动速率设置，值越大越慢

    public AddPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public AddPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AddPhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Builds the preview list from entries with a non-empty compressPath, leaving out the add
     * item. Because that item sits last, pos still points at the same photo.
     */
    private void previewPhoto(View view, int pos) {

        ArrayList<PhotoPreviewItem> photoPreviewItems = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if (StringUtils.isNotEmpty(photos.get(i).compressPath)) {
                PhotoPreviewItem item = new PhotoPreviewItem();
                item.path = photos.get(i).compressPath;
                photoPreviewItems.add(item);
            }
        }
        PreviewUiConfig config = new PreviewUiConfig(photoPreviewItems, pos);
        config.enableDragClose = true;
        config.enableAnimation = true;
        config.sourceView = view;
        PreviewImageWithDragCloseActivity.enterActivity(getContext(), config);
    }

    /**
     * 删除相应位置的照片
     *
     * @param pos
     * @return 被删除照片的路径
     */
    private String removePhoto(int pos) {
        // A pos at or beyond the list size leaves everything untouched and returns an empty path.
        String delPathString = "";
        if (photos != null && photos.size() > pos) {
            //获取photos的size
            int pSize = photos.size();
            boolean addItem = false;
            // A full list whose last entry is a real photo has no add item, so one is appended
            // after removal: with maxCount 3, removing b from [a, b, c] gives [a, c, add].
            if (pSize == maxCount && StringUtils.isNotEmpty(photos.get(pSize - 1).compressPath)) {
                //当前是满数据 并且最后一项不是添加按钮;在移除当前项后要增加一项添加按钮
                addItem = true;
            }
            delPathString = photos.get(pos).compressPath;
            photos.remove(pos);
            if (addItem) {
                PhotoModel item = new PhotoModel();
                photos.add(item);
            } else if (photos.size() == 1 && !showAddItemWhenNoData) {
                photos.clear();//只有一项 且为添加按钮 需要移除添加按钮
            }
            adapter.notifyItemRemoved(pos);
            if (addItem) {
                adapter.notifyItemInserted(photos.size() - 1);
            }
            // Starts the change range one item earlier so the neighbour before the removed photo
            // also rebinds.
            if (pos > 0) {//当移除的不是第一项时 要更新前一项
                pos -= 1;
            }
            adapter.notifyItemRangeChanged(pos, photos.size());

            if (!showAddItemWhenNoData && photos.size() == 0) {
                //0项时不显示添加按钮 隐藏该视图
                setVisibility(View.GONE);
                // A full refresh covers the add item cleared above, which the single removal
                // notice did not account for.
                adapter.notifyDataSetChanged();
            }
            // Only paths not starting with "http" are treated as local files and deleted through
            // FileCleaner.
            if (!StringUtils.isEmpty(delPathString) && !delPathString.startsWith("http")) {
                // 删除本地图片
                FileCleaner.deleteFile(delPathString);
            }

        }
        return delPathString;
    }

    /**
     * 添加文件时滚动到加号的位置
     */
    private void scrollToLast() {
        // Runs only when enabled through setIsAddNeedScrollToLast, while the view is visible and
        // holds at least two entries. The smooth scroll to the last index is posted to the
        // RecyclerView with a 300 ms delay.
        if (scrollToLast) {
            int lastPosition = 0;
            if (this.getVisibility() == VISIBLE && recyclerView != null && photos != null && photos.size() > 1) {
                lastPosition = photos.size() - 1;
                final int finalLastPosition = lastPosition;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null && smoothScroller != null) {
                            smoothScroller.setTargetPosition(finalLastPosition);
                            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        }
                    }
                }, 300);

            }
        }
    }

    /**
     * Inflates the layout into this view and turns off change animations, so the
     * notifyItemRangeChanged calls here rebind items without a cross-fade.
     */
    private void initView(Context context) {
        LayoutInflater inflater = ViewFactory.from(context).getLayoutInflater();
        inflater.inflate(R.layout.base_layout_add_photo_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //速度控制 越大越慢
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // A larger speedRatio multiplies the time spent per pixel, so the scroll runs
                // slower; the default 3.5 makes it 3.5 times slower than the stock scroller.
                return super.calculateSpeedPerPixel(displayMetrics) * speedRatio;
            }
        };

    }

    /**
     * Adds a photo where the add item sits. An empty list gets the photo plus a new add item; a
     * list of maxCount entries has its last entry replaced; any other list gets the photo inserted
     * just before its last entry. With maxCount 3, [a, add] becomes [a, b, add], and adding c then
     * gives [a, b, c]. A null photo is ignored.
     */
    public void addItem(PhotoModel photo) {
        if(photo==null){
            return;
        }

        if (photos== null) {
            return;
        }

        int size = photos.size();
        //资源列表为空时 添加该项和添加按钮
        if (photos.size() == 0) {
            photos.add(photo);
            photos.add(new PhotoModel());
        } else if (photos.size() == maxCount) {//已满项 此时包含添加按钮
            photos.remove(size - 1);
            photos.add(photo);
        } else {//未满项 此时包含添加按钮
            photos.add(size - 1, photo);
        }
        if (adapter != null) {
            //更新数据
            if (photos.size() > size) {
                // The inserted range starts at the old add item's index (0 for an empty list) and
                // spans the growth: [a, add] → [a, b, add] reports one insert at 1.
                adapter.notifyItemRangeInserted(size == 0 ? 0 : size - 1, photos.size() - size);
            }
            // The change range starts up to two positions before the old size, clamped at 0, so
            // items around the insertion point and the add item rebind.
            size = Math.max(size - 1, 0);
            if (size > 0) {
                size = size - 1;
            }
            adapter.notifyItemRangeChanged(size, photos.size());
        }
        if (this.getVisibility() != View.VISIBLE) {

            setVisibility(View.VISIBLE);
        }
        scrollToLast();

    }


    /**
     * Replaces the contents and sets maxCount. An add item is appended only when there is at least
     * one photo and room for more, so an empty list leaves the view GONE whatever
     * showAddItemWhenNoData says.
     */
    public void bindData(List<PhotoModel> datas, int max) {
        maxCount = max;
        photos.clear();
        if (datas != null && datas.size() > 0) {
            photos.addAll(datas);
        }

        if (photos.size() > 0 && photos.size() < maxCount) {
            PhotoModel item = new PhotoModel();
            photos.add(item);
        }

        // The adapter, its callback bridge and the horizontal layout manager are built on the
        // first call only; later calls just refresh.
        if (adapter == null) {
            adapter = new AddPhotoAdapter(photos, recyclerView);
            adapter.setCallback(new OnAddPhotoCallback() {
                @Override
                public void onItemLongPressed() {
                    if (callback != null) {
                        callback.onItemLongPressed();
                    }
                }

                @Override
                public void onPhotoClicked(View v, int position) {
                    // FastClickUtil drops rapid repeat taps.
                    if (FastClickUtil.isFastClick()) return;
                    previewPhoto(v, position);
                    if (callback != null) {
                        callback.onPhotoClicked(v, position);
                    }
                }

                @Override
                public void onPhotosReordered(List<PhotoModel> newData) {
                    if (callback != null) {
                        callback.onPhotosReordered(newData);
                    }
                }

                @Override
                public void onPhotoDeleted(int pos, List<PhotoModel> newData, String oldPhotoUrl) {
                    if (FastClickUtil.isFastClick()) return;
                    // removePhoto edits photos and notifies the adapter first; the forwarded list
                    // is then built from photos, not from the adapter's newData.
                    removePhoto(pos);
                    if (callback != null) {
                        callback.onPhotoDeleted(pos, PhotoListUtils.toPhotoList(photos), oldPhotoUrl);
                    }
                }

                @Override
                public void onAddClicked() {
                    if (FastClickUtil.isFastClick()) return;
                    if (callback != null) {
                        callback.onAddClicked();
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        if(photos.size()>0 ){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
        scrollToLast();
    }

    /**
     * Removes the first entry whose compressPath equals the given photo's, through removePhoto. A
     * null photo, one with an empty path, or no match does nothing, and add items are never
     * matched.
     */
    public void deleteItem(PhotoModel photo) {
        //先判断数据集和删除数据 删除数据为添加按钮或是数据为0
        int delIndex = -1;
        if (photo == null || StringUtils.isEmpty(photo.compressPath)) {
            delIndex = -1;
        } else if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                PhotoModel item = photos.get(i);
                if (item == null || StringUtils.isEmpty(item.compressPath)) {
                    delIndex = -1;
                } else if (photo.compressPath.equals(item.compressPath)) {//获取要删除项 index
                    delIndex = i;
                    break;
                }
            }
        }
        //判断delIndex
        if (delIndex != -1) {
            removePhoto(delIndex);
        }
    }

    public AddPhotoAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the live list itself, which may end with the add item.
     */
    public List<PhotoModel> getDatas() {
        return photos;
    }

    public void setIsAddNeedScrollToLast(boolean scroll2Last) {
        this.scrollToLast = scroll2Last;
    }

    /**
     * @param showAddItemWhenNoData 数据为0时是否显示添加按钮
     */
    public void setIsShowAddItemWhenNoData(boolean showAddItemWhenNoData) {
        // Read only in removePhoto, so it decides whether a strip emptied by deletions hides, not
        // what bindData does.
        this.showAddItemWhenNoData = showAddItemWhenNoData;
    }

    public void setOnAddPhotoCallBack(OnAddPhotoCallback callBack) {
        this.callback = callBack;
    }

    /**
     * @param speedRatio 滑动速率的控制值，越大越慢
     */
    public void setSpeedRatio(float speedRatio) {
        // Read by the scroller's calculateSpeedPerPixel override.
        this.speedRatio = speedRatio;
    }
}
