/*
 * Passes every call through to an inner BaseAdapter while linking ad video containers to their
 * list positions. When getView gets a row from the inner adapter, it looks for a child tagged
 * "fr_advert", reads the AdVideoContainer stored on that child under R.id.tvAdVideoTag, and passes
 * it the current position. Refresh calls go to the inner adapter first and then to this adapter's
 * own observers.
 */
package com.quavolix.crsdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.view.AdVideoContainer;

/**
 * @class describe 视频tab的adapter adapter
 */
public class VideoTabAdapter extends BaseAdapter {
    public final static int VIDEO_INDEX = 1000;
    private BaseAdapter baseAdapter;

    public VideoTabAdapter(BaseAdapter baseAdapter){
        // The inner adapter may be null; in that case the count, item and id methods report an
        // empty list.
        this.baseAdapter = baseAdapter;
    }

    @Override
    public int getCount() {
        return baseAdapter ==null?0: baseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return  baseAdapter ==null?null: baseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return  baseAdapter ==null?0: baseAdapter.getItemId(position);
    }

    /**
     * 取原有adapter的view，若其中含有广告视频容器，则把当前位置设置给它
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = baseAdapter ==null?null: baseAdapter.getView(position, convertView, parent);
        if(view==null){
            return view;
        }else {

            // findViewWithTag matches the row view itself or any of its descendants whose tag
            // equals this string; rows with no match are returned unchanged.
            FrameLayout frameLayout = (FrameLayout) view.findViewWithTag("fr_advert");
            if(frameLayout==null){
                return view;
            }else{
                // The container is stored as a keyed tag on the frame, separate from the frame's
                // plain "fr_advert" tag.
                AdVideoContainer adVideoContainer = (AdVideoContainer) frameLayout.getTag(R.id.tvAdVideoTag);
                if(adVideoContainer==null){
                    return view;
                }else {
                    // Because rows are passed through one to one, this position is the same in the
                    // inner adapter and the outer adapter.
                    adVideoContainer.setPosition(position);
                }
            }
            return view;
        }
    }

    public BaseAdapter getOriginBaseAdapter(){
        return baseAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        return  baseAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return  baseAdapter.getViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        if(baseAdapter !=null){
            // The inner adapter is notified first so its data is current before this adapter's
            // observers redraw.
            baseAdapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

}
