package com.syrora.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The tags of a TagFlowLayout: a view for each item of the list. */
public abstract class TagAdapter<T> {
    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> datas;
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        setData(datas);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Rebuilds the layout's tag views from the list. */
    public void notifyDataChanged() {
        if (listener != null) listener.onChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
