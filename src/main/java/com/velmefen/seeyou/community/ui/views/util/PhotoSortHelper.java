/*
 * Wires an ItemTouchHelper to the RecyclerView so photo tiles can be dragged into a new order,
 * with swipe and long-press drag both turned off. A drag starts only when other code calls
 * startDrag on the helper from getTouchHelper. Each move step swaps entries in the shared photos
 * list, notifies the adapter and sends the new order to the callback, and every row is refreshed
 * when the drag ends. The callback may be null, and reorders then happen without notice.
 */
package com.velmefen.seeyou.community.ui.views.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import com.velmefen.seeyou.community.ui.views.callback.OnAddPhotoCallback;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.Collections;
import java.util.List;

public class PhotoSortHelper {
    private List<PhotoModel> photos;
    private RecyclerView recyclerView;
    private OnAddPhotoCallback callback;
    private ItemTouchHelper touchHelper;

    /**
     * The list is kept by reference, so the swaps below change the caller's list directly.
     */
    public PhotoSortHelper(List<PhotoModel> photos, RecyclerView recyclerView) {
        this.photos = photos;
        this.recyclerView = recyclerView;

        initTouchHelper();
    }

    private void initTouchHelper() {
        ItemTouchHelper.Callback callback2 = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public ViewHolder chooseDropTarget(ViewHolder selected, List<ViewHolder> dropTargets, int curX, int curY) {
                if (dropTargets.size() > 0)
                    return dropTargets.get(0);

                return null;
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                if (recyclerView == null || recyclerView.getAdapter() == null) {
                    return;
                }
                // Rebinds every row after the drag ends, so the adapter recomputes margins and the
                // positions its listeners captured.
                recyclerView.getAdapter().notifyItemRangeChanged(0, photos.size());
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                int dragFlags = 0;

                // Grid is tested first because GridLayoutManager extends LinearLayoutManager. A
                // grid can drag in four directions, a linear row only sideways, and any other
                // layout manager gets 0, which allows no drag.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // Dropping onto a tile without compressPath, the add slot, changes nothing, though
                // true is still returned.
                if (TextUtils.isEmpty(photos.get(toPosition).compressPath))
                    return true;
                // Adjacent swaps move the dragged item one step at a time: going from 1 to 3 swaps
                // (1,2) and then (2,3), so the item lands at 3 and the two items it passed each
                // shift left one place.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(photos, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i >= toPosition + 1; i--) {
                        Collections.swap(photos, i, i - 1);
                    }
                }

                if (adapter != null) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }

                // The callback gets the list through PhotoListUtils.toPhotoList on every move
                // step, not just once at the drop.
                if (null != photos && photos.size() > 0 && null != PhotoSortHelper.this.callback) {
                    PhotoSortHelper.this.callback.onPhotosReordered(PhotoListUtils.toPhotoList(photos));
                }

                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {

            }
        };
        touchHelper = new ItemTouchHelper(callback2);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public ItemTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public void setCallback(OnAddPhotoCallback callback) {
        this.callback = callback;
    }
}
