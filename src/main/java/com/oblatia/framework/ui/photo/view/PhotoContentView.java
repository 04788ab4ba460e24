package com.oblatia.framework.ui.photo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.adapter.GridViewAdapter;
import com.oblatia.framework.ui.photo.view.callback.IPhotoContext;
import com.oblatia.framework.ui.photo.view.callback.OnBottomStateChangeListener;
import com.oblatia.framework.ui.photo.view.callback.OnPicItemClickListener;
import com.oblatia.framework.ui.photo.view.callback.OnTakePhotoClickListener;

import java.util.List;

/**
 * The picker's middle part: a tip line over a four-column grid of the photos; the grid's camera cell takes a
 * photo through the picker's context.
 */
public class PhotoContentView extends LinearLayout {
    private final TextView tipView;
    private final GridView gridView;
    private GridViewAdapter adapter;
    private OnPicItemClickListener picItemClickListener;
    private OnBottomStateChangeListener bottomStateChangeListener;

    public PhotoContentView(Context context) {
        this(context, null);
    }

    public PhotoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tipView = new TextView(context);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public GridViewAdapter getAdapter() {
        return adapter;
    }

    /** Shows the photos; append adds them after those shown, else they replace them. */
    public void bindData(final IPhotoContext photoContext, List<PhotoModel> list, boolean append) {
        if (adapter == null) {
            adapter = new GridViewAdapter(list, photoContext);
            adapter.setPicItemClickListener(picItemClickListener);
            adapter.setBottomStateChangeListener(bottomStateChangeListener);
            adapter.setTakePhotoClickListener(new OnTakePhotoClickListener() {
                @Override
                public void onTakePhotoClick() {
                    photoContext.doPhotoFromCamara();
                }
            });
            gridView.setAdapter(adapter);
        } else if (append) {
            adapter.appendPhotos(list);
        } else {
            adapter.setDataSet(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void insertData(int index, PhotoModel model) {
        if (adapter != null) {
            adapter.insertPhoto(index, model);
        }
    }

    public void bindTopTipData(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void setOnPicItemClickListener(OnPicItemClickListener listener) {
        picItemClickListener = listener;
        if (adapter != null) {
            adapter.setPicItemClickListener(listener);
        }
    }

    public void setOnBottomStateChangeListener(OnBottomStateChangeListener listener) {
        bottomStateChangeListener = listener;
        if (adapter != null) {
            adapter.setBottomStateChangeListener(listener);
        }
    }
}
